/*
 * Binds the new password reset screen: a LinearLayout root with two NewEditTextLayout views, a
 * BaseVerifyOldPhoneNumLayout, a confirm TextView and a TitleBar. Callers get an instance from
 * inflate, which inflates the layout and delegates to bind, or from bind on an existing tree. bind
 * checks each view in turn and constructs the binding only when none is null.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.platform.widgets.TitleBar;

public final class AccountActivityNewResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two fields share the type NewEditTextLayout and differ only by the id each was found with.
   * This one comes from reset_pass_duplicate_new_pass_edit_text_layout; newPassLayout comes from
   * reset_pass_new_pass_edit_text_layout.
   */
  @NonNull
  public final NewEditTextLayout duplicatePassLayout;

  @NonNull
  public final NewEditTextLayout newPassLayout;

  @NonNull
  public final BaseVerifyOldPhoneNumLayout phoneNumLayout;

  @NonNull
  public final TextView sureView;

  @NonNull
  public final TitleBar titleBar;

  private AccountActivityNewResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull NewEditTextLayout duplicatePassLayout, @NonNull NewEditTextLayout newPassLayout,
      @NonNull BaseVerifyOldPhoneNumLayout phoneNumLayout, @NonNull TextView sureView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.duplicatePassLayout = duplicatePassLayout;
    this.newPassLayout = newPassLayout;
    this.phoneNumLayout = phoneNumLayout;
    this.sureView = sureView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityNewResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityNewResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attachToParent alone decides whether the root is attached. The
    // parent still supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_activity_new_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityNewResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, reported if that view is absent.
    String missingId;
    // Each failed lookup leaves missingId holding that view's name. If phoneNumLayout is absent,
    // the exception reads "Missing required view with ID: resetPassPhoneNumBaseLayout" and the two
    // later lookups are never made.
    missingId: {
      missingId = "resetPassDuplicateNewPassEditTextLayout";
      NewEditTextLayout duplicatePassLayout = (NewEditTextLayout) rootView.findViewById(
          R.id.reset_pass_duplicate_new_pass_edit_text_layout);
      if (duplicatePassLayout == null) {
        break missingId;
      }

      missingId = "resetPassNewPassEditTextLayout";
      NewEditTextLayout newPassLayout =
          (NewEditTextLayout) rootView.findViewById(R.id.reset_pass_new_pass_edit_text_layout);
      if (newPassLayout == null) {
        break missingId;
      }

      missingId = "resetPassPhoneNumBaseLayout";
      BaseVerifyOldPhoneNumLayout phoneNumLayout =
          (BaseVerifyOldPhoneNumLayout) rootView.findViewById(R.id.reset_pass_phone_num_base_layout);
      if (phoneNumLayout == null) {
        break missingId;
      }

      missingId = "resetPassSureView";
      TextView sureView = (TextView) rootView.findViewById(R.id.reset_pass_sure_view);
      if (sureView == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping the two NewEditTextLayout
      // arguments would still compile but would assign each view to the other field.
      return new AccountActivityNewResetPasswordBinding((LinearLayout) rootView,
          duplicatePassLayout, newPassLayout, phoneNumLayout, sureView, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
