/*
 * Provides typed access to this page layout's LinearLayout root and its single tv_text TextView.
 * Both inflate paths pass the inflated root to bind. bind returns the holder only when tv_text is
 * found and throws otherwise.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

public final class SelfstudycnHxPluginUiSelfstudyModuleActivityPage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private SelfstudycnHxPluginUiSelfstudyModuleActivityPage2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfstudycnHxPluginUiSelfstudyModuleActivityPage2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfstudycnHxPluginUiSelfstudyModuleActivityPage2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below. Passing parent still gives the root matching layout
    // params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.selfstudycn_hx_plugin_ui_selfstudy_module_activity_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfstudycnHxPluginUiSelfstudyModuleActivityPage2Binding bind(
      @NonNull View rootView) {
    // The lookup records the name reported if the view is missing.
    int id;
    String missingName;
    // The labeled block serves as an early exit. A null lookup breaks out straight to the
    // exception.
    missingId: {
      id = R.id.tv_text;
      missingName = "tvText";
      // findViewById can return the root itself if the root carries tv_text, and it returns null
      // when nothing matches.
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new SelfstudycnHxPluginUiSelfstudyModuleActivityPage2Binding((LinearLayout) rootView,
          tvText);
    }
    // The reported name can only be tvText, so the message is "Missing required view with ID:
    // tvText".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
