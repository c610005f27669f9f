/*
 * Bridges network callbacks to a data-layer load handler on the thread that built the callback.
 * The superclass calls the post and failure hooks, and each hook posts a Runnable to mUiHandler.
 * That Runnable hands parsed data to the IBaseLoadHandler through onDataBack, or turns a failure
 * into a DataFailType through onDataFail. Request failures, which have no response, are split into
 * no network versus general failure by a connectivity check. Response failures are split into
 * empty data versus general failure by status code. Subclasses override handleResponseFailure,
 * shouldKeepCallback or onPostBackground to change these paths.
 */
package com.lorlanex.android.tiku.net.callback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.net.HttpConfig;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 返回JSON并返回给UI的回调
 */
public abstract class BaseJsonUICallback extends BaseJsonCallback {

    /**
     * 处理Message的Handler
     */
    protected Handler mUiHandler = new Handler();

    /**
     * Application context, or null. It is used for the connectivity check and for toasts, and a
     * null value makes showErrorMessage show nothing.
     */
    private Context context;
    private IBaseLoadHandler loadHandler;


    /**
     * 主要用于交付给数据层并加载成用户数据的数据。
     *
     * @param context     用于请求失败时检测网络，可以为null
     * @param loadHandler
     */
    public BaseJsonUICallback(Context context, IBaseLoadHandler loadHandler) {
        // Must be non-null, because deliverData and both failure handlers call it directly.
        this.loadHandler = loadHandler;
        if(context != null) {
            // Only the application context is kept, so the callback does not hold on to an
            // Activity passed in.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 在主线程交付数据
     *
     * @param data
     */
    @Override
    protected final void postSuccess(final Object data) {
        // mUiHandler was created with no Looper, so it is bound to the thread that constructed
        // this callback; deliverData runs there, not on the network thread.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverData(data);
            }
        });
    }

    /**
     * onResult, which hands the answer to the load handler, runs on the main thread too; an answer
     * it can't read fails as in onResponseSuccessful (code -1, the empty result). So does onRawData.
     */
    @Override
    protected final void postResult(final Object result) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onResult(result);
                } catch (RuntimeException e) {
                    handleResponseFailure(null, -1, null);
                }
            }
        });
    }

    /** onRawData, which calls the load handler, runs on the main thread too. */
    @Override
    protected final void postRawData(final Object data) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onRawData(data);
                } catch (RuntimeException e) {
                    handleResponseFailure(null, -1, null);
                }
            }
        });
    }

    @Override
    protected final boolean postSuccessAndKeep(final Object data) {
        // Posts onPostBackground to the handler thread, but returns shouldKeepCallback() at once,
        // before that Runnable has run.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                onPostBackground(data);
            }
        });
        return shouldKeepCallback();
    }

    /**
     * 交付数据
     *
     * @param o
     */
    protected void deliverData(Object o) {
        loadHandler.onDataBack(o);
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        // The superclass hook runs first on the calling thread; the load handler is told only
        // later, in the posted Runnable.
        super.onFailure(call, e);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                handleRequestFailure(call.request(), e);
            }
        });
    }

    @Override
    public final void onResponseFailure(final Response response, final int statusCode, final String string) {
        super.onResponseFailure(response, statusCode, string);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponseFailure(response, statusCode, string);
            }
        });
    }

    @Override
    public void onResponseSuccessful(Response response) {
        super.onResponseSuccessful(response);
    }

    /**
     * 请求错误处理。此方法主要用于请求成功但是业务报错的情况。<br/>
     * 若业务后台接口返回的错误码需要特殊处理。请复写此方法。且先将需要特殊处理的状态码逻辑处理完之后，
     * 剩余的状态码处理请调用父类的当前方法
     *
     * @param response
     * @param statusCode
     * @param string
     */
    protected void handleResponseFailure(Response response, int statusCode, String string) {
        // Any exception from the load handler or the toast is printed and swallowed, so it does
        // not escape the posted Runnable.
        try {
            /**
             * 如果返回了错误码要处理数据为空的情况
             */
            if (Arrays.asList(HttpConfig.ERROR_CODES).contains(statusCode)) {
                // A status listed in HttpConfig.ERROR_CODES is reported as DATA_EMPTY, with no
                // toast.
                loadHandler.onDataFail(DataFailType.DATA_EMPTY);
            } else {
                // Any other status puts the server's text on the DATA_FAIL constant, shows it as a
                // toast and reports DATA_FAIL; with null or empty text the toast is skipped and
                // only onDataFail runs.
                DataFailType.DATA_FAIL.setMessage(string);
                showErrorMessage(string);
                loadHandler.onDataFail(DataFailType.DATA_FAIL);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 请求失败直接调用。<br/>
     * 这个基本是没有网络或者什么别的报错。做请求失败的处理
     *
     * @param request
     * @param e
     */
    protected void handleRequestFailure(Request request, IOException e) {
        try {

            // Only connectivity separates the outcomes, whatever the IOException was: offline
            // gives DATA_NO_NET, and online gives DATA_FAIL.
            boolean isConnect = NetUtils.isNetConnected(context);
            if (!isConnect) {
                loadHandler.onDataFail(DataFailType.DATA_NO_NET);
            } else {
                loadHandler.onDataFail(DataFailType.DATA_FAIL);
            }

        } catch (Exception p) {
            e.printStackTrace();
            p.printStackTrace();
        }
    }

    /**
     * Shows the server's error message to the user; returns false where it is not shown.
     */
    protected boolean showErrorMessage(String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return false;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * 是否继续处理此回调
     *
     * @return
     */
    protected boolean shouldKeepCallback() {
        // Default false, which postSuccessAndKeep returns; subclasses override it to answer true.
        return false;
    }

    /**
     * 在主线程中处理响应的数据
     *
     * @param data   响应的数据
     */
    protected void onPostBackground(Object data) {}

}
