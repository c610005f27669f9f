/*
 * Shows a live-course web page in the inherited web view, wrapped in a pull-to-refresh layout with
 * a centred progress spinner. The page URL is built from the stored exam code, the user passport,
 * the app code and the version code. It is reloaded only when the second category of the first
 * question box changes, whether the boxes come from updateQuestionBoxes or an ON_SWITCH_BOX
 * message. Links the page tries to open are sorted by prefix into intents, in-app redirects,
 * channel joins or the system browser, and anything else loads in place.
 */
package com.lorlanex.android.tiku.frg;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.ChannelHelper;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.net.URISyntaxException;
import java.util.List;

public class LiveFragment extends WebViewFragment {

    /**
     * Category of the page that last loaded; null until a load is accepted, so the first non-empty
     * box list always loads. It is set from the stored preference, not from the incoming box.
     */
    private Integer secondCategoryId;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set only when the host context implements the interface; otherwise it stays null and the
     * ready callback is skipped.
     */
    private OnLiveFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof  OnLiveFragmentListener){
            this.listener = (OnLiveFragmentListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Assigned in onCreateView; onPageLoaded relies on it to stop the refresh spinner.
     */
    SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root RelativeLayout holds the refresh layout, and the spinner is added last so it
        // draws on top of the web view.
        RelativeLayout rl_container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.frg_live,container,false);
        refreshLayout = (SwipeRefreshLayout) rl_container.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.primary_color);
        View container_webview = super.onCreateView(inflater, container, savedInstanceState); //WebViewFragment创建webview所在的容器
        if (container_webview != null) {
            // MATCH_PARENT makes the web view fill the refresh layout, which wraps a single
            // scrolling child.
            container_webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            refreshLayout.addView(container_webview);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });

        // The id given here is what getLoadingViewId returns, so the base class can find this
        // spinner.
        ProgressBar pb = new ProgressBar(getContext());
        pb.setId(R.id.pb_loading_progress);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pb.setLayoutParams(params);
        rl_container.addView(pb);
        return rl_container;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view is cleared before the listener is told, since the listener may pass boxes
        // that start the first load.
        resetWebView();
        if (listener != null ){
            listener.onLiveReady();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CommonMessage msg) {
        if (msg.type == CommonMessage.Type.ON_SWITCH_BOX) {
            List<QuestionBox> boxes = (List<QuestionBox>) msg.get("questionBoxes");
            if (boxes == null || boxes.size() == 0) {
                return;
            }
            Integer second_category = boxes.get(0).getSecond_category();
            // For example, with category 5 loaded, boxes in category 5 do nothing, while boxes in
            // category 7 reset the view and load a new URL.
            if (secondCategoryId == null || second_category.intValue() != secondCategoryId.intValue()) {
                resetWebView();
                String liveUrl = buildLiveUrl();
                LogUtils.d(this, "Load new url=" + liveUrl);
                // The category is recorded only when the URL is non-empty and the load is
                // accepted; otherwise it stays unchanged and the next switch tries again.
                if (!TextUtils.isEmpty(liveUrl) && onUrlLoading(liveUrl)) {
                    secondCategoryId = Integer.valueOf(EduPrefStore.getInstance().getSecondCategoryId(getContext()));
                }
            }
        }
    }

    @Override
    protected boolean onUrlLoading(String url) {
        showLoading();
        return super.onUrlLoading(url);
    }

    /**
     * Returns null when the fragment has no context, and callers then skip the load. The result
     * has the form base path plus exam code, then
     * "?token=…&appid=…&exam=…&zaltenex_token=…&os=android&version=…". The passport appears twice,
     * under token and under zaltenex_token.
     */
    private String buildLiveUrl() {
        Context context = getContext();
        if (context == null) return null;

        String exam = GlobalUtils.getSecondIdOrName(context);
        String edu24_token = EduPrefStore.getInstance().getLiveExamCode(context);

        String token = "token=" + UserHelper.getUserPassport(context);
        String appid = "&appid=" + Manifest.getAppCode(context);
        String exam_queryString = "&exam=" + exam;
        String zaltenex_token = "&zaltenex_token=" + UserHelper.getUserPassport(context);
        String version = "&version=" + Manifest.getVersionCode(context);

        String url = "https://www.edu-portal.example/zhibo/mobile/examination/transfer/" + edu24_token;
        String param = token + appid + exam_queryString + zaltenex_token + "&os=android" + version;

        return url + "?" + param;
    }

    public void updateQuestionBoxes(List<QuestionBox> boxes) {
        if (boxes == null || boxes.size() == 0) {
            return;
        }
        Integer second_category = boxes.get(0).getSecond_category();
        if (secondCategoryId == null || second_category.intValue() != secondCategoryId.intValue()) {
            resetWebView();
            String liveUrl = buildLiveUrl();
            LogUtils.d(this, "Load new url=" + liveUrl);
            if (!TextUtils.isEmpty(liveUrl) && onUrlLoading(liveUrl)) {
                secondCategoryId = Integer.valueOf(EduPrefStore.getInstance().getSecondCategoryId(getContext()));
            }
        }
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        if (!StringUtils.isEmpty(url)) {
            // If no activity can take the parsed intent, the web view loads the download page
            // instead; a URI parse error is only logged.
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    // page-supplied intents must not target a specific component
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivityForResult(intent, 1);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    view.loadUrl("http://m.edu-portal.example/download/app/index.html");
                }
                return true;
            } else if (url.startsWith("mqqopensdkapi")) {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(getContext(), "未安装QQ或QQ版本不支持");
                    return false;
                }
                return true;
            } else if (url.startsWith("tiku")) {
                try {
                    final Uri uri = Uri.parse(url);
                    if (uri != null && "live".equals(uri.getHost())) {
                        long courseId = Long.valueOf(uri.getQueryParameter("sid"));
                        long courseClassId = Long.valueOf(uri.getQueryParameter("ssid"));
                        String classTitle = uri.getQueryParameter("name");
                        long lessonId = getLongParam(uri, "lessonId");

                        ChannelHelper channelHelper = new ChannelHelper(getActivity(),
                                courseId,
                                courseClassId,
                                classTitle,
                                lessonId);
                        channelHelper.joinChannel();
                    }
                } catch (Exception e) {
                    return false;
                }
                return true;
            } else if (url.startsWith("app")) {
                AppRedirecter.redirect(getContext(), url, null, null, null, null);
                return true;
            } else if (url.endsWith(".apk")) {
                ActUtils.toSystemBrowerApp(getActivity(), url);
                return true;
            } else if (url.startsWith("tmast:")) {
                return false;
            }
            // Any other non-empty URL loads in the same web view; an empty URL is simply reported
            // as handled.
            view.loadUrl(url);
        }
        return true;
    }

    /**
     * For example, lessonId=42 gives 42; a missing or non-numeric value throws inside and gives 0.
     */
    private long getLongParam(Uri uri, String param) {
        try {
            return Long.valueOf(uri.getQueryParameter(param));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onPageLoaded() {
        // Stops the pull-to-refresh indicator that a swipe started through refreshPage.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public int getLoadingViewId() {
        return R.id.pb_loading_progress;
    }

    /**
     * Implemented by the host activity; onLiveReady fires once the view is created and the web
     * view has been reset.
     */
    public interface OnLiveFragmentListener {
        void onLiveReady();
    }
}
