/*
 * Holds the views of the personal-official dialog layout: three images, four text views and the
 * ConstraintLayout root. Either inflate overload produces a detached or attached root and hands it
 * to bind. Bind resolves each child by ID in declaration order and stops at the first gap with a
 * NullPointerException naming it. Callers then read the public final fields directly, and nothing
 * in the class changes after construction.
 */
package com.lorlanex.android.wechatsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.wechatsale.R;

public final class WechatsaleDialogPersonalOfficialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivTopContainer;

  @NonNull
  public final TextView tvAddWechat;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechatNumber;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked that
   * every child argument is non-null.
   */
  private WechatsaleDialogPersonalOfficialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivQrCode, @NonNull ImageView ivTopContainer,
      @NonNull TextView tvAddWechat, @NonNull TextView tvTeacherName, @NonNull TextView tvTitle,
      @NonNull TextView tvWechatNumber) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.ivTopContainer = ivTopContainer;
    this.tvAddWechat = tvAddWechat;
    this.tvTeacherName = tvTeacherName;
    this.tvTitle = tvTitle;
    this.tvWechatNumber = tvWechatNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without container layout params and left
   * unattached.
   */
  @NonNull
  public static WechatsaleDialogPersonalOfficialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatsaleDialogPersonalOfficialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as the third argument makes inflate return the layout root itself. With true
    // it would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.wechatsale_dialog_personal_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatsaleDialogPersonalOfficialBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    String missingId;
    // Only the first gap in order is reported. For example, if iv_qr_code and tv_title are both
    // absent, missingId is "ivQrCode" when the break fires.
    missingId: {
      missingId = "ivClose";
      ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivQrCode";
      ImageView ivQrCode = (ImageView) rootView.findViewById(R.id.iv_qr_code);
      if (ivQrCode == null) {
        break missingId;
      }

      missingId = "ivTopContainer";
      ImageView ivTopContainer = (ImageView) rootView.findViewById(R.id.iv_top_container);
      if (ivTopContainer == null) {
        break missingId;
      }

      missingId = "tvAddWechat";
      TextView tvAddWechat = (TextView) rootView.findViewById(R.id.tv_add_wechat);
      if (tvAddWechat == null) {
        break missingId;
      }

      missingId = "tvTeacherName";
      TextView tvTeacherName = (TextView) rootView.findViewById(R.id.tv_teacher_name);
      if (tvTeacherName == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvWechatNumber";
      TextView tvWechatNumber = (TextView) rootView.findViewById(R.id.tv_wechat_number);
      if (tvWechatNumber == null) {
        break missingId;
      }

      // All seven children were found. The root is cast to ConstraintLayout, which throws if the
      // layout's top element is another type.
      return new WechatsaleDialogPersonalOfficialBinding((ConstraintLayout) rootView, ivClose,
          ivQrCode, ivTopContainer, tvAddWechat, tvTeacherName, tvTitle, tvWechatNumber);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
