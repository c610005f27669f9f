// Binds the views of layout platform_dialog_bulletin, as the view binding of the build would.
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

/**
 * Holds the bulletin dialog's root and its four views, each found once so that callers reach them
 * without further lookups.
 */
public final class PlatformDialogBulletinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private PlatformDialogBulletinBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView confirmButton, @NonNull TextView messageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformDialogBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets default layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformDialogBulletinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; addView below attaches
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.platform_dialog_bulletin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformDialogBulletinBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break straight to the error with id holding the
    // id that failed: if message_view is missing, the exception names that id.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new PlatformDialogBulletinBinding((LinearLayout) rootView, closeButton, confirmButton, messageView, titleView);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
