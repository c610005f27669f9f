/*
 * Binds the fragment's five annotated view fields by id, and each view must exist in the layout
 * and match its type. unbind nulls the same fields and throws if called a second time. The two
 * header text views are not handled here.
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

public class WrongQuestionChapterFragment_ViewBinding implements Unbinder {
  private WrongQuestionChapterFragment target;

  @UiThread
  public WrongQuestionChapterFragment_ViewBinding(WrongQuestionChapterFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the view is missing or of another
    // type.
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
    target.mTreeNodeView = Utils.findRequiredViewAsType(source, R.id.tnv_tree, "field 'mTreeNodeView'", ListView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.go_to_home = Utils.findRequiredViewAsType(source, R.id.go_to_home, "field 'go_to_home'", TextView.class);
    target.text_empty_tips = Utils.findRequiredViewAsType(source, R.id.text_empty_tips, "field 'text_empty_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongQuestionChapterFragment target = this.target;
    // A second unbind is an error, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorPage = null;
    target.mTreeNodeView = null;
    target.empty_view = null;
    target.go_to_home = null;
    target.text_empty_tips = null;
  }
}
