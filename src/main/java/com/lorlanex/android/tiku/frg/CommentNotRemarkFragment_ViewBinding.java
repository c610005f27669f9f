/*
 * Binds the four required views of CommentNotRemarkFragment by id from the inflated layout into
 * its fields, and on unbind clears them so the fragment no longer holds the views.
 */
package com.lorlanex.android.tiku.frg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

public class CommentNotRemarkFragment_ViewBinding implements Unbinder {

    private CommentNotRemarkFragment target;

    /**
     * Each lookup is required: a missing id or a view of the wrong type makes construction fail,
     * with the field name in the message.
     */
    public CommentNotRemarkFragment_ViewBinding(CommentNotRemarkFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
        target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.text_empty_tips = Utils.findRequiredViewAsType(source, R.id.text_empty_tips, "field 'text_empty_tips'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentNotRemarkFragment target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mErrorPage = null;
        target.empty_view = null;
        target.text_empty_tips = null;
    }

}
