/*
 * Binds four views of the acticity_debug layout under a LinearLayout root: three SwitchCompat
 * toggles and a TitleBar. inflate builds the tree and passes it to bind. bind looks each id up in
 * order and constructs the binding only when all four are present; otherwise it throws a
 * NullPointerException naming the first absent view.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;

public final class ActicityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchHttp;

  @NonNull
  public final SwitchCompat switchLive;

  @NonNull
  public final SwitchCompat switchMiniprogram;

  @NonNull
  public final TitleBar titleBar;

  private ActicityDebugBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchHttp,
      @NonNull SwitchCompat switchLive, @NonNull SwitchCompat switchMiniprogram,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.switchHttp = switchHttp;
    this.switchLive = switchLive;
    this.switchMiniprogram = switchMiniprogram;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActicityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params. Attaching, when asked, is done with addView after inflation
   * and needs a non-null parent.
   */
  @NonNull
  public static ActicityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acticity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActicityDebugBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingView;
    // Any failed lookup breaks to the throw with the name assigned just before it. For example, a
    // tree without switch_live reports switchLive.
    missingId: {
      missingView = "switchHttp";
      SwitchCompat switchHttp = rootView.findViewById(R.id.switch_http);
      if (switchHttp == null) {
        break missingId;
      }

      missingView = "switchLive";
      SwitchCompat switchLive = rootView.findViewById(R.id.switch_live);
      if (switchLive == null) {
        break missingId;
      }

      missingView = "switchMiniprogram";
      SwitchCompat switchMiniprogram = rootView.findViewById(R.id.switch_miniprogram);
      if (switchMiniprogram == null) {
        break missingId;
      }

      missingView = "titleBar";
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // All four views are non-null here. The cast throws ClassCastException unless the view given
      // to bind is a LinearLayout.
      return new ActicityDebugBinding((LinearLayout) rootView, switchHttp, switchLive,
          switchMiniprogram, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
