/*
 * Wraps a bottom bar that is already inflated as part of a larger layout, exposing its two
 * analysis buttons as TextViews. There is no inflate here, so the only entry point is bind on an
 * existing root. A missing button makes bind throw a NullPointerException before the holder is
 * built.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.layout_bottom_analysis, the report screens' bottom bar with the
 * "all analysis" and "wrong analysis" buttons.
 */
public final class LayoutBottomAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllAnalysis;

  @NonNull
  public final TextView tvWrongAnalysis;

  private LayoutBottomAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAllAnalysis, @NonNull TextView tvWrongAnalysis) {
    this.rootView = rootView;
    this.tvAllAnalysis = tvAllAnalysis;
    this.tvWrongAnalysis = tvWrongAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomAnalysisBinding bind(@NonNull View rootView) {
    // Each check throws with a fixed message naming the field rather than the resource, so a
    // failure needs no Resources lookup. tvAllAnalysis is checked before tvWrongAnalysis.
    TextView tvAllAnalysis = rootView.findViewById(R.id.tv_all_analysis);
    if (tvAllAnalysis == null) {
      throw new NullPointerException("Missing required view with ID: tvAllAnalysis");
    }
    TextView tvWrongAnalysis = rootView.findViewById(R.id.tv_wrong_analysis);
    if (tvWrongAnalysis == null) {
      throw new NullPointerException("Missing required view with ID: tvWrongAnalysis");
    }
    // The cast requires the bar's root to be a LinearLayout; a different root fails here with a
    // ClassCastException.
    return new LayoutBottomAnalysisBinding((LinearLayout) rootView, tvAllAnalysis, tvWrongAnalysis);
  }
}
