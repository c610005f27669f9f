/*
 * Binds the four views of DestroyQuestionActivity marked with @BindView and clears them again. The
 * constructor looks up each id in the source view as the field's type; unbind nulls the same
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.lorlanex.android.tiku.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;

public class DestroyQuestionActivity_ViewBinding implements Unbinder {
  private DestroyQuestionActivity target;

  @UiThread
  public DestroyQuestionActivity_ViewBinding(DestroyQuestionActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mBackView'", TextView.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTitleView'", TextView.class);
    target.mTreeNodeView = Utils.findRequiredViewAsType(source, R.id.tnv_tree, "field 'mTreeNodeView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestroyQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mBackView = null;
    target.mErrorPage = null;
    target.mTitleView = null;
    target.mTreeNodeView = null;
  }
}
