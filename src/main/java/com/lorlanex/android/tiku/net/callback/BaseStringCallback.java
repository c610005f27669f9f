/*
 * Reads a successful response body as text and hands it to beforePostToUIThread on the calling
 * thread. It then posts the text to onStr through a Handler bound to the thread that built the
 * callback. A null response, an empty body or a read error becomes onResponseFailure with status 0
 * and null text.
 */
package com.lorlanex.android.tiku.net.callback;

import android.os.Handler;

import com.lorlanex.android.tiku.utils.StringUtils;

import java.io.IOException;

import okhttp3.Response;

/**
 * 解析String数据
 */

public abstract class BaseStringCallback extends BaseCallback {
    private Handler mHandler = new Handler();

    @Override
    public void onResponseFailure(Response response, int statusCode, String string) {
        super.onResponseFailure(response, statusCode, string);
    }

    @Override
    public void onResponseSuccessful(Response response) {
        if (response == null) {
            onResponseFailure(response, 0, null);

            return;
        }
        try {
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // again afterwards.
            final String st = response.body().string();
            if (StringUtils.isEmpty(st)) {
                onResponseFailure(response, 0, null);
                return;
            }
            // Runs before the post, so any work done here is finished by the time onStr runs.
            beforePostToUIThread(st);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStr(st);

                }
            });

        } catch (IOException e) {
            // An IOException while reading is printed and reported as a failure with status 0 and
            // no body text.
            e.printStackTrace();
            onResponseFailure(response, 0, null);
        }
    }

    /**
     * 此方法在非主线程调用
     *
     * @param str
     */
    public abstract void beforePostToUIThread(String str);

    /**
     * 此方法在主线程调用
     *
     * @param str
     */
    public abstract void onStr(String str);

}
