/*
 * Binding for the single-message toast layout. inflate creates the view tree, and bind checks for
 * the message text view, keeping it and the LinearLayout root in final fields.
 */
package com.lorlanex.android.platform.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widget.R;

public final class ToastCustomCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastMsg;

  private ToastCustomCommonBinding(@NonNull LinearLayout rootView, @NonNull TextView toastMsg) {
    this.rootView = rootView;
    this.toastMsg = toastMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that the
    // inflated root, not the parent, goes to bind, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.toast_custom_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomCommonBinding bind(@NonNull View rootView) {
    TextView toastMsg = (TextView) rootView.findViewById(R.id.tv_toast_msg);
    if (toastMsg == null) {
      // With only one required view, the name is written directly instead of being tracked through
      // a labelled block.
      throw new NullPointerException("Missing required view with ID: ".concat("tvToastMsg"));
    }
    // The layout's root must be a LinearLayout for this cast to succeed.
    return new ToastCustomCommonBinding((LinearLayout) rootView, toastMsg);
  }
}
