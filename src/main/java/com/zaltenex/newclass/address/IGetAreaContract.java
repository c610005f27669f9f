/*
 * Defines the view and presenter contract for loading areas: the presenter loads them given a
 * Context, and the view receives either an error or three nested area lists.
 */
package com.zaltenex.newclass.address;

import android.content.Context;

import com.velrono.data.server.address.entity.AreaBean;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

public interface IGetAreaContract {
    interface View extends MvpView {
        void showLoadError(Throwable e);

        /**
         * The three lists nest one level deeper each time, so each inner list lines up by index
         * with an entry of the level above.
         */
        void showAreas(List<AreaBean> firsts, List<List<AreaBean>> sencond, List<List<List<AreaBean>>> third);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void loadAreas(Context context);
    }
}
