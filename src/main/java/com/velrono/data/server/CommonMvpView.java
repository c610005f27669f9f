/*
 * MVP view callback that receives either a loaded list of items or the error that stopped the
 * load.
 */
package com.velrono.data.server;

import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

public interface CommonMvpView<D> extends MvpView {
    void onGetDataSuccess(List<D> data);
    
    void onGetDataError(Throwable e);
}
