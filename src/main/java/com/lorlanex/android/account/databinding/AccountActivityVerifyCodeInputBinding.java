/*
 * Binds the verification-code input layout, whose root is a ConstraintLayout, to five typed views:
 * a back ImageView, a retry Button, two description TextViews and a VerificationCodeEditText. The
 * inflate overloads create the tree from R.layout.account_activity_verify_code_input and pass its
 * root to bind. bind checks each id in turn and either builds a binding with all fields non-null
 * or throws naming the first missing view.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.ui.widget.VerificationCodeEditText;

public final class AccountActivityVerifyCodeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button retryPhoneCodeView;

  @NonNull
  public final TextView verifyCodeDescOneView;

  @NonNull
  public final TextView verifyCodeDescSecondView;

  @NonNull
  public final VerificationCodeEditText verifyCodeInputLayout;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private AccountActivityVerifyCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull Button retryPhoneCodeView,
      @NonNull TextView verifyCodeDescOneView, @NonNull TextView verifyCodeDescSecondView,
      @NonNull VerificationCodeEditText verifyCodeInputLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.retryPhoneCodeView = retryPhoneCodeView;
    this.verifyCodeDescOneView = verifyCodeDescOneView;
    this.verifyCodeDescSecondView = verifyCodeDescSecondView;
    this.verifyCodeInputLayout = verifyCodeInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityVerifyCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityVerifyCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, so bind always receives the inflated root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_activity_verify_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityVerifyCodeInputBinding bind(@NonNull View rootView) {
    // Each lookup records its binding name first, so a missing view reports that name.
    String missingId;
    // Lookups run in the order back icon, retry button, the two descriptions and the code input,
    // and the first null breaks out to the throw; if only verify_code_desc_second_view is absent,
    // the message ends with "verifyCodeDescSecondView".
    missingView: {
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingView;
      }

      missingId = "retryPhoneCodeView";
      Button retryPhoneCodeView = rootView.findViewById(R.id.retry_phone_code_view);
      if (retryPhoneCodeView == null) {
        break missingView;
      }

      missingId = "verifyCodeDescOneView";
      TextView verifyCodeDescOneView = rootView.findViewById(R.id.verify_code_desc_one_view);
      if (verifyCodeDescOneView == null) {
        break missingView;
      }

      missingId = "verifyCodeDescSecondView";
      TextView verifyCodeDescSecondView = rootView.findViewById(R.id.verify_code_desc_second_view);
      if (verifyCodeDescSecondView == null) {
        break missingView;
      }

      missingId = "verifyCodeInputLayout";
      VerificationCodeEditText verifyCodeInputLayout = rootView.findViewById(R.id.verify_code_input_layout);
      if (verifyCodeInputLayout == null) {
        break missingView;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AccountActivityVerifyCodeInputBinding((ConstraintLayout) rootView, ivBack,
          retryPhoneCodeView, verifyCodeDescOneView, verifyCodeDescSecondView,
          verifyCodeInputLayout);
    }
    // missingId holds the name assigned just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
