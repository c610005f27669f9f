/*
 * Binds a title bar and a RecyclerView under a LinearLayout root. inflate builds the view tree,
 * and bind looks the two views up in turn, stopping at the first one that is missing.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.activity_material_group.
 */
public final class ActivityMaterialGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Spelled the same as its id, R.id.recycleView.
   */
  @NonNull
  public final RecyclerView recycleView;

  private ActivityMaterialGroupBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent only shapes the layout parameters; attachToParent
    // with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.activity_material_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a jump out of the block still names the view that failed;
      // the title bar is checked before the list.
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      return new ActivityMaterialGroupBinding((LinearLayout) rootView, titleBar, recycleView);
    }
    // Turns the id into its resource name, so a missing list gives a message ending in the full
    // resource name of recycleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
