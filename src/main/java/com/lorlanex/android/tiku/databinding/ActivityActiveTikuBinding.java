/*
 * Holds typed references to twelve child views of the activity_active_tiku layout, whose root is a
 * NestedScrollView. They are six ImageViews, a ConstraintLayout, a LinearLayout, a
 * CanvasClipTextView and three TextViews. inflate creates the tree and calls bind, which resolves
 * each id in a fixed order. The binding is built only when every view is found; the first missing
 * id ends the search with a NullPointerException that names it. Fields are final, so the binding
 * stays tied to the one tree it was made from.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView;
import com.lorlanex.android.tiku.R;

public final class ActivityActiveTikuBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivStepOne;

  @NonNull
  public final ImageView ivStepTwo;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CanvasClipTextView tvAddWechat;

  @NonNull
  public final TextView tvCheckActive;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Only bind calls this, after null-checking each of the twelve views, so no binding can hold a
   * missing view.
   */
  private ActivityActiveTikuBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivHeader, @NonNull ImageView ivLine, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivStepOne, @NonNull ImageView ivStepTwo,
      @NonNull ConstraintLayout layoutMiddle, @NonNull LinearLayout llContainer,
      @NonNull CanvasClipTextView tvAddWechat, @NonNull TextView tvCheckActive,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivHeader = ivHeader;
    this.ivLine = ivLine;
    this.ivQrCode = ivQrCode;
    this.ivStepOne = ivStepOne;
    this.ivStepTwo = ivStepTwo;
    this.layoutMiddle = layoutMiddle;
    this.llContainer = llContainer;
    this.tvAddWechat = tvAddWechat;
    this.tvCheckActive = tvCheckActive;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveTikuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params, and the inflater never attaches. With attachToParent true,
   * the root is added by addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityActiveTikuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_active_tiku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so both paths yield the same binding for the same root.
    return bind(root);
  }

  @NonNull
  public static ActivityActiveTikuBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingView;
    // Each break skips the return and lands on the throw, with missingView naming the failed
    // lookup.
    missingId: {
      missingView = "ivArrow";
      ImageView ivArrow = rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      missingView = "ivHeader";
      ImageView ivHeader = rootView.findViewById(R.id.iv_header);
      if (ivHeader == null) {
        break missingId;
      }

      missingView = "ivLine";
      ImageView ivLine = rootView.findViewById(R.id.iv_line);
      if (ivLine == null) {
        break missingId;
      }

      missingView = "ivQrCode";
      ImageView ivQrCode = rootView.findViewById(R.id.iv_qr_code);
      if (ivQrCode == null) {
        break missingId;
      }

      missingView = "ivStepOne";
      ImageView ivStepOne = rootView.findViewById(R.id.iv_step_one);
      if (ivStepOne == null) {
        break missingId;
      }

      missingView = "ivStepTwo";
      ImageView ivStepTwo = rootView.findViewById(R.id.iv_step_two);
      if (ivStepTwo == null) {
        break missingId;
      }

      missingView = "layoutMiddle";
      ConstraintLayout layoutMiddle = rootView.findViewById(R.id.layout_middle);
      if (layoutMiddle == null) {
        break missingId;
      }

      missingView = "llContainer";
      LinearLayout llContainer = rootView.findViewById(R.id.ll_container);
      if (llContainer == null) {
        break missingId;
      }

      missingView = "tvAddWechat";
      // The assignment casts to CanvasClipTextView. If tv_add_wechat is some other view class, it
      // throws ClassCastException rather than the NullPointerException below.
      CanvasClipTextView tvAddWechat = rootView.findViewById(R.id.tv_add_wechat);
      if (tvAddWechat == null) {
        break missingId;
      }

      missingView = "tvCheckActive";
      TextView tvCheckActive = rootView.findViewById(R.id.tv_check_active);
      if (tvCheckActive == null) {
        break missingId;
      }

      missingView = "tvHeaderTitle";
      TextView tvHeaderTitle = rootView.findViewById(R.id.tv_header_title);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      missingView = "tvSubTitle";
      TextView tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Reached only with all twelve views found. The cast demands a NestedScrollView as the view
      // given to bind.
      return new ActivityActiveTikuBinding((NestedScrollView) rootView, ivArrow, ivHeader, ivLine,
          ivQrCode, ivStepOne, ivStepTwo, layoutMiddle, llContainer, tvAddWechat, tvCheckActive,
          tvHeaderTitle, tvSubTitle);
    }
    // For example, if iv_qr_code is absent, the three earlier image lookups succeed and the
    // message ends with ivQrCode.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
