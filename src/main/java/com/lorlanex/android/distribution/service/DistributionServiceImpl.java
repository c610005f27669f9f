/*
 * Registered with the router as the singleton service under the "distribution" key. It answers its
 * two status queries from AmbassadorManager and opens the register dialog on configure. start()
 * and stop() pass a registration result out to every listener added so far. start() reports
 * success and stop() reports failure, and both visit the listeners from last to first.
 */
package com.lorlanex.android.distribution.service;

import android.content.Context;

import com.lorlanex.android.distribution.data.bean.AmbassadorManager;
import com.lorlanex.android.distribution.ui.activity.DistributionRegisterDialogActivity;
import com.lorlanex.android.service.distribution.IDistributionService;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.ArrayList;
import java.util.List;

@RouterService(interfaces = IDistributionService.class, key = "distribution", singleton = true)
public class DistributionServiceImpl implements IDistributionService {
    /**
     * Listeners are kept in the order they were added, and duplicates are allowed. A listener
     * added twice is notified twice, and a single remove drops only its first entry.
     */
    private List<RegisterInterceptorListener> interceptorListeners = new ArrayList<>();
    @Override
    public void configure(Context context, boolean isMainTab) {
        // isMainTab is handed to the dialog activity unchanged.
        DistributionRegisterDialogActivity.start(context, isMainTab);
    }

    @Override
    public boolean isEnabled() {
        // The result is AmbassadorManager's frozen-status flag.
        return AmbassadorManager.INSTANCE.isAmbassadorFrozenStatus();
    }

    @Override
    public void stop() {
        if (null != interceptorListeners && interceptorListeners.size() != 0) {
            // Walking backward means a listener that removes itself during its callback does not
            // make the loop skip the next listener.
            for (int i = interceptorListeners.size() - 1; i >= 0; i--) {
                interceptorListeners.get(i).onRegisterFailure();
            }
        }
    }

    @Override
    public boolean isRegistered() {
        return AmbassadorManager.INSTANCE.isAmbassador();
    }

    @Override
    public void removeInterceptorListener(RegisterInterceptorListener interceptorListener) {
        interceptorListeners.remove(interceptorListener);
    }

    @Override
    public void addInterceptorListener(RegisterInterceptorListener interceptorListener) {
        interceptorListeners.add(interceptorListener);
    }

    @Override
    public void start() {
        if (null != interceptorListeners && interceptorListeners.size() != 0) {
            for (int i = interceptorListeners.size() - 1; i >= 0; i--) {
                // Same reverse walk as stop(), but each listener gets the success callback.
                interceptorListeners.get(i).onRegisterSuccess();
            }
        }
    }
}
