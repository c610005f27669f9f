/*
 * Wraps a group item layout: a LinearLayout root with an ImageView cover and TextViews title,
 * count and status. Instances come from bind, either directly on an existing view or through the
 * inflate overloads. bind rejects any layout lacking one of those four IDs.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.material_item_group.
 */
public final class MaterialItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView status;

  private MaterialItemGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView title, @NonNull TextView count, @NonNull TextView status) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.count = count;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attach false keeps the parent-derived layout params while
    // letting this method decide about attaching. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.material_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialItemGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cover, title, count, status, and the first null breaks out with id
    // naming that view. For example, a layout missing both count and status reports count.
    missingId: {
      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast is unchecked.
      return new MaterialItemGroupBinding((LinearLayout) rootView, cover, title, count, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
