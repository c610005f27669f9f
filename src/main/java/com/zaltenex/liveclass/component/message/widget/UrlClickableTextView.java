/*
 * A text view that, for each link span click its base class reports, posts a ConfirmOpenUrlEvent
 * with that URL on the shared RxBus instead of opening it. All three constructors register the
 * view as its own span-click listener, so every way of creating it behaves the same.
 */
package com.zaltenex.liveclass.component.message.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.span.SpanClickableTextView;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;

public class UrlClickableTextView extends SpanClickableTextView
implements SpanClickableTextView.OnSpanClickListener {
    public UrlClickableTextView(Context context) {
        super(context);
        bindClickListener();
    }

    public UrlClickableTextView(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindClickListener();
    }

    public UrlClickableTextView(Context context,
            @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindClickListener();
    }

    private void bindClickListener() {
        setOnSpanClickListener(this);
    }

    @Override
    public void onSpanClick(View widget, String url) {
        // Only posts the event; nothing in this class opens the link.
        RxBus.getInstance().post(new ConfirmOpenUrlEvent(url));
    }
}
