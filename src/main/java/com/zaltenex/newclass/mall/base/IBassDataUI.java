/*
 * Contract for a screen that can show and hide a loading dialog and expose its subscription
 * container.
 */
package com.zaltenex.newclass.mall.base;

import rx.subscriptions.CompositeSubscription;

/**
 * function：Mvp 用于管理订阅的Activity/Fragment
 **/
public interface IBassDataUI {
    void showLoadingDialog();
    void dismissLoadingDialog();
    CompositeSubscription getCompositeSubscription();
}
