/*
 * Inflates one layout resource and exposes its single text view through a binding object. Control
 * runs from either inflate overload into bind, which can also be called directly on an already
 * inflated root. Bind checks that tv_text exists and that the root is a LinearLayout before the
 * private constructor stores both.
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

public final class SelfstudycnHxPluginUiSelfstudyZxxdlm12ActivityUjojba0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private SelfstudycnHxPluginUiSelfstudyZxxdlm12ActivityUjojba0Binding(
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
  public static SelfstudycnHxPluginUiSelfstudyZxxdlm12ActivityUjojba0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfstudycnHxPluginUiSelfstudyZxxdlm12ActivityUjojba0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, still supplies layout parameters for the root even though attachment
    // is done separately below.
    View root = inflater.inflate(R.layout.selfstudycn_hx_plugin_ui_selfstudy_zxxdlm12_activity_ujojba0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfstudycnHxPluginUiSelfstudyZxxdlm12ActivityUjojba0Binding bind(
      @NonNull View rootView) {
    // The lookup happens once here; later reads of tvText reuse this reference without searching
    // the tree again.
    TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
    if (tvText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvText"));
    }
    return new SelfstudycnHxPluginUiSelfstudyZxxdlm12ActivityUjojba0Binding((LinearLayout) rootView, tvText);
  }
}
