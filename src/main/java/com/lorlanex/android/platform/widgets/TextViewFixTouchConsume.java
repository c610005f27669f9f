/*
 * Lets links inside a text view take their taps while other touches pass on to the parent.
 * LocalLinkMovementMethod handles a touch only over a ClickableSpan, and then sets the view's
 * linkHit flag. The view's onTouchEvent clears that flag and lets TextView pass the event to its
 * movement method. When that method is a LocalLinkMovementMethod, onTouchEvent returns the flag
 * instead of TextView's result.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose links take their taps while the rest of its touches go on to its parent (a
 * list row keeps its own clicks).
 */
public class TextViewFixTouchConsume extends AppCompatTextView {

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean linkHit;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean result = super.onTouchEvent(event);
        if (getMovementMethod() instanceof LocalLinkMovementMethod) {
            // Returning false on a press outside a link tells the parent the view did not take it,
            // so the parent handles the gesture and the rest of that gesture does not reach this
            // view.
            return linkHit;
        }
        return result;
    }

    /**
     * Handles a touch only where it lands on a ClickableSpan; elsewhere it reports the touch as
     * not consumed.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        /**
         * One shared instance, created on first use; its own code keeps no per-touch state.
         */
        private static LocalLinkMovementMethod instance;

        public static LocalLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new LocalLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Moves and cancels are not handled.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Converts the touch to layout coordinates: a touch at x 50, with 16 px of total left
            // padding and no scroll, lands at 34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).linkHit = true;
            }
            return true;
        }
    }
}
