/*
 * Screen contract: load and release data, and expose a CompositeSubscription.
 */
package com.lorlanex.android.tiku.mall.presenter;

import rx.subscriptions.CompositeSubscription;

public interface IBassDataUI {
    void loadData();
    void releaseData();
    CompositeSubscription getSubscriptions();
}
