/*
 * Gives typed access to the fragment_home_index title area: a LinearLayout root with a countdown
 * LinearLayout and four TextViews. Both inflate overloads end in bind, which looks up the five
 * views one after another and keeps the id of the current lookup. It either constructs the binding
 * with all five or throws a NullPointerException that names the first missing id.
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
 * Binds the views of R.layout.fragment_home_index: the home index's title bar (category, subject
 * edit, app alias, exam countdown) above its subjects' pages.
 */
public final class FragmentHomeIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the countdown; tvCountDownDay is looked up from the root rather than from this layout,
   * so the binding does not depend on where it sits inside it.
   */
  @NonNull
  public final LinearLayout countDownLayout;

  @NonNull
  public final TextView editSubjectView;

  @NonNull
  public final TextView homeTitleText;

  @NonNull
  public final TextView tvAppAlias;

  @NonNull
  public final TextView tvCountDownDay;

  private FragmentHomeIndexBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout countDownLayout,
      @NonNull TextView editSubjectView, @NonNull TextView homeTitleText, @NonNull TextView tvAppAlias,
      @NonNull TextView tvCountDownDay) {
    this.rootView = rootView;
    this.countDownLayout = countDownLayout;
    this.editSubjectView = editSubjectView;
    this.homeTitleText = homeTitleText;
    this.tvAppAlias = tvAppAlias;
    this.tvCountDownDay = tvCountDownDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while leaving attachment off still lets the inflater size the root's layout
    // params from parent; the root is attached afterward only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countDownLayout;
      LinearLayout countDownLayout = rootView.findViewById(id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.editSubjectView;
      TextView editSubjectView = rootView.findViewById(id);
      if (editSubjectView == null) {
        break missingId;
      }

      id = R.id.homeTitleText;
      TextView homeTitleText = rootView.findViewById(id);
      if (homeTitleText == null) {
        break missingId;
      }

      id = R.id.tvAppAlias;
      TextView tvAppAlias = rootView.findViewById(id);
      if (tvAppAlias == null) {
        break missingId;
      }

      id = R.id.tvCountDownDay;
      TextView tvCountDownDay = rootView.findViewById(id);
      if (tvCountDownDay == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, since four of them are TextViews
      // and a swap would still compile.
      return new FragmentHomeIndexBinding((LinearLayout) rootView, countDownLayout, editSubjectView,
          homeTitleText, tvAppAlias, tvCountDownDay);
    }
    // Reached only through a break, so id holds the id of the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
