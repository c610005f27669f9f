/*
 * Binds the distribution screen's layout. Inflation goes through bind, which finds seven child
 * views by ID beneath a ConstraintLayout root and packs them with the root into a holder whose
 * fields never change. A null lookup stops the search and raises a NullPointerException carrying
 * that view's field name. A layout edit that drops or renames an ID therefore fails at bind time
 * instead of at first use.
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

public final class WechatsaleActivityDistributionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivQrCodeContainer;

  @NonNull
  public final ImageView ivTopContainer;

  @NonNull
  public final TextView tvAddWechat;

  @NonNull
  public final TextView tvSubMessage;

  @NonNull
  public final TextView tvTitle;

  private WechatsaleActivityDistributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivQrCode, @NonNull ImageView ivQrCodeContainer,
      @NonNull ImageView ivTopContainer, @NonNull TextView tvAddWechat,
      @NonNull TextView tvSubMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeContainer = ivQrCodeContainer;
    this.ivTopContainer = ivTopContainer;
    this.tvAddWechat = tvAddWechat;
    this.tvSubMessage = tvSubMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static WechatsaleActivityDistributionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatsaleActivityDistributionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, then added by hand only when requested. attachToParent
    // true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.wechatsale_activity_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatsaleActivityDistributionBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    String missingId;
    // Lookups run in field order, from ivClose through tvTitle. missingId is overwritten before
    // each lookup, so a break carries the current name out of the block.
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

      missingId = "ivQrCodeContainer";
      ImageView ivQrCodeContainer = (ImageView) rootView.findViewById(R.id.iv_qr_code_container);
      if (ivQrCodeContainer == null) {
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

      missingId = "tvSubMessage";
      TextView tvSubMessage = (TextView) rootView.findViewById(R.id.tv_sub_message);
      if (tvSubMessage == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, after all child lookups have succeeded.
      return new WechatsaleActivityDistributionBinding((ConstraintLayout) rootView, ivClose,
          ivQrCode, ivQrCodeContainer, ivTopContainer, tvAddWechat, tvSubMessage, tvTitle);
    }
    // Reachable only through a break. For example, a missing tv_sub_message yields "Missing
    // required view with ID: tvSubMessage".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
