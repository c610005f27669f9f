/*
 * Holds typed references to the ten views of the profit detail item layout, one CircleImageView
 * and nine TextViews, plus its root. The inflate overloads create the layout and hand its root to
 * bind, or a caller with an existing root calls bind directly. bind checks each view in a fixed
 * order and builds the binding once all ten are present; otherwise it throws, naming the first
 * absent one.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.CircleImageView;

/**
 * ViewBinding layout for R.layout.distribution_item_profit_detail
 */
public final class DistributionItemProfitDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ViewId: com.lorlanex.android.distribution:id/iv_avatar
   */
  @NonNull
  public final CircleImageView avatarImage;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_buy_name_label
   */
  @NonNull
  public final TextView buyNameLabelText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_buy_time
   */
  @NonNull
  public final TextView buyTimeText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_buy_user_name
   */
  @NonNull
  public final TextView buyUserNameText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_course_name
   */
  @NonNull
  public final TextView courseNameText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_failed_reason
   */
  @NonNull
  public final TextView failedReasonText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_order_name_label
   */
  @NonNull
  public final TextView orderNameLabelText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_payed
   */
  @NonNull
  public final TextView payedText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_profit
   */
  @NonNull
  public final TextView profitText;

  /**
   * ViewId: com.lorlanex.android.distribution:id/tv_profit_status
   */
  @NonNull
  public final TextView profitStatusText;

  /**
   * Private, so instances exist only after bind has found every view. The nine TextView parameters
   * are interchangeable to the compiler, so their order here must match the call in bind exactly.
   */
  private DistributionItemProfitDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull TextView buyNameLabelText,
      @NonNull TextView buyTimeText, @NonNull TextView buyUserNameText,
      @NonNull TextView courseNameText, @NonNull TextView failedReasonText,
      @NonNull TextView orderNameLabelText, @NonNull TextView payedText,
      @NonNull TextView profitText, @NonNull TextView profitStatusText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.buyNameLabelText = buyNameLabelText;
    this.buyTimeText = buyTimeText;
    this.buyUserNameText = buyUserNameText;
    this.courseNameText = courseNameText;
    this.failedReasonText = failedReasonText;
    this.orderNameLabelText = orderNameLabelText;
    this.payedText = payedText;
    this.profitText = profitText;
    this.profitStatusText = profitStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionItemProfitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionItemProfitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root for bind, and parent, if any, only
    // supplies layout params. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.distribution_item_profit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionItemProfitDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its binding name set.
    String missingId;
    // Example: if tv_failed_reason is absent, the five lookups before it succeed and missingId
    // becomes "tvFailedReason". The four lookups after it and the constructor are skipped, so the
    // message ends in "tvFailedReason".
    missingId: {
      missingId = "ivAvatar";
      // CircleImageView comes from the platform widgets package. The view with this id must be
      // that class or a subclass, or the assignment throws ClassCastException rather than taking
      // the null branch.
      CircleImageView avatarImage = rootView.findViewById(R.id.iv_avatar);
      if (avatarImage == null) {
        break missingId;
      }

      missingId = "tvBuyNameLabel";
      TextView buyNameLabelText = rootView.findViewById(R.id.tv_buy_name_label);
      if (buyNameLabelText == null) {
        break missingId;
      }

      missingId = "tvBuyTime";
      TextView buyTimeText = rootView.findViewById(R.id.tv_buy_time);
      if (buyTimeText == null) {
        break missingId;
      }

      missingId = "tvBuyUserName";
      TextView buyUserNameText = rootView.findViewById(R.id.tv_buy_user_name);
      if (buyUserNameText == null) {
        break missingId;
      }

      missingId = "tvCourseName";
      TextView courseNameText = rootView.findViewById(R.id.tv_course_name);
      if (courseNameText == null) {
        break missingId;
      }

      missingId = "tvFailedReason";
      TextView failedReasonText = rootView.findViewById(R.id.tv_failed_reason);
      if (failedReasonText == null) {
        break missingId;
      }

      missingId = "tvOrderNameLabel";
      TextView orderNameLabelText = rootView.findViewById(R.id.tv_order_name_label);
      if (orderNameLabelText == null) {
        break missingId;
      }

      missingId = "tvPayed";
      TextView payedText = rootView.findViewById(R.id.tv_payed);
      if (payedText == null) {
        break missingId;
      }

      missingId = "tvProfit";
      TextView profitText = rootView.findViewById(R.id.tv_profit);
      if (profitText == null) {
        break missingId;
      }

      missingId = "tvProfitStatus";
      TextView profitStatusText = rootView.findViewById(R.id.tv_profit_status);
      if (profitStatusText == null) {
        break missingId;
      }

      // Only normal exit from the block; after the ten null checks, the cast to ConstraintLayout
      // is the last step that can fail.
      return new DistributionItemProfitDetailBinding((ConstraintLayout) rootView, avatarImage,
          buyNameLabelText, buyTimeText, buyUserNameText, courseNameText, failedReasonText,
          orderNameLabelText, payedText, profitText, profitStatusText);
    }
    // missingId holds the name assigned just before the failed lookup. That name follows the
    // layout id rather than the field name ("tvPayed" for field payedText).
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
