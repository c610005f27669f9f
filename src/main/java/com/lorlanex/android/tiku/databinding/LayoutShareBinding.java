/*
 * Holds typed references to the share layout's image, text and CanvasClipConst container, all
 * found under a CanvasClipConst root. Both inflate overloads build the tree and pass it to bind,
 * which either returns the holder or throws naming the first child it could not find.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipConst;
import com.lorlanex.android.tiku.R;

public final class LayoutShareBinding implements ViewBinding {
  @NonNull
  private final CanvasClipConst rootView;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final CanvasClipConst layoutRoot;

  @NonNull
  public final TextView tvShareText;

  private LayoutShareBinding(@NonNull CanvasClipConst rootView, @NonNull ImageView ivShare,
      @NonNull CanvasClipConst layoutRoot, @NonNull TextView tvShareText) {
    this.rootView = rootView;
    this.ivShare = ivShare;
    this.layoutRoot = layoutRoot;
    this.tvShareText = tvShareText;
  }

  @Override
  @NonNull
  public CanvasClipConst getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // it. Attaching happens only below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    int id;
    String missingName;
    // Any break leaves this labeled block and reaches the throw. The lookups run in the order
    // iv_share, layout_root, tv_share_text.
    missingId: {
      id = R.id.iv_share;
      missingName = "ivShare";
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_root;
      missingName = "layoutRoot";
      // findViewById also matches the root itself, so if the root carries this id, the field is
      // the same object as rootView.
      CanvasClipConst layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_share_text;
      missingName = "tvShareText";
      TextView tvShareText = rootView.findViewById(id);
      if (tvShareText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CanvasClipConst.
      return new LayoutShareBinding((CanvasClipConst) rootView, ivShare, layoutRoot, tvShareText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
