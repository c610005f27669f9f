/*
 * Binds the trial course item. inflate builds the layout, and bind looks up the section title and
 * the goods card in turn. A missing view fails with that view's resource name.
 */
package com.lorlanex.android.examchannel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.examchannel.R;
import com.lorlanex.android.examchannel.widget.HomeMallTrailGoodsCardView;

/**
 * View binding for home_mall_item_trial_course_v2: a trial course's card, the section's title over the first.
 */
public final class HomeMallItemTrialCourseV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view holder shows it only on its section's first row, and only when it was built to show
   * titles.
   */
  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final HomeMallTrailGoodsCardView goodsCardView;

  private HomeMallItemTrialCourseV2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvSectionTitle, @NonNull HomeMallTrailGoodsCardView goodsCardView) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
    this.goodsCardView = goodsCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMallItemTrialCourseV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMallItemTrialCourseV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for its layout params and attached only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_mall_item_trial_course_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMallItemTrialCourseV2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and id always holds the last id tried. If the title is found but the
    // goods card is missing, the error names goods_card_view.
    missingId: {
      id = R.id.tv_section_title;
      TextView tvSectionTitle = rootView.findViewById(id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = R.id.goods_card_view;
      HomeMallTrailGoodsCardView goodsCardView = rootView.findViewById(id);
      if (goodsCardView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException.
      return new HomeMallItemTrialCourseV2Binding((LinearLayout) rootView, tvSectionTitle, goodsCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
