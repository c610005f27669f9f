/*
 * Binds the tab icon layout, whose root is itself an ImageView with no children looked up. inflate
 * creates and optionally attaches the root, then bind wraps it.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformTabLayoutTabIconBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private PlatformTabLayoutTabIconBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformTabLayoutTabIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformTabLayoutTabIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only provides layout params; the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.platform_tab_layout_tab_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformTabLayoutTabIconBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView here, so this check is what stops a null root from
    // being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is the ImageView, so a root of any other type throws ClassCastException.
    return new PlatformTabLayoutTabIconBinding((ImageView) rootView);
  }
}
