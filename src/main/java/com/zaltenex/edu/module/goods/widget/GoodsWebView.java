/*
 * Hosts a web page that shows course goods and passes course, activity and buy-count data to it as
 * JavaScript calls. Each setter builds an AppCallJs script; until the page first finishes loading,
 * only the latest script of each kind is kept in a field. The installed WebViewClient runs the
 * kept scripts once the page finishes at full progress, and from then on setters run their scripts
 * at once. The same client intercepts two URL schemes and forwards them to the Callback.
 * loadCoursePushPage builds the page address with its query parameters and loads it.
 */
package com.zaltenex.edu.module.goods.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.CLog;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GoodsWebView extends WebViewExt {
    private Callback callback;
    /**
     * Scripts held back until the page has loaded. Each holds one script, so a second call before
     * loading replaces the first rather than queueing it.
     */
    private String buyCountUrl;
    private String teamsUrl;
    private String productsUrl;

    /**
     * False until onPageFinished has flushed the held scripts. It decides whether setters buffer
     * or run their script, and is set back to false only by flushPendingScripts.
     */
    private boolean pageLoaded = false;


    public interface Callback {
        void onClose();
        void processOpenApp(String url);
    }

    public GoodsWebView(Context context) {
        super(context);

        // Every constructor calls this, so each instance starts with the flag cleared and the
        // client installed.
        flushPendingScripts();
    }

    private boolean onOpenAppUrl(String url) {
        if (callback != null) {
            callback.processOpenApp(url);
        }
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setProducts(long[] productIds) {
        StringBuilder sb = new StringBuilder();
        sb.append(joinIds(productIds));

        // For ids {3, 7, 9} this gives AppCallJs.PushCourseId([3,7,9]); an empty array gives
        // PushCourseId([]) because, unlike setTeams, there is no early return here.
        String url = "AppCallJs.PushCourseId([" + sb.toString() + "])";
        CLog.logInfo("GoodsWebView", "PushCourseId url :" + url + "," + pageLoaded);

        if (!pageLoaded) {
            this.productsUrl = url;
            return ;
        }

        runJavaScript(url);
    }

    public void setTeams(long[] teamIds) {
        // Null or empty input is dropped without buffering, so any previously buffered teams
        // script stays in place.
        if (teamIds == null || teamIds.length <= 0) {
            return ;
        }

        // For ids {5, 8} this gives AppCallJs.PushActivityId([5,8]).
        String url = "AppCallJs.PushActivityId([" + joinIds(teamIds) + "])";
        CLog.logInfo("GoodsWebView", "setTeams url :" + url + "," + pageLoaded);

        if (!pageLoaded) {
            this.teamsUrl = url;
            return ;
        }

        runJavaScript(url);
    }

    private boolean onCloseUrl(String url) {
        if (callback != null) {
            callback.onClose();
        }
        return true;
    }

    public GoodsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flushPendingScripts();
    }


    /**
     * Clears the flag, turns on JavaScript and DOM storage, and installs the client that buffers
     * scripts and intercepts URLs. Setting another WebViewClient later would turn off both the
     * flushing and the scheme handling.
     */
    private void flushPendingScripts() {
        pageLoaded = false;

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // onPageFinished can fire before the page has fully loaded, so nothing is flushed
                // until progress reaches 100.
                if (view.getProgress() != 100) {
                    return ;
                }

                // Runs the held scripts once, in the order teams, products, buy count. The fields
                // are not cleared, but the flag stops them running again on later finishes.
                if (!pageLoaded) {
                    if (!StringUtils.isEmpty(teamsUrl)) {
                        runJavaScript(teamsUrl);
                    }
                    if (!StringUtils.isEmpty(productsUrl)) {
                        runJavaScript(productsUrl);
                    }
                    if (!StringUtils.isEmpty(buyCountUrl)) {
                        runJavaScript(buyCountUrl);
                    }

                    pageLoaded = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both checks match on prefix, so any path or query after the scheme still
                // matches; returning true stops the WebView from loading the URL.
                if (url.startsWith("hqclasssdk://closeWindow")) {
                    return onCloseUrl(url);
                }

                if (url.startsWith("app://")) {
                    return onOpenAppUrl(url);
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public GoodsWebView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flushPendingScripts();
    }

    /**
     * Parameters sit in a HashMap, so their order in the query is not fixed; the page is expected
     * to read them by name.
     */
    public void loadCoursePushPage(String appId, String classId, String token, String customerID, long classLessonID) {
        Map<String, String> params = new HashMap<>();
        params.put("_os", "1");
        params.put("os", "2");
        params.put("appid", appId);
        params.put("term_version", classId);
        params.put("zaltenex_token", token);
        params.put("lesson_id", customerID);
        params.put("room_id", "" + classLessonID);

        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            // The first entry gets '?' and the rest get '&'. Only values are encoded with
            // Uri.encode, and the keys are plain ASCII literals.
            if (sb.length() == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
        }

        String pageUrl = "https://mapp.example/statics/m/js/AppLivePush/#/pages/coursePush/index";
        String url = pageUrl + sb;
        // the query carries the user token, so only the page address is logged
        CLog.logInfo("GoodsWebView", "set goods url " + pageUrl);
        loadPage(url);
    }

    /**
     * Joins ids with commas and no trailing comma; {4, 2} gives "4,2" and an empty array gives "".
     */
    private String joinIds(long[] ids) {
        String result = "";
        int length = ids.length;

        for (int i = 0;i < length;i++) {
            if (i == length - 1) {
                result += ids[i];
            } else {
                result += (ids[i] + ",");
            }
        }

        return result;
    }

    /**
     * Escapes text so it stays inside the single-quoted JS string in updateBuyCount. Quotes,
     * backslashes and line breaks, including U+2028 and U+2029, which end a line in JS source,
     * cannot end the literal. Null is returned unchanged.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    public void updateBuyCount(boolean showBase, String base ,int count) {
        // With showBase true, count 12 and base a'b, this gives
        // AppCallJs.UpdateBuyCount('{need_show_base:1,base_count:12,data:a\'b}').
        String url = "AppCallJs.UpdateBuyCount('{need_show_base:"+ (showBase ? 1 : 0) + ",base_count:" + count + ",data:" + escapeJsString(base) +"}')";
        CLog.logInfo("GoodsWebView", "updateNumber url" + url + "," + pageLoaded);

        if (!pageLoaded) {
            buyCountUrl = url;
            return ;
        }

        runJavaScript(url);
    }
}
