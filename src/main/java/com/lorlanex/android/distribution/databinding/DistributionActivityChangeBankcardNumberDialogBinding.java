/*
 * Gives typed access to the seven child views of the
 * distribution_activity_change_bankcard_number_dialog layout, whose root is a ConstraintLayout.
 * The inflate overloads load the layout and pass its root to bind. bind looks up each child by id
 * in a fixed order and throws on the first one absent, so a binding is only built when every field
 * can be filled. The constructor just stores the found views.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.widget.BankTypeEditText;
import com.lorlanex.android.platform.widgets.HqTextInputLayoutV2;

public final class DistributionActivityChangeBankcardNumberDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BankTypeEditText bankCardNumberEditText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final HqTextInputLayoutV2 bankcardLayout;

  @NonNull
  public final ConstraintLayout changeBankcardLayout;

  /**
   * Found under the id tv_error_bankcard_number, but typed BankTypeEditText, so the element at
   * that id must be that widget or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final BankTypeEditText errorBankcardNumberEditText;

  @NonNull
  public final TextView errorLabelText;

  @NonNull
  public final TextView submitText;

  private DistributionActivityChangeBankcardNumberDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull BankTypeEditText bankCardNumberEditText,
      @NonNull ImageView closeIcon, @NonNull HqTextInputLayoutV2 bankcardLayout,
      @NonNull ConstraintLayout changeBankcardLayout,
      @NonNull BankTypeEditText errorBankcardNumberEditText, @NonNull TextView errorLabelText,
      @NonNull TextView submitText) {
    this.rootView = rootView;
    this.bankCardNumberEditText = bankCardNumberEditText;
    this.closeIcon = closeIcon;
    this.bankcardLayout = bankcardLayout;
    this.changeBankcardLayout = changeBankcardLayout;
    this.errorBankcardNumberEditText = errorBankcardNumberEditText;
    this.errorLabelText = errorLabelText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionActivityChangeBankcardNumberDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it directly.
   * With false, parent only supplies layout params during inflation and the caller must add
   * getRoot() itself.
   */
  @NonNull
  public static DistributionActivityChangeBankcardNumberDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distribution_activity_change_bankcard_number_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionActivityChangeBankcardNumberDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Any lookup that returns null sets missingId and breaks to the throw after this block,
    // skipping the rest. The message uses the id in camelCase, not the field name. For example, a
    // layout without iv_close fails with "Missing required view with ID: ivClose", even though the
    // field is closeIcon.
    missingId: {
      id = R.id.et_bank_card_number;
      BankTypeEditText bankCardNumberEditText = rootView.findViewById(id);
      if (bankCardNumberEditText == null) {
        missingId = "etBankCardNumber";
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.layout_bankcard;
      HqTextInputLayoutV2 bankcardLayout = rootView.findViewById(id);
      if (bankcardLayout == null) {
        missingId = "layoutBankcard";
        break missingId;
      }

      id = R.id.layout_change_bankcard_number;
      // findViewById also tests the root itself, so if the root carries this id, this field refers
      // to the same object as rootView.
      ConstraintLayout changeBankcardLayout = rootView.findViewById(id);
      if (changeBankcardLayout == null) {
        missingId = "layoutChangeBankcardNumber";
        break missingId;
      }

      id = R.id.tv_error_bankcard_number;
      BankTypeEditText errorBankcardNumberEditText = rootView.findViewById(id);
      if (errorBankcardNumberEditText == null) {
        missingId = "tvErrorBankcardNumber";
        break missingId;
      }

      id = R.id.tv_error_bankcard_number_label;
      TextView errorLabelText = rootView.findViewById(id);
      if (errorLabelText == null) {
        missingId = "tvErrorBankcardNumberLabel";
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        missingId = "tvSubmit";
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new DistributionActivityChangeBankcardNumberDialogBinding((ConstraintLayout) rootView,
          bankCardNumberEditText, closeIcon, bankcardLayout, changeBankcardLayout,
          errorBankcardNumberEditText, errorLabelText, submitText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
