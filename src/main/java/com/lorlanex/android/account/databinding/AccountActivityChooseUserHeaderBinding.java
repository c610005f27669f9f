/*
 * Binds the header-choosing screen, whose LinearLayout root holds a RecyclerView list, a
 * CircleImageView, a camera ImageView, a submit TextView and a TitleBar. inflate builds the view
 * tree from the layout and hands it to bind. bind looks up each child by id and returns a binding
 * only once all five are found. Otherwise it throws a NullPointerException naming the first absent
 * view.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.TitleBar;

/**
 * Fields are final and set once in the private constructor, so a binding always refers to the
 * views it was created with.
 */
public final class AccountActivityChooseUserHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final TextView sureSubmitView;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final ImageView takeCameraImage;

  @NonNull
  public final TitleBar titleBar;

  private AccountActivityChooseUserHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listRecyclerView, @NonNull TextView sureSubmitView,
      @NonNull CircleImageView userImage, @NonNull ImageView takeCameraImage,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.listRecyclerView = listRecyclerView;
    this.sureSubmitView = sureSubmitView;
    this.userImage = userImage;
    this.takeCameraImage = takeCameraImage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityChooseUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityChooseUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though nothing is attached yet, so the inflater can size the
    // root's layout params for that parent. If attachToParent is true and the parent is null, the
    // call fails at addView.
    View root = inflater.inflate(R.layout.account_activity_choose_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityChooseUserHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records the name of the view it needs, reported if that view is absent.
    String missingId;
    // Lookups run in a fixed order and stop at the first null, so only one missing view is
    // reported even when several are absent. The reported name is the camelCase form of the id;
    // for example, choose_user_img gives chooseUserImg.
    missingId: {
      missingId = "chooseHeaderListRecycleView";
      RecyclerView listRecyclerView =
          (RecyclerView) rootView.findViewById(R.id.choose_header_list_recycle_view);
      if (listRecyclerView == null) {
        break missingId;
      }

      missingId = "chooseHeaderSureSubmitView";
      TextView sureSubmitView = (TextView) rootView.findViewById(R.id.choose_header_sure_submit_view);
      if (sureSubmitView == null) {
        break missingId;
      }

      missingId = "chooseUserImg";
      CircleImageView userImage = (CircleImageView) rootView.findViewById(R.id.choose_user_img);
      if (userImage == null) {
        break missingId;
      }

      missingId = "ivTakeCamera";
      ImageView takeCameraImage = (ImageView) rootView.findViewById(R.id.iv_take_camera);
      if (takeCameraImage == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new AccountActivityChooseUserHeaderBinding((LinearLayout) rootView, listRecyclerView,
          sureSubmitView, userImage, takeCameraImage, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
