/*
 * Gives typed access to a LinearLayout-rooted layout and its one TextView, tv_text, found by ID.
 * Callers either inflate the layout, optionally under a parent, or hand an existing tree to bind.
 * Both routes share bind's lookup, so a failed lookup throws instead of yielding a binding with a
 * null field.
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

public final class SelfstudycnHxPluginUiSelfstudyZrgslu20ActivityPuutfg6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private SelfstudycnHxPluginUiSelfstudyZrgslu20ActivityPuutfg6Binding(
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
  public static SelfstudycnHxPluginUiSelfstudyZrgslu20ActivityPuutfg6Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfstudycnHxPluginUiSelfstudyZrgslu20ActivityPuutfg6Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root that bind expects.
    // When attachToParent is true, the root is then added by hand, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.selfstudycn_hx_plugin_ui_selfstudy_zrgslu20_activity_puutfg6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfstudycnHxPluginUiSelfstudyZrgslu20ActivityPuutfg6Binding bind(
      @NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "tvText";
      TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
      if (tvText == null) {
        break missingId;
      }

      return new SelfstudycnHxPluginUiSelfstudyZrgslu20ActivityPuutfg6Binding((LinearLayout) rootView,
          tvText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
