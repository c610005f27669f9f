/*
 * Binds the text input layout by inflating its children straight into a caller-supplied parent,
 * which then serves as the binding's root. Unlike the other bindings, it has one inflate overload,
 * and that overload requires a parent and always attaches. bind resolves the eye checkbox, the
 * edit container, the clean image and the label under the root. If any is missing, it throws
 * naming it.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformWidgetHqTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final FrameLayout etContainer;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final TextView tvLabel;

  private PlatformWidgetHqTextInputLayoutBinding(@NonNull View rootView, @NonNull CheckBox cbEye,
      @NonNull FrameLayout etContainer, @NonNull ImageView ivClean, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.cbEye = cbEye;
    this.etContainer = etContainer;
    this.ivClean = ivClean;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformWidgetHqTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave no view to inflate into or bind, so it is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to a non-null parent, so
    // the layout's views end up under parent.
    inflater.inflate(R.layout.platform_widget_hq_text_input_layout, parent);
    // bind receives the parent, not an inflated root, so the lookups search the parent's subtree
    // and getRoot returns the parent.
    return bind(parent);
  }

  @NonNull
  public static PlatformWidgetHqTextInputLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "cbEye";
      CheckBox cbEye = (CheckBox) rootView.findViewById(R.id.cb_eye);
      if (cbEye == null) {
        break missingId;
      }

      missingId = "etContainer";
      FrameLayout etContainer = (FrameLayout) rootView.findViewById(R.id.et_container);
      if (etContainer == null) {
        break missingId;
      }

      missingId = "ivClean";
      ImageView ivClean = (ImageView) rootView.findViewById(R.id.iv_clean);
      if (ivClean == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = (TextView) rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is stored without a cast, so any View type is accepted as root here.
      return new PlatformWidgetHqTextInputLayoutBinding(rootView, cbEye, etContainer, ivClean,
          tvLabel);
    }
    // Example: if cb_eye resolves but et_container does not, the message ends in "etContainer".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
