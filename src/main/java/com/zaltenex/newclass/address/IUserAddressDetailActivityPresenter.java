/*
 * Declares the contract for adding and editing one user address. The presenter takes a
 * UserAddressDetailBean, and the nested view interface offers loading show and dismiss callbacks
 * plus a success and a failure callback for each operation.
 */
package com.zaltenex.newclass.address;

import com.velrono.data.server.address.entity.UserAddressDetailBean;

public interface IUserAddressDetailActivityPresenter {

    interface IUserAddressDetailActivityView {

        void showLoadingView();
        void dissLoadingView();
        void addUserAddressSuccess(UserAddressDetailBean addressDetailBean);
        void addUserAddressFailure(String message);
        void changeUserAddressSuccess();
        void changeUserAddressFailure(String message);

    }


    /**
     * 添加新地址
     * @param addressDetailBean 新地址
     */
    void addUserAddressInfo(UserAddressDetailBean addressDetailBean);

    /**
     * 修改已有地址
     * @param addressDetailBean 需要修改的地址
     */
    void changeUserAddressInfo(UserAddressDetailBean addressDetailBean);
}
