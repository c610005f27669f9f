/*
 * Binds a letter-filter view with a RelativeLayout root to a LetterSideBar, a TextView for the
 * selected letter and a RecyclerView for the list. The inflate overloads create the tree from
 * R.layout.account_ui_letter_filter_view and hand the root to bind. bind checks the three ids in
 * turn and either builds a binding with all fields non-null or throws naming the first view not
 * found.
 */
package com.lorlanex.android.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.ui.letter.widget.LetterSideBar;

public final class AccountUiLetterFilterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LetterSideBar latterSideBar;

  @NonNull
  public final TextView selectLetterShow;

  @NonNull
  public final RecyclerView sortRv;

  /**
   * Private, so an instance exists only after bind has found all three views in one tree.
   */
  private AccountUiLetterFilterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LetterSideBar latterSideBar, @NonNull TextView selectLetterShow,
      @NonNull RecyclerView sortRv) {
    this.rootView = rootView;
    this.latterSideBar = latterSideBar;
    this.selectLetterShow = selectLetterShow;
    this.sortRv = sortRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountUiLetterFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountUiLetterFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView so bind receives the inflated root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_ui_letter_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountUiLetterFilterViewBinding bind(@NonNull View rootView) {
    // Each lookup records its binding name first, so a missing view reports that name.
    String missingId;
    // Lookups run side bar, then letter text, then list; if only sort_rv is absent, missingId is
    // "sortRv" when the break jumps to the throw.
    missingView: {
      missingId = "latterSideBar";
      LetterSideBar latterSideBar = rootView.findViewById(R.id.latter_side_bar);
      if (latterSideBar == null) {
        break missingView;
      }

      missingId = "selectLetterShow";
      TextView selectLetterShow = rootView.findViewById(R.id.select_letter_show);
      if (selectLetterShow == null) {
        break missingView;
      }

      missingId = "sortRv";
      RecyclerView sortRv = rootView.findViewById(R.id.sort_rv);
      if (sortRv == null) {
        break missingView;
      }

      // Reached only when all three views were found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new AccountUiLetterFilterViewBinding((RelativeLayout) rootView, latterSideBar,
          selectLetterShow, sortRv);
    }
    // missingId holds the name assigned just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
