/*
 * Binds the common dialog list item layout, exposing its separator view and item name text. The
 * inflate overloads inflate the layout without attaching it, add it to the parent only on request,
 * and hand the root to bind. bind looks up both children by ID. It returns the binding or throws
 * naming the first missing child.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformLayoutDialogCommonListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView textItemName;

  private PlatformLayoutDialogCommonListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View lineView, @NonNull TextView textItemName) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.textItemName = textItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformLayoutDialogCommonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformLayoutDialogCommonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater size the root from the parent's
    // layout params without adding it yet.
    View root = inflater.inflate(R.layout.platform_layout_dialog_common_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformLayoutDialogCommonListItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "lineView";
      // lineView is looked up as a plain View with no cast, so the layout may use any view type
      // for it.
      View lineView = rootView.findViewById(R.id.line_view);
      if (lineView == null) {
        break missingId;
      }

      missingId = "textItemName";
      TextView textItemName = (TextView) rootView.findViewById(R.id.text_item_name);
      if (textItemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PlatformLayoutDialogCommonListItemBinding((LinearLayout) rootView, lineView,
          textItemName);
    }
    // Lookups run in field order, so when both are missing only "lineView" is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
