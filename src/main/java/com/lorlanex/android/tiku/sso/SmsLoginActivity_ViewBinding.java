/*
 * Connects SmsLoginActivity's fields and click handling to its inflated layout, and can undo that.
 * The constructor finds each required view by id, stores the two buttons and the two text fields
 * on the activity, and gives the four clickable views listeners that all forward to onViewClick.
 * It keeps those four views so unbind can detach their listeners. unbind clears the activity's
 * fields and may run only once.
 */
package com.lorlanex.android.tiku.sso;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;

public class SmsLoginActivity_ViewBinding implements Unbinder {
  private SmsLoginActivity target;

  private View getCodeView;

  private View loginRegisterView;

  private View pwdLoginView;

  private View wechatLoginView;

  /**
   * Utils.findRequiredView throws with the given description when the id is absent from source, so
   * a layout that lacks any of these views fails at binding time rather than later with a null
   * field.
   */
  @UiThread
  public SmsLoginActivity_ViewBinding(SmsLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeBtn' and method 'onViewClick'");
    target.mGetCodeBtn = Utils.castView(view, R.id.btn_get_code, "field 'mGetCodeBtn'", Button.class);
    getCodeView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it just handled, so a
    // fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_register, "field 'mLoginRegisterBtn' and method 'onViewClick'");
    target.mLoginRegisterBtn = Utils.castView(view, R.id.btn_login_register, "field 'mLoginRegisterBtn'", Button.class);
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEt'", EditText.class);
    target.mSmsCodeEt = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'mSmsCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'onViewClick'");
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onViewClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsLoginActivity target = this.target;
    // target is cleared on the first call, so a second call throws instead of clearing again.
    // After this, the activity's bound fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetCodeBtn = null;
    target.mLoginRegisterBtn = null;
    target.mPhoneEt = null;
    target.mSmsCodeEt = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
  }
}
