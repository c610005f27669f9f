/*
 * Binds the ranking list's header row, a LinearLayout root whose third and fourth labels are
 * exposed as TextViews so callers can change their text. Only the three-argument inflate exists.
 * It hands the new root to bind, which resolves both labels or throws a NullPointerException
 * naming the missing id.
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
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.item_ranking_list_title.
 */
public final class ItemRankingListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the third and fourth labels have fields. Any other text in the header cannot be changed
   * through this binding.
   */
  @NonNull
  public final TextView tvThirdLabel;

  @NonNull
  public final TextView tvFourthLabel;

  private ItemRankingListTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvThirdLabel, @NonNull TextView tvFourthLabel) {
    this.rootView = rootView;
    this.tvThirdLabel = tvThirdLabel;
    this.tvFourthLabel = tvFourthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingListTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // As with the row binding, attaching is done by addView after inflation. A null parent is only
    // valid when attachToParent is false.
    View root = inflater.inflate(R.layout.item_ranking_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingListTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_third_label is checked first. If both labels are missing, only tv_third_label is
      // reported.
      id = R.id.tv_third_label;
      TextView tvThirdLabel = rootView.findViewById(id);
      if (tvThirdLabel == null) {
        break missingId;
      }

      id = R.id.tv_fourth_label;
      TextView tvFourthLabel = rootView.findViewById(id);
      if (tvFourthLabel == null) {
        break missingId;
      }

      // The cast requires the header's root to be a LinearLayout.
      return new ItemRankingListTitleBinding((LinearLayout) rootView, tvThirdLabel, tvFourthLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
