/*
 * A router interceptor that lets a request continue only when the user is logged in. When logged
 * out, it shows a toast, registers a listener and opens phone login. Login success resumes the
 * original request through onNext, while cancel ends it with code -1 and an error message. The
 * listener is registered before the login page opens, so that page's outcome cannot arrive before
 * anyone is listening.
 */
package com.lorlanex.android.service.account;

import android.util.Log;
import android.widget.Toast;

import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

public class LoginInterceptor implements UriInterceptor {

    @Override
    public void intercept(final UriRequest request, final UriCallback callback) {
        final IAccountService service = ServiceFactory.getAccountService();
        if (service.isLogin()) {
            callback.onNext();
        } else {
            Log.i("LoginInterceptor", "intercept: login first");
            Toast.makeText(request.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            // Both callbacks unregister this listener first, so a later login cannot resume this
            // request a second time.
            service.registerLoginListener(new IAccountService.LoginInterceptorListener() {
                @Override
                public void onLoginSuccess() {
                    service.unregisterLoginListener(this);
                    callback.onNext();
                }

                @Override
                public void onLoginCancel() {
                    service.unregisterLoginListener(this);
                    request.setErrorMessage("取消登录，无法查看");
                    callback.onComplete(-1);
                }
            });
            // openPhoneLogin sets FLAG_ACTIVITY_NEW_TASK, so a non-activity request context still
            // works.
            AppRouter.openPhoneLogin(request.getContext());
        }
    }
}
