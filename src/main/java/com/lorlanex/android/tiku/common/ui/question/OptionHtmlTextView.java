/*
 * Renders a question option's HTML, with br, p and div tags handled by DoNothingHandler and img
 * tags handled by OptionImageHandler. Touches on the text are forwarded to the parent ViewGroup as
 * press state and clicks, so the whole option row responds. The handleImageClick flag links the
 * two parts: the image listener sets it, and onTouchEvent reads it on ACTION_UP after calling
 * super, so a tap that opened an image is not also forwarded as a click on the row.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorlanex.android.tiku.common.ui.question.html.DoNothingHandler;
import com.lorlanex.android.tiku.common.ui.question.html.MyImageHandler;
import com.lorlanex.android.tiku.common.ui.question.html.OptionImageHandler;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class OptionHtmlTextView extends ImageTextView {

    /**
     * Set by the image listener while a gesture is in progress and cleared on every ACTION_UP, so
     * it covers at most one gesture.
     */
    private boolean handleImageClick;

    public OptionHtmlTextView(Context context) {
        super(context);
    }

    public OptionHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionHtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onConfigHtmlSpanner(HtmlSpanner spanner) {
        super.onConfigHtmlSpanner(spanner);
        // Registered after super so these override any handlers the superclass put in the spanner
        // for the same tags.
        spanner.registerHandler("br", new DoNothingHandler());
        spanner.registerHandler("p", new DoNothingHandler());
        spanner.registerHandler("div", new DoNothingHandler());

        spanner.registerHandler("img", new OptionImageHandler(new MyImageHandler.OnImageClickListener() {
            @Override
            public void onImageClicked(View view, String imgUrl) {
                handleImageClick = true;
                showBitmap(imgUrl);
            }
        }, getContext()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The click is forwarded only when super consumed the gesture and no image span fired
            // during it.
            if (!handleImageClick && result) {
                if (getParent() != null && (getParent() instanceof ViewGroup)) {
                    ((ViewGroup) getParent()).setPressed(false);
                    ((ViewGroup) getParent()).performClick();
                }
            }

            // Reset here so a later tap on plain text is forwarded again.
            handleImageClick = false;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clears the pressed state that ACTION_DOWN may have set on the parent, so a cancelled
            // gesture does not leave the row highlighted.
            if (getParent() != null && (getParent() instanceof ViewGroup)) {
                ((ViewGroup) getParent()).setPressed(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (result) {
                if (getParent() != null && (getParent() instanceof ViewGroup)) {
                    ((ViewGroup) getParent()).setPressed(true);
                }
            }
        }

        return result;
    }
}
