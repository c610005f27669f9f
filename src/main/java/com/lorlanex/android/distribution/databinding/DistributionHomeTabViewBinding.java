/*
 * Binds the badge, icon and label views of the home tab layout. inflate adds the layout's views
 * straight into a required parent and binds that parent, so the parent itself becomes the
 * binding's root; bind can also be called on any view that contains the three ids.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;

/**
 * ViewBinding layout for R.layout.distribution_home_tab_view
 */
public final class DistributionHomeTabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * ViewId: com.lorlanex.android.distribution:id/badger
   */
  @NonNull
  public final View badge;

  /**
   * ViewId: com.lorlanex.android.distribution:id/image
   */
  @NonNull
  public final ImageView icon;

  /**
   * ViewId: com.lorlanex.android.distribution:id/text
   */
  @NonNull
  public final TextView label;

  private DistributionHomeTabViewBinding(@NonNull View rootView, @NonNull View badge,
      @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.badge = badge;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionHomeTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent" before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind searches parent and
    // getRoot returns it. Calling this twice on one parent adds the views twice.
    inflater.inflate(R.layout.distribution_home_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DistributionHomeTabViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its binding name set.
    String missingId;
    missingId: {
      missingId = "badger";
      View badge = rootView.findViewById(R.id.badger);
      if (badge == null) {
        break missingId;
      }

      missingId = "image";
      ImageView icon = rootView.findViewById(R.id.image);
      if (icon == null) {
        break missingId;
      }

      missingId = "text";
      TextView label = rootView.findViewById(R.id.text);
      if (label == null) {
        break missingId;
      }

      // No cast: the root stays a plain View, so bind accepts any view that contains these three
      // ids.
      return new DistributionHomeTabViewBinding(rootView, badge, icon, label);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
