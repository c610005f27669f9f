/*
 * Shows one paged, pull-to-refresh list of the user's coupons for a single coupon type, hosted as
 * a tab of the coupon list activity. The type is set before the view is created and drives the
 * page title, the adapter's display status and the presenter's query. Pull-to-refresh resets the
 * presenter's paging and fetches the first page, while load-more asks for the next page; the
 * presenter reports through the view interface, which replaces or appends adapter data and
 * switches the status view between list, empty and error. On the unused tab, a refresh also passes
 * the total count up to the host activity.
 */
package com.zaltenex.newclass.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velrono.data.server.cart.reponse.TypeUserCouponBeanList;
import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.coupon.presenter.IUserCouponTypeFrgPresenter;
import com.zaltenex.newclass.coupon.presenter.UserCouponTypeFrgPresenter;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseFragment;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

public class CouponTypeFragment extends OrderBaseFragment
        implements IUserCouponTypeFrgPresenter.IUserCouponTypeFrgView {

    private PullLoadMoreRecyclerView listView;

    //loading状态页
    private LoadingDataStatusView statusView;
    private CouponAdapter adapter;
    /**
     * 1 unused, 2 used and anything else expired, as getPageTitle maps it; saved and restored
     * across recreation.
     */
    private int couponType;
    private IUserCouponTypeFrgPresenter presenter;
    private CouponTypeListActivity activity;
    private static final String KEY_COUPON_TYPE = "coupon_type";

    /**
     * Without a network both handlers only toast and stop the pending refresh or load-more
     * indicator, so it does not spin with no request behind it.
     */
    private PullLoadMoreRecyclerView.PullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.PullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                refreshData();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.network_not_available_new));
                listView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                presenter.getNextUserCouponList();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.network_not_available_new));
                listView.finishLoadMore();
            }
        }
    };

    /**
     * Resetting the presenter first makes the following first-page fetch start paging over.
     */
    private void refreshData() {
        presenter.reset();
        fetchCoupons(true);
    }

    @Override
    public void dismissRefreshLoadingData() {
        listView.setRefreshing(false);
    }

    @Override
    protected String getPageTitle() {
        if (couponType == 2) {
            return "已使用优惠券";
        } else if (couponType == 1) {
            return "未使用优惠券";
        } else {
            return "已过期优惠券";
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a CouponTypeListActivity; the reference is used to push
        // the unused-coupon total into its tab title.
        this.activity = (CouponTypeListActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.order_coupon_type_frg_layout, null);
        listView = contentView.findViewById(R.id.coupon_type_frg_pull_recycler_view);
        statusView = contentView.findViewById(R.id.coupon_type_frg_loading_status_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setAutoMeasureEnabled(true);
        listView.getRecyclerView().setLayoutManager(manager);
        // A tapped row carries its UserCouponBean as the view tag, whose id opens the detail
        // screen.
        adapter = new CouponAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCouponBean couponBean = (UserCouponBean) v.getTag();
                CouponDetailActivity.start(getActivity(), couponBean.id);
            }
        }, null);
        // couponType must already be set through setCouponType before the view is created, since
        // the adapter and presenter read it here.
        adapter.setStatus(couponType);
        listView.getRecyclerView().setAdapter(adapter);

        // The first-page fetch on the next lines needs the presenter to be built first.
        presenter = new UserCouponTypeFrgPresenter(subscriptions, this);
        presenter.setCouponType(couponType);
        listView.setOnPullLoadMoreListener(loadMoreListener);
        fetchCoupons(true);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status view after an error or an empty result retries the first
                // page.
                fetchCoupons(true);
            }
        });
        return contentView;
    }

    @Override
    public void onGetUserCouponListSuccess(TypeUserCouponBeanList data) {
        listView.finishLoadMore();
        // Load-more results are appended, unlike a refresh, which replaces the adapter data.
        adapter.addData(data.couponInsts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadCouponListFailureWithCode(String errorMessage) {
        ToastUtil.showToast(getContext(), errorMessage);
        statusView.showLoadError();
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreDataFailure() {
        listView.finishLoadMore();
        ToastUtil.showToast(getContext(), "更多优惠券信息加载异常！");
    }

    @Override
    public void onNoCouponListData() {
        statusView.showStaticError(R.mipmap.order_ic_empty_coupon, "您还没有优惠券");
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMoreCouponListData() {
        listView.finishLoadMore();
        listView.setHasMore(false);
        if (null != adapter) adapter.notifyDataSetChanged();
        ToastUtil.showToast(getContext(), "没有更多优惠券");
    }

    /**
     * Like onNoMoreCouponListData but with an optional toast and no adapter refresh.
     */
    @Override
    public void onNoMoreCouponListWithOutRefresh(boolean showToast) {
        listView.finishLoadMore();
        listView.setHasMore(false);
        if (showToast) {
            ToastUtil.showToast(getContext(), "没有更多优惠券");
        }
    }

    @Override
    public void onRefreshUserCouponListSuccess(TypeUserCouponBeanList data) {
        // Re-enables load-more, which an earlier end of the list may have turned off.
        listView.setHasMore(true);
        if(data != null && data.couponInsts != null && data.couponInsts.size() > 0){
            statusView.setVisibility(View.GONE);
            adapter.setData(data.couponInsts);
            adapter.notifyDataSetChanged();
            // Only the unused tab (type 1) reports its total to the host.
            if (this.activity != null && couponType == 1){
                this.activity.setCouponCount(data.total);
            }
        }else {
            statusView.showStaticError(R.mipmap.order_ic_empty_coupon,"您还没有优惠券");
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startRefreshLoadingData() {
        listView.setRefreshing(true);
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            couponType = savedInstanceState.getInt(KEY_COUPON_TYPE, couponType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_COUPON_TYPE, couponType);
    }

    private void fetchCoupons(boolean isFirstPage) {
        presenter.getUserCouponGroupByType(couponType, isFirstPage);
    }
}
