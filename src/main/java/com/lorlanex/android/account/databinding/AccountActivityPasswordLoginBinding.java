/*
 * Binds the password login screen, a ConstraintLayout holding a login Button, a CheckBox, two
 * HqTextInputLayout views, username and password EditText fields, a back ImageView and three
 * TextViews. inflate turns the layout resource into a view tree and passes it to bind. bind
 * locates ten children by id in a fixed order and builds the binding only when all are present.
 * The same ids, such as btn_finish and edit_name_layout, also appear in the reset password
 * binding; findViewById searches only under the given root, so each binding resolves views from
 * its own tree.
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
 * Every field is non-null once construction succeeds, because bind returns only after each lookup
 * has found a view.
 */
public final class AccountActivityPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final CheckBox checkBox;

  /**
   * The HqTextInputLayout views and the EditText fields are looked up separately, so the binding
   * holds each of them as an independent reference.
   */
  @NonNull
  public final HqTextInputLayout nameLayout;

  @NonNull
  public final HqTextInputLayout passLayout;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final EditText usernameEditText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView forgetPassView;

  @NonNull
  public final TextView protocolTipsView;

  @NonNull
  public final TextView titleView;

  private AccountActivityPasswordLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button loginButton, @NonNull CheckBox checkBox,
      @NonNull HqTextInputLayout nameLayout, @NonNull HqTextInputLayout passLayout,
      @NonNull EditText passwordEditText, @NonNull EditText usernameEditText,
      @NonNull ImageView backImage, @NonNull TextView forgetPassView,
      @NonNull TextView protocolTipsView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.checkBox = checkBox;
    this.nameLayout = nameLayout;
    this.passLayout = passLayout;
    this.passwordEditText = passwordEditText;
    this.usernameEditText = usernameEditText;
    this.backImage = backImage;
    this.forgetPassView = forgetPassView;
    this.protocolTipsView = protocolTipsView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so layout params fit the parent, while
    // attaching stays under attachToParent. With the one-argument inflate the parent is null and
    // nothing is attached.
    View root = inflater.inflate(R.layout.account_activity_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityPasswordLoginBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, reported if that view is absent.
    String missingId;
    // The reported name comes from the id, not the field: if btn_finish is absent the message ends
    // in btnFinish, although the field is loginButton. Lookups after the first failure are
    // skipped.
    missingId: {
      missingId = "btnFinish";
      Button loginButton = (Button) rootView.findViewById(R.id.btn_finish);
      if (loginButton == null) {
        break missingId;
      }

      missingId = "checkBox";
      CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
      if (checkBox == null) {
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

      missingId = "etUsername";
      EditText usernameEditText = (EditText) rootView.findViewById(R.id.et_username);
      if (usernameEditText == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView backImage = (ImageView) rootView.findViewById(R.id.iv_back);
      if (backImage == null) {
        break missingId;
      }

      missingId = "passLoginForgetPassView";
      TextView forgetPassView = (TextView) rootView.findViewById(R.id.pass_login_forget_pass_view);
      if (forgetPassView == null) {
        break missingId;
      }

      missingId = "tvProtocolTips";
      TextView protocolTipsView = (TextView) rootView.findViewById(R.id.tv_protocol_tips);
      if (protocolTipsView == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException before
      // any binding exists.
      return new AccountActivityPasswordLoginBinding((ConstraintLayout) rootView, loginButton,
          checkBox, nameLayout, passLayout, passwordEditText, usernameEditText, backImage,
          forgetPassView, protocolTipsView, titleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
