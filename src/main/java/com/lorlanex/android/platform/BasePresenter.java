/*
 * Implementations pair start with stop; the interface itself holds no state.
 */
package com.lorlanex.android.platform;

/**
 * The presenter side of a contract, started and stopped with its screen.
 */
public interface BasePresenter {

    void start();

    void stop();
}
