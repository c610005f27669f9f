package com.zaltenex.ghost.widget.span;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * A text view whose web addresses become links that report their url to a listener.
 */
public class SpanClickableTextView extends TextView {
    public interface OnSpanClickListener {
        void onSpanClick(View widget, String url);
    }

    private OnSpanClickListener onSpanClickListener;

    public SpanClickableTextView(Context context) {
        super(context);
    }

    public SpanClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanClickableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        this.onSpanClickListener = listener;
    }

    /** Shows the text, its web addresses as links; the text's own spans (smileys) stay. */
    public void setData(CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        boolean linked = false;
        while (matcher.find()) {
            final String url = matcher.group();
            spannable.setSpan(new MyClickableSpan(url, new MyClickableSpan.OnClickListener() {
                @Override
                public void onClick(MyClickableSpan span) {
                    if (onSpanClickListener != null) {
                        onSpanClickListener.onSpanClick(SpanClickableTextView.this, url);
                    }
                }
            }), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linked = true;
        }
        if (linked) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(spannable);
    }
}
