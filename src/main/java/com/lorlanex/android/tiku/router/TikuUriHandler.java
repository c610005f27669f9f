/*
 * Handles the router's /selectIntentExam path by starting the page where a user changes their
 * intended exam. shouldHandle accepts the request; handleInternal then picks the exam-selection
 * screen by the app's package name, fills its extras and hands the start result to the router
 * callback.
 */
package com.lorlanex.android.tiku.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorlanex.android.tiku.ui.selectcategory.SelectExamActivity;
import com.lorlanex.android.tiku.ui.selectcategory.SelectJustExamActivity;
import com.lorlanex.android.tiku.utils.Manifest;
import com.sankuai.waimai.router.common.StartUriHandler;
import com.sankuai.waimai.router.components.RouterComponents;
import com.sankuai.waimai.router.components.UriSourceTools;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriRequest;

public class TikuUriHandler extends StartUriHandler{
    @Override
    protected boolean shouldHandle(UriRequest request) {
        // Compares the whole URI text, so a query string or a trailing slash leaves the request
        // unmatched.
        return "/selectIntentExam".equals(request.getUri().toString());
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        Uri uri = request.getUri();
        Context context = request.getContext();
        if ("/selectIntentExam".equals(uri.toString())) {
            Intent intent;
            String uiPkg = Manifest.getPackageUniqueName(request.getContext());
            // The union package uses SelectExamActivity. Every other package uses
            // SelectJustExamActivity, which also gets forceChooseExam set to false.
            if (uiPkg.equals("union")) {
                intent = new Intent(request.getContext(), SelectExamActivity.class);
                intent.putExtra("isRegister", false);
                intent.putExtra("changeIntentExam", true);
            } else {
                intent = new Intent(context, SelectJustExamActivity.class);
                intent.putExtra("isRegister", false)
                        .putExtra("forceChooseExam", false)
                        .putExtra("changeIntentExam",
                                true);
            }
            // Needed for Context.startActivity when the request's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UriSourceTools.setIntentSource(intent, request);
            // Puts the handler's limitPackage choice on the request so it is there when the
            // activity start runs.
            request.putField("com.sankuai.waimai.router.activity.limit_package", Boolean.valueOf(limitPackage()));
            // Passes the start result and the callback to the base class's completion step.
            onActivityStartComplete(callback, RouterComponents.startActivity(request, intent));
        }
    }
}
