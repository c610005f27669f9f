/*
 * Holds typed references to the views of the appointment-success layout so callers skip repeated
 * lookups. Both inflate overloads funnel into bind. Bind resolves eight child views by ID under a
 * ConstraintLayout root. It either returns a fully populated instance or throws, naming the first
 * absent view. Fields never change after construction, and every public field is non-null once
 * bind succeeds.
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

public final class WechatsaleActivityAppointSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot as the ViewBinding contract
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHasWechatsale;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvAddWechat;

  @NonNull
  public final TextView tvCountDownTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechatTips;

  private WechatsaleActivityAppointSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHasWechatsale, @NonNull ImageView ivClose,
      @NonNull ImageView ivQrCode, @NonNull TextView tvAddWechat, @NonNull TextView tvCountDownTips,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvWechatTips) {
    this.rootView = rootView;
    this.clHasWechatsale = clHasWechatsale;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.tvAddWechat = tvAddWechat;
    this.tvCountDownTips = tvCountDownTips;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvWechatTips = tvWechatTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a standalone root. With no parent, the inflated root gets no layout
   * params from a container and is never attached.
   */
  @NonNull
  public static WechatsaleActivityAppointSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatsaleActivityAppointSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent forced to false makes root the layout's own top view rather
    // than the parent, while the parent still supplies layout params. Attaching happens separately
    // below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.wechatsale_activity_appoint_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatsaleActivityAppointSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by name.
    String missingId;
    // Each lookup stores its name first. A break therefore leaves missingId holding the view that
    // failed and jumps to the throw after the block.
    missingId: {
      missingId = "clHasWechatsale";
      ConstraintLayout clHasWechatsale = (ConstraintLayout) rootView.findViewById(R.id.cl_has_wechatsale);
      if (clHasWechatsale == null) {
        break missingId;
      }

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

      missingId = "tvAddWechat";
      TextView tvAddWechat = (TextView) rootView.findViewById(R.id.tv_add_wechat);
      if (tvAddWechat == null) {
        break missingId;
      }

      missingId = "tvCountDownTips";
      TextView tvCountDownTips = (TextView) rootView.findViewById(R.id.tv_count_down_tips);
      if (tvCountDownTips == null) {
        break missingId;
      }

      missingId = "tvTips";
      TextView tvTips = (TextView) rootView.findViewById(R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvWechatTips";
      TextView tvWechatTips = (TextView) rootView.findViewById(R.id.tv_wechat_tips);
      if (tvWechatTips == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the passed root to be a
      // ConstraintLayout; otherwise a ClassCastException escapes.
      return new WechatsaleActivityAppointSuccessBinding((ConstraintLayout) rootView,
          clHasWechatsale, ivClose, ivQrCode, tvAddWechat, tvCountDownTips, tvTips, tvTitle,
          tvWechatTips);
    }
    // For example, if iv_qr_code is absent, missingId is "ivQrCode" and the message reads "Missing
    // required view with ID: ivQrCode". Views after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
