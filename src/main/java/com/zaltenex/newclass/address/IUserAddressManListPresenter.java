/*
 * Declares the contract for the user address list: loading, deleting and marking a default
 * address, with a nested view that receives the outcomes. Failure callbacks come in two forms,
 * with and without an error code string.
 */
package com.zaltenex.newclass.address;

import com.velrono.data.server.address.entity.UserAddressDetailBean;

import java.util.List;

public interface IUserAddressManListPresenter {
    interface IUserAddressManListView {
        /**
         * The isDeleteMode flag matches the one that getUserAddress takes.
         */
        void showLoadingView(boolean isDeleteMode);
        void dismissLoadingView(boolean isDeleteMode);
        void onLoadUserAddressFailureWithCode(String errorcode);
        void onDeleteUserAddressSuccess();
        void onSetupUserAddressDefaultSuccess(UserAddressDetailBean addressDetailBean);
        void onLoadUserAddressFailure();
        void onLoadUserAddressListSuccess(List<UserAddressDetailBean> data);
        void onSetupUserAddressDefaultFailure();
        void onSetUserDefaultAddressSuccess();
    }
    /**
     * 设置默认地址
     */
    void setDefaultAddressDetail(long addressId);

    /**
     * 获取用户地址列表
     */
    void getUserAddress(boolean isDeleteMode);

    void updateUserAddressDefaultState(UserAddressDetailBean addressDetailBean);

    void deleteUserAddress(long addressId);
}
