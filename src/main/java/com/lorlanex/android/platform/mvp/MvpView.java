/*
 * Minimal view contract: show or hide loading, plus the isActive check that presenters read.
 */
package com.lorlanex.android.platform.mvp;

/**
 * MVP view接口，mvpView类必须要实现的接口
 *
 */
public interface MvpView {
    void showLoading();
    void hideLoading();
    boolean isActive();

}
