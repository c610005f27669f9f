/*
 * Contract between the add/edit address screen and its presenter: the presenter adds or changes an
 * address and reports loading, success or an error message through the nested view interface.
 */
package com.lorlanex.android.tiku.mall.address.presenter;

import com.velrono.data.server.address.entity.UserAddressDetailBean;

public interface IUserAddressDetailActivityPresenter {

    void changeAddress(UserAddressDetailBean bean);

    void addAddress(UserAddressDetailBean bean);

    interface IUserAddressDetailActivityView {

        void showLoading();

        void hideLoading();
        
        void onChangeSuccess();

        void onAddressAdded(UserAddressDetailBean bean);

        void showChangeError(String msg);

        void showAddError(String msg);
    }
}
