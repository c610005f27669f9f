/*
 * Contract for a distribution feature: configure it with a context and debug flag, start or stop
 * it, query its enabled and registered state, and attach listeners told of registration success or
 * failure.
 */
package com.lorlanex.android.service.distribution;

import android.content.Context;

/**
 * 分销推广接入
 */
public interface IDistributionService {

    interface RegisterInterceptorListener {
        void onRegisterSuccess();

        void onRegisterFailure();
    }

    void configure(Context context, boolean debug);

    void addInterceptorListener(RegisterInterceptorListener listener);

    void removeInterceptorListener(RegisterInterceptorListener listener);

    void start();

    void stop();

    boolean isEnabled();

    boolean isRegistered();
}
