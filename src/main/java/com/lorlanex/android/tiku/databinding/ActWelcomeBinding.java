/*
 * Gives typed access to ten child views of the act_welcome layout, whose root is a
 * ConstraintLayout. They are five ImageViews, a ConstraintLayout Group, a LinearLayout, a TextView
 * and two CanvasClipTextViews. inflate builds the tree and hands its root to bind. bind finds each
 * id in order and constructs the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing one. The fields are final, so a binding never
 * changes which views it points at.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.bgcanvas.CanvasClipTextView;
import com.lorlanex.android.tiku.R;

public final class ActWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView edu24Logo;

  /**
   * A ConstraintLayout Group is itself a view in the tree, so it is found by findViewById like the
   * others. The views it controls are referenced by id, not held as children.
   */
  @NonNull
  public final Group groupSplashButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivFlashPics;

  @NonNull
  public final ImageView ivSplashLogo;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ImageView spaceLine;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final CanvasClipTextView tvSeeDetail;

  @NonNull
  public final CanvasClipTextView tvSkip;

  private ActWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView edu24Logo,
      @NonNull Group groupSplashButton, @NonNull ImageView imageView2,
      @NonNull ImageView ivFlashPics, @NonNull ImageView ivSplashLogo,
      @NonNull LinearLayout layoutBottom, @NonNull ImageView spaceLine,
      @NonNull TextView textVersion, @NonNull CanvasClipTextView tvSeeDetail,
      @NonNull CanvasClipTextView tvSkip) {
    this.rootView = rootView;
    this.edu24Logo = edu24Logo;
    this.groupSplashButton = groupSplashButton;
    this.imageView2 = imageView2;
    this.ivFlashPics = ivFlashPics;
    this.ivSplashLogo = ivSplashLogo;
    this.layoutBottom = layoutBottom;
    this.spaceLine = spaceLine;
    this.textVersion = textVersion;
    this.tvSeeDetail = tvSeeDetail;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params during inflation. Attaching happens afterwards through
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWelcomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingView;
    // A break skips the return and lands on the throw, carrying the name assigned last.
    missingId: {
      missingView = "edu24Logo";
      ImageView edu24Logo = rootView.findViewById(R.id.edu24_logo);
      if (edu24Logo == null) {
        break missingId;
      }

      missingView = "groupSplashButton";
      Group groupSplashButton = rootView.findViewById(R.id.group_splash_button);
      if (groupSplashButton == null) {
        break missingId;
      }

      // Here the id and the reported name are both imageView2, unlike the snake_case ids
      // elsewhere.
      missingView = "imageView2";
      ImageView imageView2 = rootView.findViewById(R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      missingView = "ivFlashPics";
      ImageView ivFlashPics = rootView.findViewById(R.id.iv_flash_pics);
      if (ivFlashPics == null) {
        break missingId;
      }

      missingView = "ivSplashLogo";
      ImageView ivSplashLogo = rootView.findViewById(R.id.iv_splash_logo);
      if (ivSplashLogo == null) {
        break missingId;
      }

      missingView = "layoutBottom";
      LinearLayout layoutBottom = rootView.findViewById(R.id.layout_bottom);
      if (layoutBottom == null) {
        break missingId;
      }

      missingView = "spaceLine";
      ImageView spaceLine = rootView.findViewById(R.id.space_line);
      if (spaceLine == null) {
        break missingId;
      }

      missingView = "textVersion";
      TextView textVersion = rootView.findViewById(R.id.text_version);
      if (textVersion == null) {
        break missingId;
      }

      missingView = "tvSeeDetail";
      // The assignment casts the found view to CanvasClipTextView. If this id belongs to another
      // view class, it throws ClassCastException instead of reaching the null check.
      CanvasClipTextView tvSeeDetail = rootView.findViewById(R.id.tv_see_detail);
      if (tvSeeDetail == null) {
        break missingId;
      }

      missingView = "tvSkip";
      CanvasClipTextView tvSkip = rootView.findViewById(R.id.tv_skip);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only with all ten views found. The cast requires the view given to bind to be a
      // ConstraintLayout.
      return new ActWelcomeBinding((ConstraintLayout) rootView, edu24Logo, groupSplashButton,
          imageView2, ivFlashPics, ivSplashLogo, layoutBottom, spaceLine, textVersion, tvSeeDetail,
          tvSkip);
    }
    // For example, a tree without text_version passes the seven earlier lookups and then throws
    // with a message ending in textVersion.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
