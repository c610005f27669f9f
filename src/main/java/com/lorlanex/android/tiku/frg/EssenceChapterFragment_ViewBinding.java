/*
 * Fills EssenceChapterFragment's four view fields by id from its inflated layout, including the
 * protected ptrFrameLayout, and unbind sets them back to null. findRequiredViewAsType fails at
 * once if an id is missing or its view has another type, so the layout must provide all four
 * views.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.common.ui.ptr.PtrFrameLayout;

public class EssenceChapterFragment_ViewBinding implements Unbinder {
  private EssenceChapterFragment target;

  @UiThread
  public EssenceChapterFragment_ViewBinding(EssenceChapterFragment target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_flyt_top, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssenceChapterFragment target = this.target;
    // Clearing target first makes a second unbind detectable, and that second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.listview = null;
    target.ptrFrameLayout = null;
    target.mErrorPage = null;
  }
}
