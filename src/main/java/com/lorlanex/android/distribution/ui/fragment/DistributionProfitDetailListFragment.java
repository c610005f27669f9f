/*
 * Shows a paged list of profit details for one tab, on top of BasePageDataFragment. The tab index
 * given to newInstance travels through the arguments into tabPosition in initBeforeViews.
 * createPresenter turns the index into a keyword string and passes it to
 * DistributionProfitDetailListPresenter, which sends it with each page request. The list uses the
 * same background and 16dp/12dp item spacing as the commission list.
 */
package com.lorlanex.android.distribution.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.data.bean.DistributionProfitDetailBean;
import com.lorlanex.android.distribution.ui.adapter.DistributionProfitDetailListAdapter;
import com.lorlanex.android.distribution.ui.presenter.DistributionProfitDetailListPresenter;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.page.BasePageDataFragment;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

import java.util.List;

public class DistributionProfitDetailListFragment extends BasePageDataFragment<DistributionProfitDetailBean> {


    /**
     * Stores the tab index under "extra_tab_position" so the arguments carry it across fragment
     * recreation.
     */
    public static DistributionProfitDetailListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("extra_tab_position", position);
        DistributionProfitDetailListFragment fragment = new DistributionProfitDetailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tab index; it stays 0 until initBeforeViews reads the argument.
     */
    private int tabPosition = 0;

    @Override
    protected int getEmptyImageResId() {
        return R.mipmap.platform_ic_empty_content;
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无内容";
    }

    @Override
    protected AbstractMultiRecycleViewAdapter<? super Visitable> createAdapter() {
        return new DistributionProfitDetailListAdapter(getActivity());
    }

    @Override
    protected void setAdapterData(List<DistributionProfitDetailBean> list) {
        // 添加数据
        for (DistributionProfitDetailBean bean : list) {
            adapter.addData(bean);
        }
    }

    @Override
    protected IGetPageDataPresenter<? super IGetPageDataMvpView<DistributionProfitDetailBean>> createPresenter() {
        // Maps the tab to a keyword: tab 1 gives "2", tab 2 gives "0", and tab 3 gives "3,4",
        // which is two values in one comma-separated string. Tab 0 and any other index leave it
        // null, so the presenter sends a null type.
        String keyword = null;
        switch (tabPosition){
            case 1:
                keyword = "2";
                break;
            case 2:
                keyword = "0";
                break;
            case 3:
                keyword = "3,4";
                break;
            default:
                break;
        }
        return new DistributionProfitDetailListPresenter<>(keyword);
    }

    @Override
    protected void initBeforeViews() {
        super.initBeforeViews();
        // A missing extra falls back to 0, which createPresenter maps to a null keyword.
        tabPosition = getArguments().getInt("extra_tab_position", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.getRoot().setBackgroundColor(Color.parseColor("#F8F8F8"));
        // Sets a 12dp top inset on the first item only, a 12dp bottom inset on every item, and
        // 16dp on both sides, giving one 12dp gap between rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int verticalSpace = DisplayUtils.dp2px(parent.getContext(), 12);
                int horizontalSpace = DisplayUtils.dp2px(parent.getContext(), 16);
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = verticalSpace;
                } else {
                    outRect.top = 0;
                }
                outRect.left = horizontalSpace;
                outRect.right = horizontalSpace;
                outRect.bottom = verticalSpace;
            }
        });
    }
}
