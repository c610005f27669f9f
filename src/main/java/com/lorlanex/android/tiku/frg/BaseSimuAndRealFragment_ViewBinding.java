/*
 * Connects BaseSimuAndRealFragment's error page and pull frame fields to views in the given
 * layout, and clears them again on unbind. The lookups fail at bind time if either id is missing
 * or holds a different view type.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.WanrenErrorPage;
import com.lorlanex.android.tiku.common.ui.ptr.PtrFrameLayout;

public class BaseSimuAndRealFragment_ViewBinding implements Unbinder {
  private BaseSimuAndRealFragment target;

  @UiThread
  public BaseSimuAndRealFragment_ViewBinding(BaseSimuAndRealFragment target, View source) {
    this.target = target;

    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", WanrenErrorPage.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_flyt_top, "field 'ptrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSimuAndRealFragment target = this.target;
    // Clearing this.target before the fields makes any second unbind call throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorPage = null;
    target.ptrFrameLayout = null;
  }
}
