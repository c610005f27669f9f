/*
 * Every hook is a default no-op, so a view overrides only the steps it needs, and its presenter or
 * host may call any of them without checking first.
 */
package com.zaltenex.ghost.pattern.mvp;

/**
 * The view side of a contract; P is its presenter. Views take and leave their presenter under
 * several names, so each step is a method that does nothing unless the view has work for it.
 */
public interface IView<P> {

    default void setPresenter(P presenter) {
    }

    default void detachPresenter() {
    }

    default void detachView() {
    }

    default void detach() {
    }

    default void release() {
    }

    default void destroy() {
    }

    /** The view is built and shown. */
    default void onReady() {
    }

    default void onViewAttached() {
    }
}
