/*
 * Paged list of the newest favorited items, built on the shared page-data fragment. The presenter
 * fetches pages of 20, the base class hands each page to setItems, and the adapter accumulates
 * them. initViews tunes the refresh footer and spaces the rows. The remaining overrides supply the
 * title and the empty-state text and icon.
 */
package com.lorlanex.android.tiku.ui.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.base.BasePageDataFragment;
import com.lorlanex.android.tiku.data.favorite.NewestCommentBean;
import com.lorlanex.android.tiku.ui.collection.presenter.MyNewestCollectionPresenterImpl;

import java.util.List;

public class MyNewestCollectionFragment extends BasePageDataFragment<NewestCommentBean, NewestCommentBean> {

    public static MyNewestCollectionFragment newInstance() {
        return new MyNewestCollectionFragment();
    }

    @Override
    protected AbstractBaseRecycleViewAdapter<NewestCommentBean> createAdapter() {
        return new MyNewestCollectionAdapter(getActivity());
    }

    @Override
    protected IGetPageDataPresenter createPagePresenter() {
        IGetPageDataPresenter<IGetPageDataMvpView<NewestCommentBean>> presenter = new MyNewestCollectionPresenterImpl();
        presenter.setOnePageCount(20);   // 配置默认的pageSize
        return presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The footer finishes with no delay and does not follow the content once there is no more
        // data to load.
        refreshLayout.setFooterViewFinishDuration(0);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a 16dp top gap, so the list itself starts
                // 16dp below its top edge.
                outRect.top = DisplayUtils.dp2px(16.0f);
            }
        });
    }

    @Override
    protected void setItems(List<NewestCommentBean> items) {
        // Appends each page to the adapter's existing data instead of replacing it.
        adapter.addData(items);
    }

    @Override
    protected String getTitle() {
        return "最新收藏";
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无收藏";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.platform_empty;
    }
}
