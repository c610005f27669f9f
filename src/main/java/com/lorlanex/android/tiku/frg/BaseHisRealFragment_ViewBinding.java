/*
 * Connects BaseHisRealFragment's annotated view fields to views in an inflated layout and clears
 * them again on unbind.
 */
package com.lorlanex.android.tiku.frg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;

public class BaseHisRealFragment_ViewBinding implements Unbinder {
  private BaseHisRealFragment target;

  public BaseHisRealFragment_ViewBinding(BaseHisRealFragment target, View source) {
    this.target = target;

    // Each lookup is a required view, so a layout missing any of these ids or holding the wrong
    // view type fails here instead of leaving a null field.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mPullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
  }

  @Override
  public void unbind() {
    BaseHisRealFragment target = this.target;
    // unbind may run only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once its view is destroyed.
    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mPullLoadMoreRecyclerView = null;
    target.mErrorPage = null;
    target.titleView = null;
  }
}
