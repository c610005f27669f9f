/*
 * Binds the home screen's contact entry: a LinearLayout root holding a title, a description and an
 * add action, all TextViews. inflate builds the entry and passes it to bind. bind looks up the
 * three views in order and throws a NullPointerException naming the first id that is missing. The
 * fields are set once by the private constructor and never reassigned.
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
 * Binds the views of R.layout.home_item_wechat_sale (the home's teacher or group contact entry).
 */
public final class HomeItemWechatSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  /**
   * tvAdd is a plain TextView, so any click handling is attached to it directly.
   */
  @NonNull
  public final TextView tvAdd;

  private HomeItemWechatSaleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemWechatSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemWechatSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching keeps the returned view as the entry's own root. The
    // root is added separately only when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.home_item_wechat_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemWechatSaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are resolved in the order tv_title, tv_desc, tv_add. If tv_desc is missing, id holds
      // R.id.tv_desc when the block is left, and tv_add is never looked up.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Arguments follow the
      // constructor's parameter order.
      return new HomeItemWechatSaleBinding((LinearLayout) rootView, tvTitle, tvDesc, tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
