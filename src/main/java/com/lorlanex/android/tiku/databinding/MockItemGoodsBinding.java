/*
 * Wraps a goods item layout: a LinearLayout root with five TextViews, title, boughtCount,
 * salePrice, originalPrice and btnBuy. Every inflate path ends in bind, which can also wrap an
 * existing view. bind resolves the five children by ID in a fixed order and throws
 * NullPointerException naming the first one missing.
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
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.mock_item_goods.
 */
public final class MockItemGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView boughtCount;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView btnBuy;

  private MockItemGoodsBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView boughtCount, @NonNull TextView salePrice, @NonNull TextView originalPrice, @NonNull TextView btnBuy) {
    this.rootView = rootView;
    this.title = title;
    this.boughtCount = boughtCount;
    this.salePrice = salePrice;
    this.originalPrice = originalPrice;
    this.btnBuy = btnBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockItemGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mock_item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockItemGoodsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so when one returns null the break carries that ID
    // out. For example, a layout lacking both sale_price and btn_buy reports only sale_price.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.bought_count;
      TextView boughtCount = rootView.findViewById(id);
      if (boughtCount == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = rootView.findViewById(id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = rootView.findViewById(id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      // btnBuy is assigned as a TextView, so the view under btn_buy must be a TextView or a
      // subclass, or the assignment throws ClassCastException.
      TextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      return new MockItemGoodsBinding((LinearLayout) rootView, title, boughtCount, salePrice, originalPrice, btnBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
