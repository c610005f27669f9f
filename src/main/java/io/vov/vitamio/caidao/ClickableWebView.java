/*
 * onTouchEvent records where and when a finger went down. On the matching up, it calls the
 * listener only if the finger stayed within the touch slop on both axes and lifted before the
 * long-press timeout. Every event is still passed on to WebView's own handling, so scrolling and
 * links behave as usual.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

/**
 * A web view that scrolls its page as usual and reports a tap, a touch that neither moves nor
 * lasts past a tap's time, to its click listener.
 */
public class ClickableWebView extends WebView {
	/**
	 * While this is null, taps are measured but not reported.
	 */
	private View.OnClickListener webViewClickListener;
	private float downX;
	private float downY;
	private long downTime;

	public ClickableWebView(Context context) {
		super(context);
	}

	public ClickableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnWebViewClickListener(View.OnClickListener l) {
		this.webViewClickListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				downTime = event.getEventTime();
				break;
			case MotionEvent.ACTION_UP:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				// For example, with a slop of 24 px, a touch that drifts 10 px across and 30 px
				// down is not a tap, because each axis is checked on its own.
				boolean still = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
				boolean quick = event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
				if (still && quick && webViewClickListener != null) {
					webViewClickListener.onClick(this);
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
}
