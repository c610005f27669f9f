/*
 * Wraps the explanation item layout: a LinearLayout root and one TextView, explainContent. Both
 * inflate overloads end in bind, which also serves views inflated elsewhere. bind throws
 * NullPointerException with the missing ID's resource name if explainContent is absent.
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
 * Binds the views of R.layout.mock_item_explain.
 */
public final class MockItemExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explainContent;

  private MockItemExplainBinding(@NonNull LinearLayout rootView, @NonNull TextView explainContent) {
    this.rootView = rootView;
    this.explainContent = explainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockItemExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockItemExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since the flag is handled here
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.mock_item_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockItemExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.explain_content;
      TextView explainContent = rootView.findViewById(id);
      if (explainContent == null) {
        break missingId;
      }

      // Reached only after explainContent is found. The unchecked root cast throws
      // ClassCastException for a root that is not a LinearLayout.
      return new MockItemExplainBinding((LinearLayout) rootView, explainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
