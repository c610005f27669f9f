/*
 * Builds a GoodsLiveEventDelegate once the view exists, from the activity, a subscription set and
 * a live view that subclasses supply, and liveType.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.os.Bundle;
import android.view.View;

import com.zaltenex.newclass.mall.base.MallBaseFragment;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseLiveTypeListenerFragment extends MallBaseFragment {

    protected GoodsLiveEventDelegate liveEventDelegate;
    /**
     * liveType is copied into the delegate in onViewCreated, so a subclass must set it before
     * then.
     */
    protected int liveType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveEventDelegate = new GoodsLiveEventDelegate(getActivity(), getCompositeSubscription(), getLiveView(), liveType);
    }

    protected abstract View getLiveView();

    protected abstract CompositeSubscription getCompositeSubscription();
}
