package com.lorlanex.android.platform;

/**
 * The view side of a contract: the presenter is handed to it by setPresenter.
 */
public interface BaseView<T> extends com.lorlanex.android.platform.base.BaseView<T> {
}
