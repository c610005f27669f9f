/*
 * Binding for the toast layout that shows a status icon next to the message. inflate builds the
 * tree and passes its root to bind, which finds the icon and the text view and throws with the
 * name of the first one that is absent. The result keeps both children and the LinearLayout root
 * as final fields.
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

public final class ToastCustomWithStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastStatusIcon;

  @NonNull
  public final TextView toastMsg;

  private ToastCustomWithStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toastStatusIcon, @NonNull TextView toastMsg) {
    this.rootView = rootView;
    this.toastStatusIcon = toastStatusIcon;
    this.toastMsg = toastMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomWithStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomWithStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching, then adds the root by hand
    // when asked. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.toast_custom_with_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomWithStatusBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found
    String missingId;
    // missingId is set before every lookup, so a break leaves the name of the view that was not
    // found. Finding both views returns from inside the block.
    missingId: {
      missingId = "ivToastStatus";
      ImageView toastStatusIcon = (ImageView) rootView.findViewById(R.id.iv_toast_status);
      if (toastStatusIcon == null) {
        break missingId;
      }

      missingId = "tvToastMsg";
      TextView toastMsg = (TextView) rootView.findViewById(R.id.tv_toast_msg);
      if (toastMsg == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's root must be one.
      return new ToastCustomWithStatusBinding((LinearLayout) rootView, toastStatusIcon, toastMsg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
