/*
 * Binds the order_item_hbfq_detail layout. inflate loads it, and bind resolves itemRootView,
 * textFenqiDetail and textFree under the root. bind returns a holder of final references, or
 * throws a NullPointerException that names the first missing child. getRoot returns the outer
 * ConstraintLayout. Because findViewById checks the view it is called on before its children, that
 * root is the same object as itemRootView when the root itself carries the item_root_view ID.
 */
package com.zaltenex.newclass.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltenex.newclass.pay.R;

public final class OrderItemHbfqDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemRootView;

  @NonNull
  public final TextView textFenqiDetail;

  @NonNull
  public final TextView textFree;

  private OrderItemHbfqDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRootView, @NonNull TextView textFenqiDetail,
      @NonNull TextView textFree) {
    this.rootView = rootView;
    this.itemRootView = itemRootView;
    this.textFenqiDetail = textFenqiDetail;
    this.textFree = textFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemHbfqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Whatever attachToParent is, the returned binding wraps the inflated root, not the parent, so
   * getRoot never yields the container.
   */
  @NonNull
  public static OrderItemHbfqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item_hbfq_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemHbfqDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its name kept for the error message.
    String missingId;
    missingId: {
      missingId = "itemRootView";
      ConstraintLayout itemRootView = (ConstraintLayout) rootView.findViewById(R.id.item_root_view);
      if (itemRootView == null) {
        break missingId;
      }

      missingId = "textFenqiDetail";
      TextView textFenqiDetail = (TextView) rootView.findViewById(R.id.text_fenqi_detail);
      if (textFenqiDetail == null) {
        break missingId;
      }

      missingId = "textFree";
      TextView textFree = (TextView) rootView.findViewById(R.id.text_free);
      if (textFree == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root is cast to ConstraintLayout, so a
      // different root type fails with a ClassCastException.
      return new OrderItemHbfqDetailBinding((ConstraintLayout) rootView, itemRootView,
          textFenqiDetail, textFree);
    }
    // For example, a root lacking text_free passes the first two lookups, sets missingId to
    // "textFree" and throws "Missing required view with ID: textFree".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
