/*
 * Links the address view to the event bus: a ShowAddressEvent opens the attached view, and closing
 * the address posts a CloseAddressEvent for other listeners.
 */
package com.zaltenex.edu.module.address.view;

import com.zaltenex.edu.module.goods.message.CloseAddressEvent;
import com.zaltenex.edu.module.goods.message.ShowAddressEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

import de.greenrobot.event.EventBus;

public class AddressPresenter extends EventPresenter implements AddressContract.Presenter{
    private static final String TAG = "LC:GoodsPresenter";

    private AddressContract.View view;

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void attachView(AddressContract.View view) {
        this.view = view;
    }

    /**
     * The event bus calls this on the main thread for each ShowAddressEvent, so a view must
     * already be attached through attachView.
     */
    public void onEventMainThread(ShowAddressEvent event) {
        view.show();
    }

    @Override
    public void closeAddress() {
        //隐藏
        EventBus.getDefault().post(new CloseAddressEvent());
    }
}
