/*
 * Wraps one MockSubjectListDataBean so MyMockListAdapter can keep it in its Visitable list; the
 * adapter reads the bean straight from the final field.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock.model;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;

/** A row of the user's mock exams: one mock exam with its subjects. */
public class MyMockModel implements Visitable {

    public final MockSubjectListDataBean mock;

    public MyMockModel(MockSubjectListDataBean mock) {
        this.mock = mock;
    }

    @Override
    public int type() {
        // The row layout's resource id serves as the view type value.
        return R.layout.mock_item_my_mock;
    }
}
