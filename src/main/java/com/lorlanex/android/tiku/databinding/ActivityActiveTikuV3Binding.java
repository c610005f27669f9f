/*
 * Binds the five views of the activity_active_tiku_v3 layout, whose root is a ConstraintLayout, to
 * public final fields. The inflate methods load the layout and pass its root to bind. bind checks
 * each view in turn and either builds the binding through the private constructor or throws a
 * NullPointerException naming the first absent view.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView;
import com.lorlanex.android.tiku.R;

public final class ActivityActiveTikuV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CanvasClipTextView addChatView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCheckActive;

  private ActivityActiveTikuV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull CanvasClipTextView addChatView, @NonNull ImageView ivClose, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvCheckActive) {
    this.rootView = rootView;
    this.addChatView = addChatView;
    this.ivClose = ivClose;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCheckActive = tvCheckActive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Short form for a detached root: no parent supplies layout params and nothing is attached.
   */
  @NonNull
  public static ActivityActiveTikuV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveTikuV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching, when requested, happens on the next step
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_active_tiku_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: addChatView, ivClose, tv1, tv2, tvCheckActive. If only tv2 is
   * absent, three lookups succeed and the message ends with tv2; tvCheckActive is then never
   * looked up.
   */
  @NonNull
  public static ActivityActiveTikuV3Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.add_chat_view;
      CanvasClipTextView addChatView = rootView.findViewById(id);
      if (addChatView == null) {
        missingId = "addChatView";
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        missingId = "tv1";
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        missingId = "tv2";
        break missingId;
      }

      id = R.id.tv_check_active;
      TextView tvCheckActive = rootView.findViewById(id);
      if (tvCheckActive == null) {
        missingId = "tvCheckActive";
        break missingId;
      }

      // The view passed to bind must be a ConstraintLayout; a root of any other class throws a
      // ClassCastException here.
      return new ActivityActiveTikuV3Binding((ConstraintLayout) rootView, addChatView, ivClose, tv1,
          tv2, tvCheckActive);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
