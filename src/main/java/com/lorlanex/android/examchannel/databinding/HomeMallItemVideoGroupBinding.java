/*
 * Binds a mall home page video section whose layout holds a section title text, a more text, and a
 * recycler view paired with a horizontal refresh container. inflate loads the layout and passes
 * the root to bind, which finds each child in turn and throws on the first one it cannot find. The
 * binding then exposes the children as public final fields.
 */
package com.lorlanex.android.examchannel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.examchannel.R;
import com.lorlanex.android.platform.widgets.pullrefresh.CustomRefreshHorizontal;
import com.lorlanex.android.platform.widgets.text.MediumBoldTextView;

public final class HomeMallItemVideoGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final CustomRefreshHorizontal smartRefreshHorizontal;

  @NonNull
  public final TextView tvVideoMore;

  @NonNull
  public final MediumBoldTextView tvVideoSectionTitle;

  /**
   * Fields are set once here and never change, so one binding stays tied to one inflated view
   * tree.
   */
  private HomeMallItemVideoGroupBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recycleView, @NonNull CustomRefreshHorizontal smartRefreshHorizontal,
      @NonNull TextView tvVideoMore, @NonNull MediumBoldTextView tvVideoSectionTitle) {
    this.root = root;
    this.recycleView = recycleView;
    this.smartRefreshHorizontal = smartRefreshHorizontal;
    this.tvVideoMore = tvVideoMore;
    this.tvVideoSectionTitle = tvVideoSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Convenience form that neither supplies a parent nor attaches the section.
   */
  @NonNull
  public static HomeMallItemVideoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMallItemVideoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled separately below; here the parent only provides layout params for the
    // root.
    View root = inflater.inflate(R.layout.home_mall_item_video_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMallItemVideoGroupBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Lookups run in field order; if both recycle_view and tv_video_more are missing, the
    // exception names recycleView because that check runs first.
    missingId: {
      missingId = "recycleView";
      RecyclerView recycleView = rootView.findViewById(R.id.recycle_view);
      if (recycleView == null) {
        break missingId;
      }

      missingId = "smartRefreshHorizontal";
      CustomRefreshHorizontal smartRefreshHorizontal = rootView.findViewById(R.id.smart_refresh_horizontal);
      if (smartRefreshHorizontal == null) {
        break missingId;
      }

      missingId = "tvVideoMore";
      TextView tvVideoMore = rootView.findViewById(R.id.tv_video_more);
      if (tvVideoMore == null) {
        break missingId;
      }

      missingId = "tvVideoSectionTitle";
      MediumBoldTextView tvVideoSectionTitle = rootView.findViewById(R.id.tv_video_section_title);
      if (tvVideoSectionTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new HomeMallItemVideoGroupBinding((ConstraintLayout) rootView, recycleView,
          smartRefreshHorizontal, tvVideoMore, tvVideoSectionTitle);
    }
    // Only a break reaches this line, so a missing view always surfaces as a NullPointerException
    // rather than a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
