/*
 * Binds the reset password screen, whose ConstraintLayout root holds a finish Button, two
 * HqTextInputLayout views, EditText fields for phone, verify code and password, a back ImageView,
 * and TextViews for getting a verify code and for the title. inflate builds the tree and calls
 * bind. bind finds the nine children by id in order and builds the binding when every one is
 * found. Otherwise it throws a NullPointerException naming the first absent view.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.widgets.HqTextInputLayout;

/**
 * The binding has no state beyond its final references, so reading an EditText through a field
 * always reflects that view's current content.
 */
public final class AccountActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final HqTextInputLayout nameLayout;

  @NonNull
  public final HqTextInputLayout passLayout;

  /**
   * Three EditText fields share a type and are told apart only by their ids: et_password, et_phone
   * and et_verify_code. The constructor argument order must therefore stay in line with these
   * fields.
   */
  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final EditText verifyCodeEditText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView getVerifyCodeView;

  @NonNull
  public final TextView titleView;

  private AccountActivityResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button finishButton, @NonNull HqTextInputLayout nameLayout,
      @NonNull HqTextInputLayout passLayout, @NonNull EditText passwordEditText,
      @NonNull EditText phoneEditText, @NonNull EditText verifyCodeEditText,
      @NonNull ImageView backImage, @NonNull TextView getVerifyCodeView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.nameLayout = nameLayout;
    this.passLayout = passLayout;
    this.passwordEditText = passwordEditText;
    this.phoneEditText = phoneEditText;
    this.verifyCodeEditText = verifyCodeEditText;
    this.backImage = backImage;
    this.getVerifyCodeView = getVerifyCodeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can match layout params to it,
    // while attachToParent alone decides attaching. If attachToParent is true and the parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.account_activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, reported if that view is absent.
    String missingId;
    // A failed lookup jumps past the constructor to the throw. For instance, if tv_get_verify_code
    // is absent the message ends in tvGetVerifyCode and tv_title is never looked up.
    missingId: {
      missingId = "btnFinish";
      Button finishButton = (Button) rootView.findViewById(R.id.btn_finish);
      if (finishButton == null) {
        break missingId;
      }

      missingId = "editNameLayout";
      HqTextInputLayout nameLayout = (HqTextInputLayout) rootView.findViewById(R.id.edit_name_layout);
      if (nameLayout == null) {
        break missingId;
      }

      missingId = "editPassLayout";
      HqTextInputLayout passLayout = (HqTextInputLayout) rootView.findViewById(R.id.edit_pass_layout);
      if (passLayout == null) {
        break missingId;
      }

      missingId = "etPassword";
      EditText passwordEditText = (EditText) rootView.findViewById(R.id.et_password);
      if (passwordEditText == null) {
        break missingId;
      }

      missingId = "etPhone";
      EditText phoneEditText = (EditText) rootView.findViewById(R.id.et_phone);
      if (phoneEditText == null) {
        break missingId;
      }

      missingId = "etVerifyCode";
      EditText verifyCodeEditText = (EditText) rootView.findViewById(R.id.et_verify_code);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView backImage = (ImageView) rootView.findViewById(R.id.iv_back);
      if (backImage == null) {
        break missingId;
      }

      missingId = "tvGetVerifyCode";
      TextView getVerifyCodeView = (TextView) rootView.findViewById(R.id.tv_get_verify_code);
      if (getVerifyCodeView == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
      if (titleView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AccountActivityResetPasswordBinding((ConstraintLayout) rootView, finishButton,
          nameLayout, passLayout, passwordEditText, phoneEditText, verifyCodeEditText, backImage,
          getVerifyCodeView, titleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
