/*
 * Binds the hot video screen's two title texts, error page and list view from the layout to the
 * activity's fields, and clears them on unbind. ButterKnife.bind in onCreate runs this constructor
 * before the activity's setup methods touch these fields. unbind throws IllegalStateException if
 * the bindings were already cleared.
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

public class HotVideoActivity_ViewBinding implements Unbinder {
    private HotVideoActivity target;

    @UiThread
    public HotVideoActivity_ViewBinding(HotVideoActivity target, View source) {
        this.target = target;

        target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
        target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
        // Each lookup fails with an exception naming the quoted field when the id is missing or
        // the view has another class.
        target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what makes a repeated unbind reach the throw above.
        this.target = null;

        target.mTvArrowTitle = null;
        target.mTvMiddleTitle = null;
        target.mErrorPage = null;
        target.listview = null;
    }
}
