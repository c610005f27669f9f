/*
 * Gates a router request on distribution registration: a registered user passes on to the next
 * step of the chain, and anyone else gets the registration dialog instead.
 */
package com.lorlanex.android.distribution.interceptor;

import androidx.annotation.NonNull;

import com.lorlanex.android.distribution.ui.activity.DistributionHomeActivity;
import com.lorlanex.android.distribution.ui.activity.DistributionRegisterDialogActivity;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 推广大使才可继续跳转，否则弹出注册弹窗
 */
public class DistributionAmbassadorInterceptor implements UriInterceptor {
    private static final String TAG = "DistributionAmbassadorInterceptor";

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        if (!ServiceFactory.getDistributionService().isRegistered()) {
            // True only when the request came from a DistributionHomeActivity that reports
            // isRegisterSuccess; any other context gives false. The flag is passed to the dialog.
            boolean isRegisterSuccess = request.getContext() instanceof DistributionHomeActivity && ((DistributionHomeActivity) request.getContext()).isRegisterSuccess();
            DistributionRegisterDialogActivity.start(request.getContext(),isRegisterSuccess);

        }else {
            // Only this branch calls onNext, so only registered users' requests continue past this
            // interceptor.
            callback.onNext();
        }
    }
}
