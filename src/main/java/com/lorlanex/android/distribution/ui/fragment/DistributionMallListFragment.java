/*
 * Shows a paged list of goods groups for one second-level category, on top of
 * BasePageDataFragment. newInstance stores the category id in the arguments, initBeforeViews reads
 * it into secondCategoryId, and createPresenter hands it to DistributionMallListPresenter, which
 * loads the pages that come back through setAdapterData. initViews gives the list a background and
 * vertical spacing only.
 */
package com.lorlanex.android.distribution.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.data.bean.DistributionGoodsGroupListBean;
import com.lorlanex.android.distribution.ui.adapter.DistributionMallListAdapter;
import com.lorlanex.android.distribution.ui.presenter.DistributionMallListPresenter;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.page.BasePageDataFragment;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

import java.util.List;

public class DistributionMallListFragment extends BasePageDataFragment<DistributionGoodsGroupListBean> {
    /**
     * Category id taken from the arguments. It stays 0 when no arguments are set, and the
     * presenter then sends a null category in its request.
     */
    int secondCategoryId;

    public static DistributionMallListFragment newInstance(int secondCategoryId) {
        Bundle args = new Bundle();
        args.putInt("extra_second_category_id", secondCategoryId);
        DistributionMallListFragment fragment = new DistributionMallListFragment();
        fragment.setArguments(args);
        return fragment;
    }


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
        // Unlike the commission list, this adapter is built without an item click listener.
        return new DistributionMallListAdapter(getActivity());
    }

    @Override
    protected void setAdapterData(List<DistributionGoodsGroupListBean> list) {
        // 添加数据
        for (DistributionGoodsGroupListBean bean : list) {
            adapter.addData(bean);
        }
    }

    @Override
    protected IGetPageDataPresenter<? super IGetPageDataMvpView<DistributionGoodsGroupListBean>> createPresenter() {
        // secondCategoryId is read at the moment this is called, so the presenter gets the
        // argument only if initBeforeViews has already run; otherwise it gets 0.
        return new DistributionMallListPresenter<>(secondCategoryId);
    }

    @Override
    protected void initBeforeViews() {
        super.initBeforeViews();
        Bundle arguments = getArguments();
        // Missing arguments leave the id at 0 rather than throwing.
        if (arguments != null) {
            secondCategoryId = arguments.getInt("extra_second_category_id", 0);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.getRoot().setBackgroundColor(Color.parseColor("#F8F8F8"));
        // Only the top and bottom offsets are set: 12dp above the first item and 12dp below every
        // item. Items end up 12dp apart and have no side insets, unlike the other two lists.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int verticalSpace = DisplayUtils.dp2px(parent.getContext(), 12);
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = verticalSpace;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = verticalSpace;
            }
        });
    }
}
