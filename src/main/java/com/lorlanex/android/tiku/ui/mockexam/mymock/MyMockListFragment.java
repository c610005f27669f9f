/*
 * Shows the user's mock exam subjects as a paged list on top of BasePageDataFragment. The fragment
 * supplies a MyMockListAdapter and a MyMockPresenter keyed by the stored second category id. It
 * wraps each loaded MockSubjectListDataBean in a MyMockModel before handing it to the adapter.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.base.BasePageDataFragment;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.mockexam.mymock.adapter.MyMockListAdapter;
import com.lorlanex.android.tiku.ui.mockexam.mymock.model.MyMockModel;

import java.util.List;

public class MyMockListFragment
        extends BasePageDataFragment<MockSubjectListDataBean, Visitable> {
    public static MyMockListFragment newInstance() {
        return new MyMockListFragment();
    }

    @Override
    protected AbstractBaseRecycleViewAdapter<Visitable> createAdapter() {
        return new MyMockListAdapter(getActivity());
    }

    @Override
    protected IGetPageDataPresenter createPagePresenter() {
        String itemId = EduPrefStore.getInstance().getSecondCategoryId(getActivity());
        // Stays 0 when parsing throws, for example for a null or non-numeric stored id. The error
        // is only printed, and the presenter is still built with 0.
        int subjectId = 0;
        try {
            subjectId = Integer.parseInt(itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new MyMockPresenter(subjectId);
    }

    @Override
    protected void setItems(List<MockSubjectListDataBean> mockSubjectListDataBeen) {
        // Items are appended one at a time, so each delivered page is added after whatever the
        // adapter already holds.
        for (MockSubjectListDataBean mockSubject : mockSubjectListDataBeen) {
            MyMockModel model = new MyMockModel(mockSubject);
            adapter.addData(model);
        }
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无参加的模考哦，快去参加吧";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.icon_empty_my_things;
    }
}
