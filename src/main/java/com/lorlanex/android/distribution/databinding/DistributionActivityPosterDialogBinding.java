/*
 * Gives typed access to the nine child views of the distribution_activity_poster_dialog layout: a
 * LoopViewPager with a CirclePageIndicatorV2, a close icon, title and tips text, and four text
 * views for share and link actions. Callers inflate through one of the two inflate methods, or
 * hand an inflated root to bind. bind resolves all nine ids before the private constructor runs,
 * so every public field holds a non-null view for the binding's whole life.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;
import com.lorlanex.android.platform.widgets.viewpager.indicator.CirclePageIndicatorV2;

public final class DistributionActivityPosterDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the id indicator, not to a name matching the field, so searching the layout for
   * pageIndicator finds nothing.
   */
  @NonNull
  public final CirclePageIndicatorV2 pageIndicator;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView copyLinkText;

  @NonNull
  public final TextView shareSaveAlbumText;

  @NonNull
  public final TextView shareWechatText;

  @NonNull
  public final TextView shareWechatFriendText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LoopViewPager viewPager;

  private DistributionActivityPosterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePageIndicatorV2 pageIndicator, @NonNull ImageView closeIcon,
      @NonNull TextView copyLinkText, @NonNull TextView shareSaveAlbumText,
      @NonNull TextView shareWechatText, @NonNull TextView shareWechatFriendText,
      @NonNull TextView tipsText, @NonNull TextView titleText, @NonNull LoopViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.closeIcon = closeIcon;
    this.copyLinkText = copyLinkText;
    this.shareSaveAlbumText = shareSaveAlbumText;
    this.shareWechatText = shareWechatText;
    this.shareWechatFriendText = shareWechatFriendText;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionActivityPosterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionActivityPosterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so attaching happens
    // in one place below, and a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.distribution_activity_poster_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionActivityPosterDialogBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run top to bottom and stop at the first null. For example, if tv_share_wechat is
    // absent, bind throws "Missing required view with ID: tvShareWechat" after five lookups, and
    // the last three ids are never searched.
    missingId: {
      id = R.id.indicator;
      CirclePageIndicatorV2 pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        missingId = "indicator";
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.tv_copy_link;
      TextView copyLinkText = rootView.findViewById(id);
      if (copyLinkText == null) {
        missingId = "tvCopyLink";
        break missingId;
      }

      id = R.id.tv_share_save_album;
      TextView shareSaveAlbumText = rootView.findViewById(id);
      if (shareSaveAlbumText == null) {
        missingId = "tvShareSaveAlbum";
        break missingId;
      }

      id = R.id.tv_share_wechat;
      TextView shareWechatText = rootView.findViewById(id);
      if (shareWechatText == null) {
        missingId = "tvShareWechat";
        break missingId;
      }

      id = R.id.tv_share_wechat_friend;
      TextView shareWechatFriendText = rootView.findViewById(id);
      if (shareWechatFriendText == null) {
        missingId = "tvShareWechatFriend";
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        missingId = "tvTips";
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        missingId = "tvTitle";
        break missingId;
      }

      id = R.id.viewPager;
      // Each lookup's generic return is cast at the assignment, so the element with id viewPager
      // must be a LoopViewPager or subclass, or this line throws ClassCastException instead of the
      // missing-view error.
      LoopViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        missingId = "viewPager";
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new DistributionActivityPosterDialogBinding((ConstraintLayout) rootView, pageIndicator,
          closeIcon, copyLinkText, shareSaveAlbumText, shareWechatText, shareWechatFriendText,
          tipsText, titleText, viewPager);
    }
    // Reached only through a break, and missingId is set before every break, so the message always
    // names the id that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
