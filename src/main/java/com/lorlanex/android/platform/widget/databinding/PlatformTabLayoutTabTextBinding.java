/*
 * Binds the tab text layout, whose root is itself a TextView with no children looked up. inflate
 * creates and optionally attaches the root, and bind wraps it.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformTabLayoutTabTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PlatformTabLayoutTabTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformTabLayoutTabTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformTabLayoutTabTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.platform_tab_layout_tab_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformTabLayoutTabTextBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would dereference rootView, so a null root is rejected
    // here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView, or this cast throws ClassCastException.
    return new PlatformTabLayoutTabTextBinding((TextView) rootView);
  }
}
