/*
 * Shows a paged list of commission records for one tab, on top of BasePageDataFragment, which is
 * given the empty-state image and text, the adapter, the presenter and a way to add loaded beans.
 * newInstance stores the tab index in the arguments, initBeforeViews reads it into tabPosition,
 * and createPresenter passes it to DistributionCommissionListPresenter, which fetches the pages.
 * Each item's change-bank-number callback opens a dialog activity. While the view exists the
 * fragment listens on EventBus and reloads the list when an ON_UPDATE_BANK_CARD message arrives.
 */
package com.lorlanex.android.distribution.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.data.bean.DistributionCommissionBean;
import com.lorlanex.android.distribution.ui.activity.DistributionUpdateBankCardIdDialogActivity;
import com.lorlanex.android.distribution.ui.adapter.DistributionCommissionListAdapter;
import com.lorlanex.android.distribution.ui.presenter.DistributionCommissionListPresenter;
import com.lorlanex.android.distribution.ui.viewholder.DistributionCommissionItemViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.page.BasePageDataFragment;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DistributionCommissionListFragment extends BasePageDataFragment<DistributionCommissionBean> {


    /**
     * Stores the tab index under "extra_tab_position" in the arguments Bundle, which Android
     * restores when it recreates the fragment, rather than in a constructor parameter.
     */
    public static DistributionCommissionListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("extra_tab_position", position);
        DistributionCommissionListFragment fragment = new DistributionCommissionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tab index read from the arguments; it stays 0 until initBeforeViews runs, so a presenter
     * built before that point would be created for tab 0.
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
        // The listener hands the clicked bean's card id and request id to the dialog activity,
        // started from this fragment's host activity.
        return new DistributionCommissionListAdapter(getActivity(), new DistributionCommissionItemViewHolder.OnChangeBankNumberListener() {
            @Override
            public void onChangeBankNumber(DistributionCommissionBean bean) {
                DistributionUpdateBankCardIdDialogActivity.start(getActivity(), bean.getCardId(), bean.getRequestId());
            }
        });
    }

    @Override
    protected void setAdapterData(List<DistributionCommissionBean> list) {
        // 添加数据
        for (DistributionCommissionBean bean : list) {
            adapter.addData(bean);
        }
    }

    @Override
    protected IGetPageDataPresenter<? super IGetPageDataMvpView<DistributionCommissionBean>> createPresenter() {
        return new DistributionCommissionListPresenter<>(tabPosition);
    }

    @Override
    protected void initBeforeViews() {
        super.initBeforeViews();
        tabPosition = getArguments().getInt("extra_tab_position", 0);
    }

    @Override
    public void showError(boolean isLoadMore, Throwable error) {
        // The base class shows the error first; the throwable is then logged with this fragment as
        // the tag source.
        super.showError(isLoadMore, error);
        YLog.error(this, "  onError ", error);
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.getRoot().setBackgroundColor(Color.parseColor("#F8F8F8"));
        // Every item gets 16dp left and right insets and a 12dp bottom inset, but only adapter
        // position 0 gets a 12dp top. The list therefore starts 12dp down, and neighbouring cards
        // are separated by a single 12dp gap instead of 24dp.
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration happens each time the view is created and is undone in onDestroyView, so
        // events are handled only while a view exists; the isRegistered check prevents a second
        // registration when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before calling the base keeps the pairing with onCreateView across
        // repeated view create and destroy cycles.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * 更新银行卡号
     */
    public void onEventMainThread(LogicMessage eventBus) {
        if (eventBus.logicType == LogicType.ON_UPDATE_BANK_CARD) {
            reloadData();
        }
    }
}
