/*
 * Binds a login layout with a LinearLayout root to its single ImageView, wechatLoginIcon. The
 * inflate overloads create the tree from R.layout.account_wechat_login_layout and pass the root to
 * bind, which returns the binding or throws if the icon view is missing.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;

public final class AccountWechatLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wechatLoginIcon;

  private AccountWechatLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView wechatLoginIcon) {
    this.rootView = rootView;
    this.wechatLoginIcon = wechatLoginIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountWechatLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountWechatLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; addView does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_wechat_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountWechatLoginLayoutBinding bind(@NonNull View rootView) {
    // The field name differs from the id it is found by, R.id.iv_third_login_wechat.
    ImageView wechatLoginIcon = rootView.findViewById(R.id.iv_third_login_wechat);
    if (wechatLoginIcon == null) {
      // The message names the view after its id, "ivThirdLoginWechat", not after the field
      // wechatLoginIcon.
      throw new NullPointerException("Missing required view with ID: ".concat("ivThirdLoginWechat"));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new AccountWechatLoginLayoutBinding((LinearLayout) rootView, wechatLoginIcon);
  }
}
