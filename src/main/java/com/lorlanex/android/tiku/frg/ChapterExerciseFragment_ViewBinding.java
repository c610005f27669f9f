/*
 * ButterKnife view binding for ChapterExerciseFragment. The constructor finds the record ListView,
 * the pull-to-refresh frame and the error page in the inflated view and assigns them to the
 * fragment's fields, and it fails if any of them is missing or has the wrong type. unbind clears
 * all three fields.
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
import com.lorlanex.android.tiku.common.ui.ptr.PtrClassicFrameLayout;

public class ChapterExerciseFragment_ViewBinding implements Unbinder {
  private ChapterExerciseFragment target;

  @UiThread
  public ChapterExerciseFragment_ViewBinding(ChapterExerciseFragment target, View source) {
    this.target = target;

    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterExerciseFragment target = this.target;
    // The null target means the bindings have already been cleared, so a repeated unbind throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRecord = null;
    target.mPtrFrame = null;
    target.mErrorPage = null;
  }
}
