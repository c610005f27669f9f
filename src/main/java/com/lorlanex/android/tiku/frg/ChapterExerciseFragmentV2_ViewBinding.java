/*
 * ButterKnife view binding for ChapterExerciseFragmentV2. The constructor finds the error page and
 * the tree ListView in the inflated view and assigns them to the fragment's fields; it fails if
 * either view is missing or has the wrong type. unbind clears both fields once.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;

public class ChapterExerciseFragmentV2_ViewBinding implements Unbinder {
  private ChapterExerciseFragmentV2 target;

  @UiThread
  public ChapterExerciseFragmentV2_ViewBinding(ChapterExerciseFragmentV2 target, View source) {
    this.target = target;

    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mTreeNodeView = Utils.findRequiredViewAsType(source, R.id.tnv_tree, "field 'mTreeNodeView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterExerciseFragmentV2 target = this.target;
    // target doubles as the bound flag and is cleared before the fields, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorPage = null;
    target.mTreeNodeView = null;
  }
}
