/*
 * Binds the share item layout and gives typed access to its icon and name views. Both inflate
 * overloads end in bind, and bind can also take a root that was inflated elsewhere. bind finds
 * each child by resource ID and returns a binding that holds the root and both children. If a
 * child is absent, it throws instead.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class PlatformItemShareViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private PlatformItemShareViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformItemShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformItemShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by the explicit addView below, so a caller passing attachToParent true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.platform_item_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformItemShareViewBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so breaking out of this block leaves it naming the
    // lookup that failed.
    missingId: {
      missingId = "ivIcon";
      ImageView ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the view passed to bind must itself be a
      // LinearLayout, or a ClassCastException follows.
      return new PlatformItemShareViewBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    // Example: if iv_icon resolves but tv_name does not, the message ends in "tvName".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
