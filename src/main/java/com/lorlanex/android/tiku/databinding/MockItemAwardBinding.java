/*
 * Wraps the award item layout: a LinearLayout root with one TextView, awardContent. The inflate
 * overloads inflate without attaching, add the view to the parent on request, and pass the result
 * to bind, which resolves awardContent by ID.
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
 * Binds the views of R.layout.mock_item_award.
 */
public final class MockItemAwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awardContent;

  private MockItemAwardBinding(@NonNull LinearLayout rootView, @NonNull TextView awardContent) {
    this.rootView = rootView;
    this.awardContent = awardContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockItemAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockItemAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching through addView instead of the inflater keeps the returned root equal to the
    // inflated layout root. A true flag with a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.mock_item_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockItemAwardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.award_content;
      TextView awardContent = rootView.findViewById(id);
      if (awardContent == null) {
        break missingId;
      }

      return new MockItemAwardBinding((LinearLayout) rootView, awardContent);
    }
    // Reached only through the break above, so the message ends with the resource name of
    // award_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
