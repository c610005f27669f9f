/*
 * Assigns RealAndSimulateRecordFragment's list, pull-up frame and error page fields from the
 * inflated view, and nulls them on unbind. The fragment's loading, failure and display code all
 * use these three fields. Each lookup throws if its id is missing or has the wrong type.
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

public class RealAndSimulateRecordFragment_ViewBinding implements Unbinder {
  private RealAndSimulateRecordFragment target;

  @UiThread
  public RealAndSimulateRecordFragment_ViewBinding(RealAndSimulateRecordFragment target, View source) {
    this.target = target;

    // All three views are required; a layout lacking any of them fails here rather than later in
    // the fragment.
    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealAndSimulateRecordFragment target = this.target;
    // Bindings can be cleared only once; after that target is null and a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRecord = null;
    target.mPtrFrame = null;
    target.mErrorPage = null;
  }
}
