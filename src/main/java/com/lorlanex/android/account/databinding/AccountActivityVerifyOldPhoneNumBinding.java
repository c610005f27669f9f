/*
 * Binds the verify-old-phone-number screen, whose root is a LinearLayout, to a TitleBar, a
 * BaseVerifyOldPhoneNumLayout and a TextView. The inflate overloads create the tree from
 * R.layout.account_activity_verify_old_phone_num and pass the root to bind, which either returns a
 * binding with all three fields set or throws naming the first view not found.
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
import com.lorlanex.android.platform.widgets.TitleBar;

public final class AccountActivityVerifyOldPhoneNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseVerifyOldPhoneNumLayout baseLayout;

  @NonNull
  public final TextView nextView;

  @NonNull
  public final TitleBar titleBar;

  private AccountActivityVerifyOldPhoneNumBinding(@NonNull LinearLayout rootView,
      @NonNull BaseVerifyOldPhoneNumLayout baseLayout, @NonNull TextView nextView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.nextView = nextView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityVerifyOldPhoneNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityVerifyOldPhoneNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done through addView, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_activity_verify_old_phone_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityVerifyOldPhoneNumBinding bind(@NonNull View rootView) {
    // Each lookup records its binding name first, so a missing view reports that name.
    String missingId;
    // The title bar is looked up first, though the constructor takes it last, so when several
    // views are missing it is the one reported.
    missingView: {
      missingId = "titleBar";
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingView;
      }

      // Reported names follow the ids: a missing baseLayout is reported as
      // "verifyOldPhoneNumBaseLayout", and a missing nextView as "verifyOldPhoneNumNextView".
      missingId = "verifyOldPhoneNumBaseLayout";
      BaseVerifyOldPhoneNumLayout baseLayout = rootView.findViewById(R.id.verify_old_phone_num_base_layout);
      if (baseLayout == null) {
        break missingView;
      }

      missingId = "verifyOldPhoneNumNextView";
      TextView nextView = rootView.findViewById(R.id.verify_old_phone_num_next_view);
      if (nextView == null) {
        break missingView;
      }

      // The arguments follow the constructor's order, not the lookup order; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new AccountActivityVerifyOldPhoneNumBinding((LinearLayout) rootView, baseLayout,
          nextView, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
