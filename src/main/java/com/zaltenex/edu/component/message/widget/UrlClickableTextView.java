/*
 * Text view whose span taps become a ConfirmOpenUrlEvent on the default event bus, carrying the
 * tapped span's url. Every constructor ends by calling initAutoLink, which makes the view its own
 * span click listener.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.zaltenex.ghost.widget.span.SpanClickableTextView;

import de.greenrobot.event.EventBus;

/**
 * Custom TextView that can handle span click.
 */
public class UrlClickableTextView extends SpanClickableTextView implements SpanClickableTextView.OnSpanClickListener {

    public UrlClickableTextView(Context context) {
        super(context);
        initAutoLink();
    }

    private void initAutoLink() {
        setOnSpanClickListener(this);
    }

    @Override
    public void onSpanClick(View view, String spanUrl) {
        // This only posts the url. No link is opened here, so whatever handles ConfirmOpenUrlEvent
        // decides what happens next.
        EventBus.getDefault().post(new ConfirmOpenUrlEvent(spanUrl));
    }

    public UrlClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutoLink();
    }

    public UrlClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutoLink();
    }
}
