/*
 * Wraps the clock-time dialog layout, whose LinearLayout root holds a container, cancel and
 * confirm text views, and two WheelViews for hour and minute. Callers either inflate the layout or
 * pass an existing tree to bind. bind looks up the five children in a fixed order and returns one
 * holder with every reference non-null. If a child is missing, it throws before anything is built.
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

import com.contrarywind.view.WheelView;
import com.lorlanex.android.tiku.R;

public final class PlatformDialogSetClockTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  /**
   * Of the two WheelView references, this one is bound to the wheelview_hour id and the next to
   * wheelview_minute. Swapping those ids in bind would silently swap hour and minute for every
   * caller.
   */
  @NonNull
  public final WheelView wheelviewHour;

  @NonNull
  public final WheelView wheelviewMinute;

  private PlatformDialogSetClockTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull WheelView wheelviewHour, @NonNull WheelView wheelviewMinute) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.wheelviewHour = wheelviewHour;
    this.wheelviewMinute = wheelviewMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformDialogSetClockTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformDialogSetClockTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The root is added to parent afterwards, and only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.platform_dialog_set_clock_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformDialogSetClockTimeBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    int id;
    String missingName;
    // The block is left early as soon as a lookup returns null. Because only the first failure is
    // reported, if both tv_cancel and tv_sure are absent the message names tvCancel.
    missingId: {
      id = R.id.ll_container;
      missingName = "llContainer";
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      missingName = "tvCancel";
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      missingName = "tvSure";
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.wheelview_hour;
      missingName = "wheelviewHour";
      WheelView wheelviewHour = rootView.findViewById(id);
      if (wheelviewHour == null) {
        break missingId;
      }

      id = R.id.wheelview_minute;
      missingName = "wheelviewMinute";
      WheelView wheelviewMinute = rootView.findViewById(id);
      if (wheelviewMinute == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PlatformDialogSetClockTimeBinding((LinearLayout) rootView, llContainer, tvCancel,
          tvSure, wheelviewHour, wheelviewMinute);
    }
    // missingName holds the last name assigned before the break, for example "Missing required
    // view with ID: wheelviewMinute" when only the minute wheel is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
