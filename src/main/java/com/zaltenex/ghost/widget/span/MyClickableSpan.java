package com.zaltenex.ghost.widget.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text that reports its url to a listener instead of opening it.
 */
public class MyClickableSpan extends ClickableSpan {
    public interface OnClickListener {
        void onClick(MyClickableSpan clickableSpan);
    }

    private final String url;
    private final OnClickListener listener;

    public MyClickableSpan(String url, OnClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
