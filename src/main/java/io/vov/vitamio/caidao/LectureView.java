/*
 * Shows lecture HTML in a ClickableWebView, or shows an empty-content view when the HTML is null
 * or empty. initView inflates the layout and configures the web view with JavaScript on, zoom off
 * and UTF-8 as the default encoding. Both loadContent variants first load about:blank and then
 * load the data, either through loadData with escaped text or through loadDataWithBaseURL with the
 * raw HTML. The click listener is handed to the web view at once, but reaches the empty view only
 * when a later load shows it.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LectureView extends RelativeLayout {
	private ClickableWebView webView;
	private View emptyView;
	private View.OnClickListener emptyClickListener;

	public LectureView(Context context) {
		super(context);
		initView(context);
	}

	public LectureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LectureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.widget_media_controller_lacture, this, true);
		// The layout must provide a ClickableWebView under this id, or the cast fails.
		webView = (ClickableWebView) view.findViewById(R.id.webview_lacture);
		emptyView = view.findViewById(R.id.rlyt_no_content);
		configureWebView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = super.onTouchEvent(event);
		return consume;
	}

	/**
	 * 设置浏览器内容
	 *
	 * @param htmlContent
	 */
	public void setContentHtml(String htmlContent) {
		// With a null base URL this always takes the escaped loadData path.
		loadContent(htmlContent, null);
	}

	public void setLactureOnClickListener(View.OnClickListener l) {
		// The empty view picks up this listener only on its next empty load.
		this.emptyClickListener = l;
		webView.setOnWebViewClickListener(l);
	}

	private void configureWebView() {
		if (webView == null) {
			// Fails fast if the layout has no web view, since every load depends on it.
			throw new RuntimeException("mWbLacture is null");
		}

		webView.setClickable(false);

		WebSettings webSetting = webView.getSettings();

		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// 设置是否显示图片
		webSetting.setLoadsImagesAutomatically(true);
		// 设置默认编码
		webSetting.setDefaultTextEncodingName("utf-8");
		//设置不能缩放
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setJavaScriptEnabled(true);
	}

	/**
	 * loadData without base64 reads the data as a URL, so '%', '#' and '?' are escaped to be shown
	 * as written.
	 */
	private static String escapeData(String htmlContent) {
		// '%' must be replaced first; otherwise the '%' inside "%23" and "%3F" would be escaped
		// again. For example, "50%#a?" becomes "50%25%23a%3F".
		return htmlContent.replace("%", "%25").replace("#", "%23").replace("?", "%3F");
	}

	/**
	 * 加载讲义的数据
	 *
	 * @param baseUrl 为空时不带 baseUrl 加载
	 */
	public void loadContent(String htmlContent, String baseUrl) {
		// Covers both a null and a zero-length string.
		if (TextUtils.isEmpty(htmlContent)) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setOnClickListener(emptyClickListener);
		} else {
			emptyView.setVisibility(View.GONE);
			webView.getSettings();
			// The page is set to about:blank before the new data is loaded.
			SensorsDataAutoTrackHelper.loadUrl(webView, "about:blank");
			// Only the loadData path needs escaping. loadDataWithBaseURL takes the HTML as
			// written.
			if (TextUtils.isEmpty(baseUrl)) {
				SensorsDataAutoTrackHelper.loadData(webView, escapeData(htmlContent), "text/html;charset=UTF-8", null);
			} else {
				SensorsDataAutoTrackHelper.loadDataWithBaseURL(webView, baseUrl, htmlContent, "text/html", "utf-8", null);
			}
		}
	}

	public void loadContent(String htmlContent, boolean isCommonGl) {
		if (TextUtils.isEmpty(htmlContent)) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setOnClickListener(emptyClickListener);
		} else {
			emptyView.setVisibility(View.GONE);
			webView.getSettings();
			SensorsDataAutoTrackHelper.loadUrl(webView, "about:blank");
			// True uses escaped loadData; false uses loadDataWithBaseURL with no base URL.
			if(isCommonGl) {
				SensorsDataAutoTrackHelper.loadData(webView, escapeData(htmlContent), "text/html;charset=UTF-8", null);
			} else {
				SensorsDataAutoTrackHelper.loadDataWithBaseURL(webView, null, htmlContent, "text/html", "utf-8", null);
			}
		}
	}
}
