// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

/** Starts the activity of a route with the request's extras, flags and request code. */
public final class RouterComponents {
    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FIELD_START_ACTIVITY_FLAGS = "com.sankuai.waimai.router.activity.flags";
    public static final String FIELD_REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";

    private RouterComponents() {
    }

    /** @return a {@link UriResult} code */
    public static int startActivity(UriRequest request, Intent intent) {
        Context context = request.getContext();
        if (context == null) {
            return UriResult.CODE_BAD_REQUEST;
        }
        Bundle extras = request.getField(Bundle.class, FIELD_INTENT_EXTRA, null);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Integer flags = request.getField(Integer.class, FIELD_START_ACTIVITY_FLAGS, null);
        if (flags != null) {
            intent.setFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Integer requestCode = request.getField(Integer.class, FIELD_REQUEST_CODE, null);
        try {
            if (requestCode != null && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return UriResult.CODE_SUCCESS;
        } catch (ActivityNotFoundException e) {
            request.setErrorMessage(e.getMessage());
            return UriResult.CODE_NOT_FOUND;
        } catch (SecurityException e) {
            request.setErrorMessage(e.getMessage());
            return UriResult.CODE_FORBIDDEN;
        }
    }
}
