/*
 * Gives typed access to the views of the rank item layout. inflate builds the layout and passes
 * its root to bind. bind finds each required view by id and wraps them with the root in one
 * binding, or throws at the first id it cannot find, so a caller never gets a partial binding.
 * Callers then read the public fields directly.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.mock_item_rank.
 */
public final class MockItemRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout rankContent;

  /**
   * The first entry has only its nick name and score fields, while the second and third also
   * expose their containers, rank2 and rank3.
   */
  @NonNull
  public final TextView nickName1;

  @NonNull
  public final TextView score1;

  @NonNull
  public final LinearLayout rank2;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final TextView score2;

  @NonNull
  public final LinearLayout rank3;

  @NonNull
  public final TextView nickName3;

  @NonNull
  public final TextView score3;

  @NonNull
  public final View rankEmpty;

  private MockItemRankBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText, @NonNull LinearLayout rankContent, @NonNull TextView nickName1, @NonNull TextView score1, @NonNull LinearLayout rank2, @NonNull TextView nickName2, @NonNull TextView score2, @NonNull LinearLayout rank3, @NonNull TextView nickName3, @NonNull TextView score3, @NonNull View rankEmpty) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.rankContent = rankContent;
    this.nickName1 = nickName1;
    this.score1 = score1;
    this.rank2 = rank2;
    this.nickName2 = nickName2;
    this.score2 = score2;
    this.rank3 = rank3;
    this.nickName3 = nickName3;
    this.score3 = score3;
    this.rankEmpty = rankEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater applies none of the root's layout_ attributes against a
    // container, and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockItemRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The parent is still passed so that the root's layout params are built for it.
    View root = inflater.inflate(R.layout.mock_item_rank, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockItemRankBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so if the block is left early it names the view that
    // was missing.
    int id;
    // Views are looked up in a fixed order, and the first null breaks out of the labeled block,
    // skipping the constructor. For example, a layout lacking score2 passes six checks and stops
    // at the seventh.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.rank_content;
      LinearLayout rankContent = rootView.findViewById(id);
      if (rankContent == null) {
        break missingId;
      }

      id = R.id.nick_name1;
      TextView nickName1 = rootView.findViewById(id);
      if (nickName1 == null) {
        break missingId;
      }

      id = R.id.score1;
      TextView score1 = rootView.findViewById(id);
      if (score1 == null) {
        break missingId;
      }

      id = R.id.rank2;
      LinearLayout rank2 = rootView.findViewById(id);
      if (rank2 == null) {
        break missingId;
      }

      id = R.id.nick_name2;
      TextView nickName2 = rootView.findViewById(id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.score2;
      TextView score2 = rootView.findViewById(id);
      if (score2 == null) {
        break missingId;
      }

      id = R.id.rank3;
      LinearLayout rank3 = rootView.findViewById(id);
      if (rank3 == null) {
        break missingId;
      }

      id = R.id.nick_name3;
      TextView nickName3 = rootView.findViewById(id);
      if (nickName3 == null) {
        break missingId;
      }

      id = R.id.score3;
      TextView score3 = rootView.findViewById(id);
      if (score3 == null) {
        break missingId;
      }

      id = R.id.rank_empty;
      View rankEmpty = rootView.findViewById(id);
      if (rankEmpty == null) {
        break missingId;
      }

      // This is reached only when all eleven views were found. The cast needs the root itself to
      // be a FrameLayout.
      return new MockItemRankBinding((FrameLayout) rootView, emptyText, rankContent, nickName1, score1, rank2, nickName2, score2, rank3, nickName3, score3, rankEmpty);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the missing
    // view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
