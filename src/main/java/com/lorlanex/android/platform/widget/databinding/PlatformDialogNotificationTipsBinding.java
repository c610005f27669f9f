// Binds the views of layout platform_dialog_notification_tips, as the view binding of the build would.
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
 * Holds the notification tips dialog's root with its close button, message text and open button,
 * all looked up once by bind.
 */
public final class PlatformDialogNotificationTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView openButton;

  /**
   * Reached only through bind, so every view passed in has already been found.
   */
  private PlatformDialogNotificationTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView messageText, @NonNull TextView openButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformDialogNotificationTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformDialogNotificationTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.platform_dialog_notification_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformDialogNotificationTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block with id left at the failing lookup, so a layout
    // without open_button reports open_button.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.open_button;
      TextView openButton = rootView.findViewById(id);
      if (openButton == null) {
        break missingId;
      }

      // A ClassCastException follows if the layout's root isn't a LinearLayout.
      return new PlatformDialogNotificationTipsBinding((LinearLayout) rootView, closeButton, messageText, openButton);
    }
    // The resource name, in package:type/name form, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
