/*
 * Holds one piece of question content and renders it into an ImageTextView. The constructor sorts
 * the content into a JS file link, rewritten to a CDN https address, or raw HTML. setView stores a
 * weak reference to the view and calls render. When the parsed element list is still empty, render
 * loads it instead. For a JS link it takes the cached text from JsStorage, or else downloads it,
 * saves it to the cache and parses it. For HTML it parses on HtmlParseExecutor. Each loader calls
 * render again once it has a non-empty list, and that call pushes the list to the view.
 */
package com.lorlanex.android.tiku.model;

import android.text.TextUtils;
import android.util.Log;

import com.lorlanex.android.tiku.common.ui.question.ImageTextView;
import com.lorlanex.android.tiku.dataconverter.ExerciseDataConverter;
import com.lorlanex.android.tiku.executor.HtmlParseExecutor;
import com.lorlanex.android.tiku.model.wrapper.HtmlElementWrapper;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.callback.BaseStringCallback;
import com.lorlanex.android.tiku.net.request.GetJsRequest;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.JsStorage;
import com.lorlanex.android.tiku.storage.bean.Js;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.yy.android.educommon.log.YLog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.HttpUrl;

public class ContentProxy implements IEnvironment, Serializable {
    public static final String TAG = "ContentProxy";

    public static final int TYPE_JS = 1;
    public static final int TYPE_HTML = 2;
    public String mJs;
    public String mHtml;
    public List<HtmlElementWrapper> mHtmlList;
    /**
     * Transient, so after deserialization it is null until setView is called again; weak, so this
     * proxy does not keep the view alive.
     */
    public transient WeakReference<ImageTextView> view;
    public int mType;

    public ContentProxy(String content) {
        if (ExerciseDataConverter.isJsFileUrl(content)) {
            mType = TYPE_JS;
            // The stored link is the rewritten one, and it is also the key for the JsStorage cache
            // and the download request.
            mJs = buildJSUrl(content);
        } else {
            mType = TYPE_HTML;
            mHtml = content;
        }
    }

    private String buildJSUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // 替换为CDN主机并使用https
        builder.host("assets.cdn.example");
        builder.scheme("https");
        return builder.build().toString();
    }

    /**
     * Treats empty text and "null" in any case (for example "NULL") as no content.
     */
    private boolean isNullString(String content) {
        if (TextUtils.isEmpty(content)) {
            return true;
        }
        return content.toLowerCase().equals("null");
    }
    private void requestJs() {
        // A cached row with empty data counts as a cache miss and triggers a download.
        Js js = JsStorage.getInstance().findById(mJs);
        if (js == null) {//如果本地数据库不存在，则请求网络并缓存到本地数据库
            requestJsNet();
        } else {//如果本地数据库存在，则直接从数据库获取
            mHtml = js.getData();
            if (StringUtils.isEmpty(mHtml)) {//如果本地的html为空，则请求网络
                requestJsNet();
            } else {
                parseHtml();
            }
        }
    }

    /**
     * Parses on the calling thread. An empty result is only logged and does not call render, since
     * render with an empty list would request the content again.
     */
    private void parseHtml() {
        mHtmlList = ExerciseDataConverter.parseHtmlToElements(mHtml);
        if (mHtmlList == null || mHtmlList.size() == 0) {
            LogUtils.e(getEnvironmentTag(), "mJs in contextProxy is " + mJs + "," +
                    "but mHtmlList is null or it is size is 0 ");
        }else {
            render();
        }
    }

    private void requestJsNet() {
        // Both callbacks strip the same leading token, so the cached text and the parsed text
        // match.
        BaseStringCallback callback = new BaseStringCallback() {

            @Override
            public void onStr(String str) {
                YLog.d(TAG, "onStr: " + str);
                String newStr = ExerciseDataConverter.stripLeadingToken(str);
                mHtml = newStr;
                parseHtml();
            }

            @Override
            public void beforePostToUIThread(String str) {
                //数据从网络返回时，将其存到本地数据库中
                YLog.d(TAG, "beforePostToUIThread: " + str);
                String newHtml = ExerciseDataConverter.stripLeadingToken(str);
                Js js = new Js();
                js.setLink(mJs);
                js.setData(newHtml);
                JsStorage.getInstance().save(js);
            }
        };
        HttpUtils.enqueue2(new GetJsRequest(mJs).buildRequest(getEnvironmentTag()), callback);
    }

    /**
     * Parses off the calling thread. An empty or null result leaves the view unchanged, and
     * nothing retries until render is called again.
     */
    private void threadToParseHtml(String content) {
        HtmlParserCallback htmlParserCallback = new HtmlParserCallback() {
            @Override
            public void onParseCompleted(List<HtmlElementWrapper> mHtmlList) {
                ContentProxy.this.mHtmlList = mHtmlList;
                if (mHtmlList != null && mHtmlList.size() != 0) {
                    render();
                }
            }
        };
        HtmlParseExecutor.getInstance().parseAsync(content, htmlParserCallback);
    }

    @Override
    public String getEnvironmentTag() {
        return ContentProxy.class.getSimpleName();
    }

    /**
     * Needs view to be set first through setView, because the non-empty branch dereferences it. A
     * cleared reference skips the update silently.
     */
    public void render() {
        if (mHtmlList != null && mHtmlList.size() > 0) {
            ImageTextView imageTextView = view.get();
            if (imageTextView != null) {
                imageTextView.setModel(mHtmlList);
            }
        } else {
            if (mType == TYPE_JS) {
                requestJs();
            } else if (mType == TYPE_HTML && !isNullString(mHtml)) {
                threadToParseHtml(mHtml);
            }
        }
    }

    public interface HtmlParserCallback {
        void onParseCompleted(List<HtmlElementWrapper> mHtmlList);
    }

    /**
     * Each call replaces the reference and renders again. When the list is already parsed, that
     * only calls setModel on the new view.
     */
    public synchronized void setView(ImageTextView view) {
        Log.i(TAG, "setView: called " + hashCode() + " " + view);
        this.view = new WeakReference<>(view);
        render();
    }

}
