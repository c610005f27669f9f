/*
 * Builds its whole view in code: a centred vertical column with a spinner, an image and a text,
 * over an opaque white background that hides whatever lies beneath. setState is the one place that
 * decides which of these show and what the text says. The layout starts in the loading state, and
 * a click anywhere on it is the retry trigger.
 */
package com.lorlanex.android.tiku.offlinecourse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state a page shows over its content: 1 loading, 2 no network, 3 no data, 4 load failed.
 * In the no network and load failed states a tap asks the listener to load again.
 */
public class LoadingLayout extends FrameLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_NET = 2;
    public static final int STATE_NO_DATA = 3;
    public static final int STATE_ERROR = 4;

    public interface OnLoadingLayoutListener {
        void onReLoad(LoadingLayout loadingLayout);
    }

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;
    /**
     * One of the STATE_ constants; any other value is shown the same way as STATE_ERROR.
     */
    private int state;
    /**
     * Resource ids for the no data state; 0 means none was set, and the built-in text applies.
     */
    private int noDataImage;
    private int noDataText;
    private OnLoadingLayoutListener listener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(0xFF666666);
        textView.setGravity(Gravity.CENTER);
        column.addView(progressBar);
        column.addView(imageView);
        column.addView(textView);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            // Switching to loading before calling the listener means further taps do nothing until
            // the page sets the no network or error state again.
            if ((state == STATE_NO_NET || state == STATE_ERROR) && listener != null) {
                setState(STATE_LOADING);
                listener.onReLoad(this);
            }
        });
        setState(STATE_LOADING);
    }

    public void setLoadingLayoutListener(OnLoadingLayoutListener listener) {
        this.listener = listener;
    }

    /** The image and text of the no data state. */
    public void setNoDataResource(int imageRes, int textRes) {
        // Only stored: if the layout is already in the no data state, the new image and text
        // appear on the next setState(STATE_NO_DATA).
        noDataImage = imageRes;
        noDataText = textRes;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Every call resets the spinner and hides the image, so only the no data branch can bring
        // the image back.
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        imageView.setVisibility(View.GONE);
        switch (state) {
            case STATE_LOADING:
                textView.setText("正在加载…");
                break;
            case STATE_NO_NET:
                textView.setText("网络不给力，点击重新加载");
                break;
            case STATE_NO_DATA:
                if (noDataImage != 0) {
                    imageView.setImageResource(noDataImage);
                    imageView.setVisibility(View.VISIBLE);
                }
                if (noDataText != 0) {
                    textView.setText(noDataText);
                } else {
                    textView.setText("暂无内容");
                }
                break;
            // Covers STATE_ERROR and any unknown value.
            default:
                textView.setText("加载失败，点击重新加载");
                break;
        }
    }
}
