/*
 * Binds one ranking list row: a LinearLayout root with a rank number, a circular avatar, a name
 * and two index values. There is no one-argument inflate, so callers always pass a parent (which
 * may be null) and an attach flag. bind resolves the five views in layout order and returns an
 * immutable holder. If any view is missing, it throws a NullPointerException naming that id.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.item_ranking_list.
 */
public final class ItemRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRankingNo;

  /**
   * The avatar is a CircleImageView from the platform widgets package. The view with id iv_avatar
   * must be of that class, or findViewById's generic cast fails.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * The two index TextViews are interchangeable by type. Which value goes into which is decided
   * only by the id each was found under.
   */
  @NonNull
  public final TextView tvFirstIndex;

  @NonNull
  public final TextView tvSecondIndex;

  private ItemRankingListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRankingNo, @NonNull CircleImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvFirstIndex, @NonNull TextView tvSecondIndex) {
    this.rootView = rootView;
    this.tvRankingNo = tvRankingNo;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvFirstIndex = tvFirstIndex;
    this.tvSecondIndex = tvSecondIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params without the row being attached. Attaching happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingListBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run from tv_ranking_no to tv_second_index. If tv_name is missing, the exception
    // names tv_name and the two index views are never looked up.
    missingId: {
      id = R.id.tv_ranking_no;
      TextView tvRankingNo = rootView.findViewById(id);
      if (tvRankingNo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_first_index;
      TextView tvFirstIndex = rootView.findViewById(id);
      if (tvFirstIndex == null) {
        break missingId;
      }

      id = R.id.tv_second_index;
      TextView tvSecondIndex = rootView.findViewById(id);
      if (tvSecondIndex == null) {
        break missingId;
      }

      // Four of the five views are TextViews. The argument order must match the constructor
      // exactly, or values end up in the wrong fields without any compile error.
      return new ItemRankingListBinding((LinearLayout) rootView, tvRankingNo, ivAvatar, tvName, tvFirstIndex, tvSecondIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
