/*
 * Gives typed access to the views of the distribution_activity_register_dialog layout: a
 * FrameLayout root with a content ConstraintLayout, a check box, a close icon, and protocol,
 * register, tips and title text. The inflate overloads load the layout and pass its root to bind.
 * bind looks up all seven children by id and builds the binding only if none is missing.
 */
package com.lorlanex.android.distribution.databinding;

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

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;

public final class DistributionActivityRegisterDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Looked up under the id linearLayout2 even though it is a ConstraintLayout, so the error
   * message and the layout both use that id rather than the field name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView tipsText;

  /**
   * Must be a MediumBoldTextView in the layout; a plain TextView at tv_title would throw
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final MediumBoldTextView titleText;

  private DistributionActivityRegisterDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageView closeIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView protocolText,
      @NonNull TextView registerText, @NonNull TextView tipsText,
      @NonNull MediumBoldTextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.protocolText = protocolText;
    this.registerText = registerText;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionActivityRegisterDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it without a check.
   * With false, the root keeps the parent's layout params but stays detached.
   */
  @NonNull
  public static DistributionActivityRegisterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distribution_activity_register_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionActivityRegisterDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labeled block turns each failed lookup into a break, so the first missing id in the
    // order checkbox, iv_close, linearLayout2, tv_protocol, tv_register, tv_tips, tv_title is the
    // one reported. For example, a missing tv_register gives "Missing required view with ID:
    // tvRegister".
    missingId: {
      id = R.id.checkbox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        missingId = "checkbox";
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.linearLayout2;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        missingId = "linearLayout2";
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView protocolText = rootView.findViewById(id);
      if (protocolText == null) {
        missingId = "tvProtocol";
        break missingId;
      }

      id = R.id.tv_register;
      TextView registerText = rootView.findViewById(id);
      if (registerText == null) {
        missingId = "tvRegister";
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        missingId = "tvTips";
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // The root passed in must be a FrameLayout, or this cast throws ClassCastException.
      return new DistributionActivityRegisterDialogBinding((FrameLayout) rootView, checkBox,
          closeIcon, contentLayout, protocolText, registerText, tipsText, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
