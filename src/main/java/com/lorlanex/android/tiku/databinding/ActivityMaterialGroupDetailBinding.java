/*
 * Binds five views of the layout under a LinearLayout root: two texts, a button, another text and
 * a list. inflate builds the tree, and bind checks the views in the order title, status,
 * createGroup, myMaterial, recycleView, stopping at the first one that is missing.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.activity_material_group_detail.
 */
public final class ActivityMaterialGroupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView status;

  @NonNull
  public final Button createGroup;

  @NonNull
  public final TextView myMaterial;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Private, so it is called only from bind, after all five lookups have succeeded.
   */
  private ActivityMaterialGroupDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView status, @NonNull Button createGroup, @NonNull TextView myMaterial, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.title = title;
    this.status = status;
    this.createGroup = createGroup;
    this.myMaterial = myMaterial;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to it afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_material_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialGroupDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break reports that view, and no later view is looked up
    // once one is missing; for example, a layout without status fails naming status even if
    // createGroup is also absent.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.createGroup;
      Button createGroup = rootView.findViewById(id);
      if (createGroup == null) {
        break missingId;
      }

      id = R.id.myMaterial;
      TextView myMaterial = rootView.findViewById(id);
      if (myMaterial == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // Throws ClassCastException before anything is built if the root is not a LinearLayout.
      return new ActivityMaterialGroupDetailBinding((LinearLayout) rootView, title, status, createGroup, myMaterial, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
