// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.components;

import android.text.TextUtils;
import android.widget.Toast;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

/** Shows a failed route's error message, when the route set one, in a toast. */
public class DefaultOnCompleteListener implements OnCompleteListener {
    public static final DefaultOnCompleteListener INSTANCE = new DefaultOnCompleteListener();

    @Override
    public void onSuccess(UriRequest request) {
    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        String message = request.getStringField(UriRequest.FIELD_ERROR_MSG, null);
        if (!TextUtils.isEmpty(message) && request.getContext() != null) {
            Toast.makeText(request.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
