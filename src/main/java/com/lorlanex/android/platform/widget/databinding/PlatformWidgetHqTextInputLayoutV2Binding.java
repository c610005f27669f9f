/*
 * Binds the second text input layout, a ConstraintLayout root holding the eye checkbox, the edit
 * container, the clean image, an error underline image, the error tip text and the label. Unlike
 * the first text input binding, it follows the usual pattern: inflate without attaching,
 * optionally add the root to the parent, then bind. bind resolves the six children in field order
 * and returns the binding. If any child is missing, it throws naming the first one.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformWidgetHqTextInputLayoutV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final FrameLayout etContainer;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivErrorBottomLine;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvLabel;

  private PlatformWidgetHqTextInputLayoutV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbEye, @NonNull FrameLayout etContainer, @NonNull ImageView ivClean,
      @NonNull ImageView ivErrorBottomLine, @NonNull TextView tvErrorTips,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.cbEye = cbEye;
    this.etContainer = etContainer;
    this.ivClean = ivClean;
    this.ivErrorBottomLine = ivErrorBottomLine;
    this.tvErrorTips = tvErrorTips;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformWidgetHqTextInputLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformWidgetHqTextInputLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.platform_widget_hq_text_input_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformWidgetHqTextInputLayoutV2Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "cbEye";
      // The first three lookups use the same IDs as the first text input binding, resolved here
      // against this layout's root.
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

      missingId = "ivErrorBottomLine";
      // ivErrorBottomLine and tvErrorTips are the two views this layout adds over the first text
      // input layout; both are required.
      ImageView ivErrorBottomLine = (ImageView) rootView.findViewById(R.id.iv_error_bottom_line);
      if (ivErrorBottomLine == null) {
        break missingId;
      }

      missingId = "tvErrorTips";
      TextView tvErrorTips = (TextView) rootView.findViewById(R.id.tv_error_tips);
      if (tvErrorTips == null) {
        break missingId;
      }

      missingId = "tvLabel";
      TextView tvLabel = (TextView) rootView.findViewById(R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      // Here the root is cast to ConstraintLayout, so bind fails with ClassCastException on any
      // other root type.
      return new PlatformWidgetHqTextInputLayoutV2Binding((ConstraintLayout) rootView, cbEye,
          etContainer, ivClean, ivErrorBottomLine, tvErrorTips, tvLabel);
    }
    // Example: if every child but tv_error_tips resolves, the message ends in "tvErrorTips" and
    // tv_label is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
