/*
 * Binds a layout whose views are added straight into a caller-supplied parent rather than under a
 * root of its own. inflate attaches the content to parent and then binds parent itself. As a
 * result, getRoot returns that container and bind finds iv_wechatsale among its children.
 */
package com.lorlanex.android.wechatsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.wechatsale.R;

public final class WechatsaleImageLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivWechatsale;

  private WechatsaleImageLayoutBinding(@NonNull View rootView, @NonNull ImageView ivWechatsale) {
    this.rootView = rootView;
    this.ivWechatsale = ivWechatsale;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatsaleImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory: without one there is no view to attach the content to and no root to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become children of
    // parent, which is why parent is then bound.
    inflater.inflate(R.layout.wechatsale_image_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WechatsaleImageLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "ivWechatsale";
      ImageView ivWechatsale = (ImageView) rootView.findViewById(R.id.iv_wechatsale);
      if (ivWechatsale == null) {
        break missingId;
      }

      return new WechatsaleImageLayoutBinding(rootView, ivWechatsale);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
