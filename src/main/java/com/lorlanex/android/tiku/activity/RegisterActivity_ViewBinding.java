/*
 * Binds the registration activity's annotated view fields and releases them again. The constructor
 * finds each required view by id in the source view, checks its type and assigns it to the
 * matching field on the target. unbind nulls every one of those fields and drops the target
 * reference.
 */
package com.lorlanex.android.tiku.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.MyEditText;
import com.lorlanex.android.tiku.common.ui.PasswordLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; it also serves as the marker for a second
   * unbind.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MyEditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    target.llPhoneContainer = Utils.findRequiredViewAsType(source, R.id.ll_phone_container, "field 'llPhoneContainer'", LinearLayout.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", MyEditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwork_llt, "field 'passwordLayout'", PasswordLayout.class);
    target.errorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'errorHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance is marked unbound even though the local copy is
    // still used below.
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.etPhone = null;
    target.btnVerify = null;
    target.llPhoneContainer = null;
    target.etAuthcode = null;
    target.btnRegister = null;
    target.cbAgree = null;
    target.tvAgreement = null;
    target.passwordLayout = null;
    target.errorHint = null;
  }
}
