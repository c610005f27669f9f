/*
 * Wraps the account_widget_user_info_item layout: a ConstraintLayout row with an arrow view, a
 * CircleImageView avatar, two text views and a nested ConstraintLayout. The inflate overloads
 * produce the root and pass it to bind, which resolves the five children by id in sequence. On
 * success it returns a holder whose public fields give direct access to the views. The first
 * failed lookup ends the method with a NullPointerException.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.widgets.CircleImageView;

public final class AccountWidgetUserInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so whatever view carries iv_arrow1 binds without a cast.
   */
  @NonNull
  public final View arrowView;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ConstraintLayout userInfoChangeHeaderLayout;

  private AccountWidgetUserInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View arrowView, @NonNull CircleImageView avatarView, @NonNull TextView infoText,
      @NonNull TextView leftText, @NonNull ConstraintLayout userInfoChangeHeaderLayout) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.avatarView = avatarView;
    this.infoText = infoText;
    this.leftText = leftText;
    this.userInfoChangeHeaderLayout = userInfoChangeHeaderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountWidgetUserInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountWidgetUserInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout params here. With attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.account_widget_user_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountWidgetUserInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name of its view so a missing one can be reported.
    String missingId;
    missingId: {
      // The reported names follow the ids rather than the field names: if iv_avatar is absent, the
      // message reads "Missing required view with ID: ivAvatar", not avatarView.
      missingId = "ivArrow1";
      View arrowView = rootView.findViewById(R.id.iv_arrow1);
      if (arrowView == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      CircleImageView avatarView = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
      if (avatarView == null) {
        break missingId;
      }

      missingId = "tvInfo";
      TextView infoText = (TextView) rootView.findViewById(R.id.tv_info);
      if (infoText == null) {
        break missingId;
      }

      missingId = "tvLeft";
      TextView leftText = (TextView) rootView.findViewById(R.id.tv_left);
      if (leftText == null) {
        break missingId;
      }

      missingId = "userInfoChangeHeaderLayout";
      ConstraintLayout userInfoChangeHeaderLayout =
          (ConstraintLayout) rootView.findViewById(R.id.user_info_change_header_layout);
      if (userInfoChangeHeaderLayout == null) {
        break missingId;
      }

      // Both the root and userInfoChangeHeaderLayout are ConstraintLayouts. The cast of the root
      // fails with ClassCastException if the layout's top view is of another type.
      return new AccountWidgetUserInfoItemBinding((ConstraintLayout) rootView, arrowView, avatarView,
          infoText, leftText, userInfoChangeHeaderLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
