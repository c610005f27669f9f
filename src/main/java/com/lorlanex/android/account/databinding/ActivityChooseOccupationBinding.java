/*
 * Binds the activity_choose_occupation layout: a LinearLayout root holding a LetterFilterListView,
 * a SearchLayout and a TitleBar. inflate turns the layout into views and passes the root to bind.
 * bind checks each required child in order and returns a holder only when all three exist, so code
 * using the fields never sees null.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.ui.letter.widget.LetterFilterListView;
import com.lorlanex.android.account.ui.letter.widget.SearchLayout;
import com.lorlanex.android.platform.widgets.TitleBar;

public final class ActivityChooseOccupationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LetterFilterListView letterFilterLv;

  @NonNull
  public final SearchLayout searchLayout;

  @NonNull
  public final TitleBar titleBar;

  private ActivityChooseOccupationBinding(@NonNull LinearLayout rootView,
      @NonNull LetterFilterListView letterFilterLv, @NonNull SearchLayout searchLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.letterFilterLv = letterFilterLv;
    this.searchLayout = searchLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseOccupationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent drops the root's layout_ attributes, since there is no container to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseOccupationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_occupation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind, not the inflater, enforces that all three children exist. A layout edit that drops one
    // of these ids shows up here as a NullPointerException.
    return bind(root);
  }

  @NonNull
  public static ActivityChooseOccupationBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name of its view so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "letterFilterLv";
      LetterFilterListView letterFilterLv =
          (LetterFilterListView) rootView.findViewById(R.id.letter_filter_lv);
      if (letterFilterLv == null) {
        break missingId;
      }

      missingId = "searchLayout";
      SearchLayout searchLayout = (SearchLayout) rootView.findViewById(R.id.search_layout);
      if (searchLayout == null) {
        break missingId;
      }

      missingId = "titleBar";
      TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The casts to the custom widget types
      // above already throw ClassCastException if an id sits on a view of a different class.
      return new ActivityChooseOccupationBinding((LinearLayout) rootView, letterFilterLv,
          searchLayout, titleBar);
    }
    // With letter_filter_lv absent, the message reads "Missing required view with ID:
    // letterFilterLv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
