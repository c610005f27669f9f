/*
 * Binds one material group row: a LinearLayout root with a section title and a "more" TextView.
 * Each row carries the section title view, so the layout can show the title on the section's first
 * row. inflate builds the row and bind resolves both views or throws a NullPointerException naming
 * the missing one. The holder is immutable once built.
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
 * Binds the views of R.layout.home_item_material (a material group row; the first row of the section shows the section's title).
 */
public final class HomeItemMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * sectionTitle is bound on every row, not only the first. The layout must contain section_title
   * on each row; showing or hiding it is up to the caller.
   */
  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView more;

  private HomeItemMaterialBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTitle, @NonNull TextView more) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.more = more;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. The row is added to it only when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.home_item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // section_title is checked before more. If both are missing, only section_title is reported.
      id = R.id.section_title;
      TextView sectionTitle = rootView.findViewById(id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new HomeItemMaterialBinding((LinearLayout) rootView, sectionTitle, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
