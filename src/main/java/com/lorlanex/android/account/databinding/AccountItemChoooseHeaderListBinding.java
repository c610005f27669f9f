/*
 * Binds a header-list item layout with a LinearLayout root to its single ImageView,
 * itemHeaderImage. The inflate overloads create the tree from
 * R.layout.account_item_chooose_header_list and pass the root to bind, which returns the binding
 * or throws if the image is missing.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;

public final class AccountItemChoooseHeaderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemHeaderImage;

  private AccountItemChoooseHeaderListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemHeaderImage) {
    this.rootView = rootView;
    this.itemHeaderImage = itemHeaderImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemChoooseHeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemChoooseHeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attaching happens through addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_item_chooose_header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemChoooseHeaderListBinding bind(@NonNull View rootView) {
    ImageView itemHeaderImage = rootView.findViewById(R.id.item_header_image);
    if (itemHeaderImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("itemHeaderImage"));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new AccountItemChoooseHeaderListBinding((LinearLayout) rootView, itemHeaderImage);
  }
}
