// Stand-in for WMRouter (com.sankuai.waimai.router), which no registry serves.
package com.sankuai.waimai.router.common;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.components.RouterComponents;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a route (scheme, host and path; the app's routes give a path only) to the activity it
 * opens and the interceptors that run first, and opens the page for a request.
 */
public class UriAnnotationHandler {

    private static final class Entry {
        final String activityClassName;
        final UriInterceptor[] interceptors;

        Entry(String activityClassName, UriInterceptor[] interceptors) {
            this.activityClassName = activityClassName;
            this.interceptors = interceptors == null ? new UriInterceptor[0] : interceptors;
        }
    }

    private final Map<String, Entry> mEntries = new HashMap<>();
    private final List<UriHandler> mChildHandlers = new ArrayList<>();

    static String keyOf(String scheme, String host, String path) {
        String p = path == null ? "" : path;
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (TextUtils.isEmpty(scheme) && TextUtils.isEmpty(host)) {
            return p;
        }
        return (scheme == null ? "" : scheme) + "://" + (host == null ? "" : host) + p;
    }

    /**
     * @param handler the class name of the activity (or the activity class) that the route opens
     */
    public void register(String scheme, String host, String path, Object handler, boolean exported,
                         UriInterceptor... interceptors) {
        // WMRouter also takes a UriHandler object as the handler and calls it for the route; here
        // such an object would become its toString and be read as an activity class name.
        String className = handler instanceof Class ? ((Class<?>) handler).getName() : String.valueOf(handler);
        // exported is not kept here, so every route opens for any request, whereas in WMRouter a
        // route that is not exported refuses requests marked as coming from outside the app.
        mEntries.put(keyOf(scheme, host, path), new Entry(className, interceptors));
    }

    /** A handler asked, in the order added, for the routes that no table holds. */
    public void addChildHandler(UriHandler handler) {
        mChildHandlers.add(handler);
    }

    public boolean hasRoute(Uri uri) {
        return find(uri) != null;
    }

    private Entry find(Uri uri) {
        Entry entry = mEntries.get(keyOf(uri.getScheme(), uri.getHost(), uri.getPath()));
        if (entry == null) {
            entry = mEntries.get(keyOf(null, null, uri.getPath()));
        }
        return entry;
    }

    /** Runs the route's interceptors in order, then starts its activity. */
    public void start(UriRequest request) {
        Entry entry = find(request.getUri());
        if (entry == null) {
            handleByChild(request, 0);
            return;
        }
        proceed(request, entry, 0);
    }

    private void handleByChild(final UriRequest request, final int index) {
        if (index >= mChildHandlers.size()) {
            complete(request, UriResult.CODE_NOT_FOUND);
            return;
        }
        mChildHandlers.get(index).handle(request, new UriCallback() {
            @Override
            public void onNext() {
                handleByChild(request, index + 1);
            }

            @Override
            public void onComplete(int resultCode) {
                complete(request, resultCode);
            }
        });
    }

    private void proceed(final UriRequest request, final Entry entry, final int index) {
        if (index < entry.interceptors.length) {
            entry.interceptors[index].intercept(request, new UriCallback() {
                @Override
                public void onNext() {
                    proceed(request, entry, index + 1);
                }

                @Override
                public void onComplete(int resultCode) {
                    complete(request, resultCode);
                }
            });
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(request.getContext(), entry.activityClassName);
        complete(request, RouterComponents.startActivity(request, intent));
    }

    static void complete(UriRequest request, int resultCode) {
        OnCompleteListener listener = request.getOnCompleteListener();
        if (listener == null) {
            listener = DefaultOnCompleteListener.INSTANCE;
        }
        if (resultCode == UriResult.CODE_SUCCESS) {
            listener.onSuccess(request);
        } else {
            listener.onError(request, resultCode);
        }
    }
}
