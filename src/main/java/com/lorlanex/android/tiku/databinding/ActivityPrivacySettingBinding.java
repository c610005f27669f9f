/*
 * Maps the R.layout.activity_privacy_setting layout, with a ConstraintLayout root, to four typed
 * fields: a SwitchCompat, a TitleBar and two TextViews. inflate produces the root, optionally adds
 * it to parent, and passes it to bind. bind checks each ID in declared order and either builds the
 * instance with all four fields non-null or throws a NullPointerException naming the first absent
 * view.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Located by R.id.switch_recommend; the binding only holds the reference and sets no listener or
   * checked state, so those are left to the code that uses it.
   */
  @NonNull
  public final SwitchCompat switchRecommend;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvItemRecommendSubtitle;

  @NonNull
  public final TextView tvItemRecommendTitle;

  private ActivityPrivacySettingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SwitchCompat switchRecommend, @NonNull TitleBar titleBar,
      @NonNull TextView tvItemRecommendSubtitle, @NonNull TextView tvItemRecommendTitle) {
    this.rootLayout = rootLayout;
    this.switchRecommend = switchRecommend;
    this.titleBar = titleBar;
    this.tvItemRecommendSubtitle = tvItemRecommendSubtitle;
    this.tvItemRecommendTitle = tvItemRecommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the root, not parent, comes back; attachToParent true then
    // adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // Each step assigns missingId before its lookup, so a break always leaves the name of the view
    // just found missing; for example, with only tv_item_recommend_title absent, the message ends
    // in tvItemRecommendTitle.
    missingId: {
      missingId = "switchRecommend";
      SwitchCompat switchRecommend = (SwitchCompat) rootView.findViewById(R.id.switch_recommend);
      if (switchRecommend == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      missingId = "tvItemRecommendSubtitle";
      TextView tvItemRecommendSubtitle = (TextView) rootView.findViewById(R.id.tv_item_recommend_subtitle);
      if (tvItemRecommendSubtitle == null) {
        break missingId;
      }

      missingId = "tvItemRecommendTitle";
      TextView tvItemRecommendTitle = (TextView) rootView.findViewById(R.id.tv_item_recommend_title);
      if (tvItemRecommendTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityPrivacySettingBinding((ConstraintLayout) rootView, switchRecommend,
          titleBar, tvItemRecommendSubtitle, tvItemRecommendTitle);
    }
    // The prefix is fixed and the suffix is the field name held in missingId at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
