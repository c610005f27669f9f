/*
 * Binds one feature tile: a FrameLayout root with a text label and a "new" marker, both TextViews.
 * inflate builds the tile and bind looks up the two views by id. bind throws a
 * NullPointerException naming the first id it cannot find. The holder's fields are final, so one
 * binding always refers to the same tile's views.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.home_item_feature (one feature tile).
 */
public final class HomeItemFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * The marker must exist in the layout for every tile, whether or not it is shown, because bind
   * rejects a layout without new_mark.
   */
  @NonNull
  public final TextView newMark;

  private HomeItemFeatureBinding(@NonNull FrameLayout rootView, @NonNull TextView text, @NonNull TextView newMark) {
    this.rootView = rootView;
    this.text = text;
    this.newMark = newMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the tile's FrameLayout
    // root, which is what bind casts. With attaching, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.home_item_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemFeatureBinding bind(@NonNull View rootView) {
    int id;
    // text is checked before new_mark. If both are missing, only text is reported, because the
    // first break ends the block.
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.new_mark;
      TextView newMark = rootView.findViewById(id);
      if (newMark == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; the two TextViews are passed in lookup order.
      return new HomeItemFeatureBinding((FrameLayout) rootView, text, newMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
