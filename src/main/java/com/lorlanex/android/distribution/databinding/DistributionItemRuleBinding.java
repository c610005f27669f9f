/*
 * Binds the distribution_item_rule layout into one object. inflate builds the view tree and
 * optionally adds it to a parent, then passes it to bind. bind looks up each required child by id
 * and stops at the first one it cannot find. The returned binding keeps the LinearLayout root and
 * three child references, so callers reach them without repeating the lookups.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;

public final class DistributionItemRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final MediumBoldTextView title;

  private DistributionItemRuleBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout linearLayout, @NonNull TextView description,
      @NonNull MediumBoldTextView title) {
    this.root = root;
    this.linearLayout = linearLayout;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DistributionItemRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionItemRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters from it. Attaching is
    // done by hand below, so a true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.distribution_item_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionItemRuleBinding bind(@NonNull View rootView) {
    // Holds the name of the required view being looked up; reported if it is missing.
    String missingId;
    // Each step sets missingId before its lookup, so a break leaves it naming the first absent
    // view. For example, if tv_description is missing, the message ends in "tvDescription" and
    // tv_title is never searched.
    missingId: {
      missingId = "linearLayout2";
      LinearLayout linearLayout2 = rootView.findViewById(R.id.linearLayout2);
      if (linearLayout2 == null) {
        break missingId;
      }

      missingId = "tvDescription";
      TextView description = rootView.findViewById(R.id.tv_description);
      if (description == null) {
        break missingId;
      }

      missingId = "tvTitle";
      MediumBoldTextView title = rootView.findViewById(R.id.tv_title);
      if (title == null) {
        break missingId;
      }

      // The bind argument is cast to LinearLayout, so a root of any other type throws
      // ClassCastException.
      return new DistributionItemRuleBinding((LinearLayout) rootView, linearLayout2, description,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
