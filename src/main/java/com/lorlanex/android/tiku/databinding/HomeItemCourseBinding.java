/*
 * Inflates the home_item_course layout, or wraps one that is already inflated, and keeps typed
 * references to its FrameLayout root and the GoodsCardView inside it. Both inflate overloads end
 * in bind, which looks up the card view by id. bind then either builds the immutable holder or
 * throws a NullPointerException that names the missing id. Any root passed to bind must be a
 * FrameLayout, because bind casts it to that type before calling the constructor.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.goodscardview.GoodsCardView;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.home_item_course (one goods group's card).
 */
public final class HomeItemCourseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GoodsCardView goodsCardView;

  private HomeItemCourseBinding(@NonNull FrameLayout rootView, @NonNull GoodsCardView goodsCardView) {
    this.rootView = rootView;
    this.goodsCardView = goodsCardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply layout params. It also
    // makes inflate return the layout's own root rather than the parent, which bind needs. The
    // root is added separately only when asked, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.home_item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemCourseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the constructor call. id still holds the id that
    // failed, so the message names goods_card_view by its full resource name.
    missingId: {
      id = R.id.goods_card_view;
      GoodsCardView goodsCardView = rootView.findViewById(id);
      if (goodsCardView == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root. Any other root type fails here with a
      // ClassCastException instead of the missing-id message.
      return new HomeItemCourseBinding((FrameLayout) rootView, goodsCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
