/*
 * Binds the phone login screen, a ConstraintLayout with a verify code Button, two CheckBoxes, a
 * phone EditText, an HqTextInputLayout, two ImageViews and five TextViews. inflate creates the
 * tree from the layout and hands its root to bind, the one place instances are made. bind resolves
 * twelve children in a fixed order and returns the binding when all are found. Otherwise it throws
 * a NullPointerException naming the first missing view. Callers then reach each view through a
 * public final field and the root through getRoot.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Construction happens only through bind, so a live instance always has all thirteen references
 * set: the root plus twelve children.
 */
public final class AccountActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button getVerifyCodeButton;

  @NonNull
  public final CheckBox checkBox;

  /**
   * checkBox and secondCheckBox share a type and differ only by their ids, checkBox and checkBox2.
   * Likewise, protocolTipsView and protocolTips2View map to tv_protocol_tips and
   * tv_protocol_tips2.
   */
  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView oneKeyLogoImage;

  @NonNull
  public final TextView passwordLoginView;

  @NonNull
  public final TextView oneDescView;

  @NonNull
  public final TextView secondDescView;

  @NonNull
  public final HqTextInputLayout phoneLayout;

  @NonNull
  public final TextView protocolTipsView;

  @NonNull
  public final TextView protocolTips2View;

  private AccountActivityPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button getVerifyCodeButton, @NonNull CheckBox checkBox,
      @NonNull CheckBox secondCheckBox, @NonNull EditText phoneEditText,
      @NonNull ImageView closeImage, @NonNull ImageView oneKeyLogoImage,
      @NonNull TextView passwordLoginView, @NonNull TextView oneDescView,
      @NonNull TextView secondDescView, @NonNull HqTextInputLayout phoneLayout,
      @NonNull TextView protocolTipsView, @NonNull TextView protocolTips2View) {
    this.rootView = rootView;
    this.getVerifyCodeButton = getVerifyCodeButton;
    this.checkBox = checkBox;
    this.secondCheckBox = secondCheckBox;
    this.phoneEditText = phoneEditText;
    this.closeImage = closeImage;
    this.oneKeyLogoImage = oneKeyLogoImage;
    this.passwordLoginView = passwordLoginView;
    this.oneDescView = oneDescView;
    this.secondDescView = secondDescView;
    this.phoneLayout = phoneLayout;
    this.protocolTipsView = protocolTipsView;
    this.protocolTips2View = protocolTips2View;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attachToParent alone decides attaching, while the parent still
    // shapes the root's layout params. If attachToParent is true and the parent is null, the call
    // throws at addView.
    View root = inflater.inflate(R.layout.account_activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, reported if that view is absent.
    String missingId;
    // Lookup order decides which view the message names. If both checkBox2 and et_phone are
    // absent, the checkBox2 lookup fails first, so the exception names checkBox2 and et_phone is
    // never searched for.
    missingId: {
      missingId = "btnGetVerifyCode";
      Button getVerifyCodeButton = (Button) rootView.findViewById(R.id.btn_get_verify_code);
      if (getVerifyCodeButton == null) {
        break missingId;
      }

      missingId = "checkBox";
      CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
      if (checkBox == null) {
        break missingId;
      }

      // The reported name here is the id exactly as written, checkBox2, because the id is already
      // camelCase.
      missingId = "checkBox2";
      CheckBox secondCheckBox = (CheckBox) rootView.findViewById(R.id.checkBox2);
      if (secondCheckBox == null) {
        break missingId;
      }

      missingId = "etPhone";
      EditText phoneEditText = (EditText) rootView.findViewById(R.id.et_phone);
      if (phoneEditText == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView closeImage = (ImageView) rootView.findViewById(R.id.iv_close);
      if (closeImage == null) {
        break missingId;
      }

      missingId = "ivOneKeyLogoLogin";
      ImageView oneKeyLogoImage = (ImageView) rootView.findViewById(R.id.iv_one_key_logo_login);
      if (oneKeyLogoImage == null) {
        break missingId;
      }

      missingId = "passwordLoginView";
      TextView passwordLoginView = (TextView) rootView.findViewById(R.id.password_login_view);
      if (passwordLoginView == null) {
        break missingId;
      }

      missingId = "phoneLoginDescOneView";
      TextView oneDescView = (TextView) rootView.findViewById(R.id.phone_login_desc_one_view);
      if (oneDescView == null) {
        break missingId;
      }

      missingId = "phoneLoginDescSecondView";
      TextView secondDescView = (TextView) rootView.findViewById(R.id.phone_login_desc_second_view);
      if (secondDescView == null) {
        break missingId;
      }

      missingId = "phoneLoginEditLayout";
      HqTextInputLayout phoneLayout =
          (HqTextInputLayout) rootView.findViewById(R.id.phone_login_edit_layout);
      if (phoneLayout == null) {
        break missingId;
      }

      missingId = "tvProtocolTips";
      TextView protocolTipsView = (TextView) rootView.findViewById(R.id.tv_protocol_tips);
      if (protocolTipsView == null) {
        break missingId;
      }

      missingId = "tvProtocolTips2";
      TextView protocolTips2View = (TextView) rootView.findViewById(R.id.tv_protocol_tips2);
      if (protocolTips2View == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails here with
      // ClassCastException.
      return new AccountActivityPhoneLoginBinding((ConstraintLayout) rootView, getVerifyCodeButton,
          checkBox, secondCheckBox, phoneEditText, closeImage, oneKeyLogoImage, passwordLoginView,
          oneDescView, secondDescView, phoneLayout, protocolTipsView, protocolTips2View);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
