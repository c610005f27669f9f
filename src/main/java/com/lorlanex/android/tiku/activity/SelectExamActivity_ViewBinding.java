/*
 * ButterKnife view binder for SelectExamActivity. The constructor looks up each annotated field's
 * view by id in the given root and stores it on the activity, and unbind clears them again.
 */
package com.lorlanex.android.tiku.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;

public class SelectExamActivity_ViewBinding implements Unbinder {
  private SelectExamActivity target;

  @UiThread
  public SelectExamActivity_ViewBinding(SelectExamActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or its view has another type; the
    // quoted text names the field in that message.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandListview, "field 'mExpandableListView'", ExpandableListView.class);
    target.rlytHeader = Utils.findRequiredViewAsType(source, R.id.select_exam_header, "field 'rlytHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExamActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code that touches them may run after
    // unbind.
    target.mTvArrowTitle = null;
    target.btnTitleRight = null;
    target.mTvMiddleTitle = null;
    target.mErrorPage = null;
    target.mExpandableListView = null;
    target.rlytHeader = null;
  }
}
