/*
 * Binds a layout used for verifying an old phone number, with a LinearLayout root, to a get-code
 * TextView, a verify-code EditText and a phone-number TextView. The inflate overloads create the
 * tree from R.layout.account_base_verify_old_phone_num_layout and pass its root to bind. bind
 * checks the three ids in turn and either returns a binding with every field non-null or throws
 * naming the first view it could not find.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;

public final class AccountBaseVerifyOldPhoneNumLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baseVerifyOldPhoneNumGetCodeBtnView;

  @NonNull
  public final EditText baseVerifyOldPhoneNumVerifyCodeView;

  @NonNull
  public final TextView baseVerifyOldPhoneNumView;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private AccountBaseVerifyOldPhoneNumLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView baseVerifyOldPhoneNumGetCodeBtnView,
      @NonNull EditText baseVerifyOldPhoneNumVerifyCodeView,
      @NonNull TextView baseVerifyOldPhoneNumView) {
    this.rootView = rootView;
    this.baseVerifyOldPhoneNumGetCodeBtnView = baseVerifyOldPhoneNumGetCodeBtnView;
    this.baseVerifyOldPhoneNumVerifyCodeView = baseVerifyOldPhoneNumVerifyCodeView;
    this.baseVerifyOldPhoneNumView = baseVerifyOldPhoneNumView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBaseVerifyOldPhoneNumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no parent-specific layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBaseVerifyOldPhoneNumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView, so bind receives the inflated root rather than the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_base_verify_old_phone_num_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBaseVerifyOldPhoneNumLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its binding name first, so a missing view reports that name.
    String missingId;
    // Lookups run get-code button, then code input, then number view; if the first two are found
    // and base_verify_old_phone_num_view is absent, missingId is "baseVerifyOldPhoneNumView" when
    // the break jumps to the throw.
    missingView: {
      missingId = "baseVerifyOldPhoneNumGetCodeBtnView";
      TextView baseVerifyOldPhoneNumGetCodeBtnView = rootView.findViewById(R.id.base_verify_old_phone_num_get_code_btn_view);
      if (baseVerifyOldPhoneNumGetCodeBtnView == null) {
        break missingView;
      }

      missingId = "baseVerifyOldPhoneNumVerifyCodeView";
      EditText baseVerifyOldPhoneNumVerifyCodeView = rootView.findViewById(R.id.base_verify_old_phone_num_verify_code_view);
      if (baseVerifyOldPhoneNumVerifyCodeView == null) {
        break missingView;
      }

      missingId = "baseVerifyOldPhoneNumView";
      TextView baseVerifyOldPhoneNumView = rootView.findViewById(R.id.base_verify_old_phone_num_view);
      if (baseVerifyOldPhoneNumView == null) {
        break missingView;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new AccountBaseVerifyOldPhoneNumLayoutBinding((LinearLayout) rootView,
          baseVerifyOldPhoneNumGetCodeBtnView, baseVerifyOldPhoneNumVerifyCodeView,
          baseVerifyOldPhoneNumView);
    }
    // Reports only the first missing view, even if later ones are absent as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
