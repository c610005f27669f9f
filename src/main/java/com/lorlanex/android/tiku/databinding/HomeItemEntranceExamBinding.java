/*
 * Wraps the entrance test row of the home screen: a LinearLayout root holding a message bubble,
 * the paper's title and total, and an entrance button, all as TextViews. inflate builds the row
 * and passes it to bind. bind resolves each view by id and returns a holder whose final fields
 * never change afterwards. A missing id aborts the whole binding with a NullPointerException, so a
 * partially bound row is never returned.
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
 * Binds the views of R.layout.home_item_entrance_exam (the entrance test row and the message bubble).
 */
public final class HomeItemEntranceExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bubble is bound in the same pass as the test row. The layout must contain tv_msg_pop even
   * when no message is shown, or bind rejects it.
   */
  @NonNull
  public final TextView tvMsgPop;

  @NonNull
  public final TextView tvPaperTitle;

  @NonNull
  public final TextView tvPaperTotal;

  @NonNull
  public final TextView btnEntrance;

  private HomeItemEntranceExamBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsgPop, @NonNull TextView tvPaperTitle, @NonNull TextView tvPaperTotal, @NonNull TextView btnEntrance) {
    this.rootView = rootView;
    this.tvMsgPop = tvMsgPop;
    this.tvPaperTitle = tvPaperTitle;
    this.tvPaperTotal = tvPaperTotal;
    this.btnEntrance = btnEntrance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemEntranceExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only supplies layout params during inflation. Attaching happens through
   * addView afterwards and needs parent to be non-null.
   */
  @NonNull
  public static HomeItemEntranceExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_entrance_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemEntranceExamBinding bind(@NonNull View rootView) {
    int id;
    // Views are resolved in the order tv_msg_pop, tv_paper_title, tv_paper_total, btn_entrance. If
    // tv_paper_total is missing, id holds R.id.tv_paper_total when the break fires, and
    // btn_entrance is never looked up.
    missingId: {
      id = R.id.tv_msg_pop;
      TextView tvMsgPop = rootView.findViewById(id);
      if (tvMsgPop == null) {
        break missingId;
      }

      id = R.id.tv_paper_title;
      TextView tvPaperTitle = rootView.findViewById(id);
      if (tvPaperTitle == null) {
        break missingId;
      }

      id = R.id.tv_paper_total;
      TextView tvPaperTotal = rootView.findViewById(id);
      if (tvPaperTotal == null) {
        break missingId;
      }

      id = R.id.btn_entrance;
      TextView btnEntrance = rootView.findViewById(id);
      if (btnEntrance == null) {
        break missingId;
      }

      return new HomeItemEntranceExamBinding((LinearLayout) rootView, tvMsgPop, tvPaperTitle, tvPaperTotal, btnEntrance);
    }
    // Resources turns the integer id back into its package-qualified name, so the message shows
    // the id's entry name, such as tv_paper_total, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
