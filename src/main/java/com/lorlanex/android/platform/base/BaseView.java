package com.lorlanex.android.platform.base;

public interface BaseView<T> {

    /**
     * The presenter is attached to the view by calling this method.
     */
    void setPresenter(T presenter);

    /**
     * Returns whether this view is active or not.
     */
    boolean isActive();
}
