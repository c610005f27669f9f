/*
 * Wraps the distribution_item_select_tab layout, whose root must itself be a TextView, together
 * with the tv_name view found inside it. inflate builds the tree and hands it to bind, which
 * throws when tv_name cannot be found.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;

public final class DistributionItemSelectTabBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView name;

  private DistributionItemSelectTabBinding(@NonNull TextView root, @NonNull TextView name) {
    this.root = root;
    this.name = name;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static DistributionItemSelectTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionItemSelectTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so attachToParent set to true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.distribution_item_select_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionItemSelectTabBinding bind(@NonNull View rootView) {
    // Holds the name of the required view being looked up; reported if it is missing.
    String missingId;
    // With only one required view, a break always leaves missingId as "tvName", and the exception
    // reports that name.
    missingId: {
      missingId = "tvName";
      TextView name = rootView.findViewById(R.id.tv_name);
      if (name == null) {
        break missingId;
      }

      // The bind argument must be a TextView; any other root type throws ClassCastException here.
      return new DistributionItemSelectTabBinding((TextView) rootView, name);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
