/*
 * Shows the user's delivery addresses and drives every action on them. onCreate wires listeners,
 * adapter and presenter, reads the request type from the intent and loads the list; the presenter
 * answers through the view callbacks below. Setting a default and deleting go to the presenter,
 * adding and editing open UserAddressDetailActivity for a result, and each success reloads the
 * list. When started with request type 1, a tapped item is returned to the caller and the screen
 * closes.
 */
package com.zaltenex.newclass.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.List;

public class UserAddressManListActivity extends OrderBaseActivity implements IUserAddressManListPresenter.IUserAddressManListView, View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private View addView;

    private UserAddressManListAdapter adapter;
    private IUserAddressManListPresenter presenter;

    /**
     * Opens the list by router path with no extra, so requestType becomes -1 and item taps return
     * nothing.
     */
    public static void launchManList(Context context){
        Router.startUri(context, "/addressMan");
    }

    /**
     * requestType is both the extra and the request code; 1 turns item taps into a selection
     * returned with RESULT_OK.
     */
    public static void launchManListForResult(Activity activity, int requestType){
        DefaultUriRequest uriRequest = new DefaultUriRequest(activity, "/addressMan");
        uriRequest.putExtra("extra_request_type", requestType);
        uriRequest.activityRequestCode(requestType);
        uriRequest.start();
    }

    /**
     * Forwards the flag unchanged to the presenter; first load, pull-to-refresh and retry pass
     * true, reloads after a change pass false.
     */
    private void loadAddresses(boolean initLoading){
        presenter.getUserAddress(initLoading);
    }

    private void initListeners() {
        addView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddresses(true);
            }
        });
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status view is hidden before reloading so the list shows again; a new
                // failure shows it once more.
                statusView.setVisibility(View.GONE);
                loadAddresses(true);
            }
        });
        itemClickListener = new UserAddressManListAdapter.OnUserAddressItemClickListener() {
            @Override
            public void onCheckAddressClick(UserAddressDetailBean bean, boolean isChecked) {
                // Only checking an item asks the server to make it default; unchecking sends no
                // request here.
                if (isChecked){
                    presenter.setDefaultAddressDetail(bean.id);
                }
            }

            @Override
            public void onEditAddressClick(UserAddressDetailBean bean) {
                // Request code 3 opens the detail screen in edit mode with this bean;
                // onActivityResult reloads when it returns RESULT_OK.
                UserAddressDetailActivity.launchForEdit(UserAddressManListActivity.this, 3, bean);
            }

            @Override
            public void onDeleteAddressClick(UserAddressDetailBean bean) {
                presenter.deleteUserAddress(bean.id);
            }

            @Override
            public void onUserAddressItemClick(UserAddressDetailBean bean) {
                // Only in selection mode 1 does a tap end the screen; other modes ignore it here.
                if (requestType == 1){
                    Intent intent = new Intent();
                    intent.putExtra("extra_address_detail", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
    }

    private UserAddressManListAdapter.OnUserAddressItemClickListener itemClickListener;
    private int requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_user_address_man_list);
        refreshLayout = findViewById(R.id.user_address_list_swipe_refresh_layout);
        recyclerView = findViewById(R.id.user_address_list_recycler_view);
        statusView = findViewById(R.id.user_address_list_status_view);
        addView = findViewById(R.id.add_user_address_view);
        // Must run before the adapter is set up: it assigns itemClickListener, which
        // setItemClickListener below hands on, so swapping the order would give the adapter null.
        initListeners();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserAddressManListAdapter(this);
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        presenter = new UserAddressManListPresenter(this, compositeSubscription);

        Intent intent = getIntent();
        // -1 when the extra is missing, as with launchManList; the adapter gets the same value as
        // its mode.
        requestType = intent.getIntExtra("extra_request_type", -1);
        adapter.setMode(requestType);

        loadAddresses(true);
    }

    @Override
    public void showLoadingView(boolean dialog) {
        if (dialog){
            ProgressDialogUtil.getOrCreateDialog(this);
        }else{
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadingView(boolean dialog) {
        if (dialog){
            ProgressDialogUtil.dismissProgressDialog();
        }else{
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadUserAddressFailure() {
        statusView.showLoadError();
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadUserAddressFailureWithCode(String msg) {
        ToastUtil.showToast(getApplicationContext(), msg);
        // A coded failure shows the server message and then the same empty-address state as an
        // empty list.
        statusView.showStaticError(R.mipmap.order_ic_empty_address, "您还没有可用的地址");
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadUserAddressListSuccess(List<UserAddressDetailBean> data) {
        if (data != null && data.size() > 0){
            adapter.setData(data);
            adapter.notifyDataSetChanged();

            // At 20 or more addresses the add button is hidden, so no new address can be started
            // from here; 19 still shows it.
            if (data.size() >= 20){
                addView.setVisibility(View.GONE);
            }else{
                addView.setVisibility(View.VISIBLE);
            }
        }else{
            // A null or empty list shows the empty state and keeps the add button visible as the
            // way to create the first address.
            addView.setVisibility(View.VISIBLE);
            statusView.showStaticError(R.mipmap.order_ic_empty_address, "您还没有可用的地址");
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSetUserDefaultAddressSuccess() {
        ToastUtil.showToast(getApplicationContext(), "设置默认地址成功！");
        loadAddresses(false);
    }

    @Override
    public void onSetupUserAddressDefaultFailure() {
        ToastUtil.showToast(getApplicationContext(), "设置默认地址失败！");
    }

    @Override
    public void onSetupUserAddressDefaultSuccess(UserAddressDetailBean bean) {
        // status 1 means the address is now the default, any other value that the default was
        // removed; either way the list is reloaded to show the change.
        if (bean.status == 1){
            ToastUtil.showToast(getApplicationContext(), "设置默认地址成功！");
        }else{
            ToastUtil.showToast(getApplicationContext(), "取消默认地址成功！");
        }
        loadAddresses(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts: both the add (2) and edit (3) launches reload on RESULT_OK,
        // while a cancelled detail screen leaves the list as it is.
        if (resultCode == RESULT_OK){
            statusView.setVisibility(View.GONE);
            loadAddresses(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_user_address_view){
            // Request code 2 carries no extra, so the detail screen opens in create mode.
            UserAddressDetailActivity.launchForResult(UserAddressManListActivity.this, 2);
        }
    }

    @Override
    public void onDeleteUserAddressSuccess() {
        ToastUtil.showToast(getApplicationContext(), "删除用户地址成功！");
        loadAddresses(false);
    }
}
