/*
 * Binds the gift entry layout. inflate builds the view tree and hands it to bind, which checks
 * that the one required view, the gift ImageView, is present before wrapping it with the
 * FrameLayout root.
 */
package com.lorlanex.android.examchannel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.examchannel.R;

/**
 * View binding for home_mall_item_new_gift: the new user gift entry's picture.
 */
public final class HomeMallItemNewGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGift;

  private HomeMallItemNewGiftBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivGift) {
    this.rootView = rootView;
    this.ivGift = ivGift;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMallItemNewGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMallItemNewGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent so its layout params apply, but attached only below and only
    // when asked. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.home_mall_item_new_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMallItemNewGiftBinding bind(@NonNull View rootView) {
    int id;
    // If the view is missing, the code breaks out of this labelled block with id still holding
    // that view's id, so the exception below can name it.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of any other type throws ClassCastException.
      return new HomeMallItemNewGiftBinding((FrameLayout) rootView, ivGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
