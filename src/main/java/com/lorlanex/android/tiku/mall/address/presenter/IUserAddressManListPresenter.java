/*
 * Contract for the address list screen: the presenter loads the list, sets a default address or
 * deletes one by id, and drives the nested view through loading, result and error callbacks.
 */
package com.lorlanex.android.tiku.mall.address.presenter;

import com.velrono.data.server.address.entity.UserAddressDetailBean;

import java.util.List;

public interface IUserAddressManListPresenter {

    void loadAddressList(boolean showLoading);

    void setDefaultAddress(long addressId);

    void deleteAddress(long addressId);

    interface IUserAddressManListView {

        void showAddressList(List<UserAddressDetailBean> beans);

        void showError(String msg);

        void onDeleteSuccess();

        void onActionError();

        void onDefaultSet();

        void setDialogShown(boolean isShown);

        void setListLoading(boolean loading);

        void onLoadError();
    }
}
