/*
 * Scrolls one line of notice text across this view from the right edge until it is fully off the
 * left edge, by animating the translation of the inner layout. showNotice sets the text, measures
 * its natural width, then starts a ValueAnimator whose update callback moves the layout each
 * frame. The animator's start and end are forwarded to an optional Callback. Detaching from the
 * window cancels the animator and drops its listeners.
 */
package com.zaltenex.liveclass.module.title.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.liveclass.R;

public class MarqueeNotice extends LinearLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * The inflated container that is moved horizontally; contentView inside it holds the text.
     */
    private View contentLayout;
    private TextView contentView;

    /**
     * The scroll in progress, or null before the first showNotice and after detach.
     */
    private ValueAnimator scrollAnimator;

    private Callback callback;

    public MarqueeNotice(Context context) {
        super(context);
        initView(context);
    }

    public MarqueeNotice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarqueeNotice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout directly to this LinearLayout, so the ids below are found
        // under this view.
        LayoutInflater.from(context).inflate(R.layout.lc_widget_marquee_notice, this , true);

        contentLayout = findViewById(R.id.lc_marquee_notice_layout);
        contentView = (TextView) findViewById(R.id.lc_marquee_notice_content);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showNotice(CharSequence notice) {
        setVisibility(VISIBLE);

        contentView.setText(notice);

        // A measure spec of 0 is UNSPECIFIED, so the width is the text's unclipped width. Ending
        // at minus that width lets the text's right edge clear the left edge. getWidth() is 0
        // until this view has been laid out.
        contentLayout.measure(0, 0);
        startScroll(getWidth(), -contentLayout.getMeasuredWidth());
    }

    public void hideNotice() {
        setVisibility(INVISIBLE);
    }

    public boolean isAnimating() {
        // False before the first scroll, after detach, and once the animator has finished or been
        // cancelled.
        return scrollAnimator != null && scrollAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelScroll();
    }

    private void startScroll(int startPosition, int endPosition) {
        contentLayout.setTranslationX(startPosition);

        scrollAnimator = ValueAnimator.ofFloat(startPosition, endPosition);
        // Duration is 5 ms per pixel travelled, so speed stays the same for any text length. For
        // example, a view 400 px wide and text 600 px wide gives 400 - (-600) = 1000 px, which
        // takes 5000 ms.
        scrollAnimator.setDuration((startPosition - endPosition) * 5);
        scrollAnimator.addUpdateListener(this);
        scrollAnimator.addListener(this);
        scrollAnimator.setTarget(contentLayout);
        scrollAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator runs on float values, so the boxed Float is applied as the translation on
        // every frame.
        contentLayout.setTranslationX((Float) animation.getAnimatedValue());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The callback is optional; without one, the start and end of a scroll go unreported.
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    private void cancelScroll() {
        // Listeners are removed before cancel(), because cancelling a ValueAnimator also reports
        // an end, and this way Callback.onEnd does not run when the view leaves the window.
        if (scrollAnimator != null) {
            scrollAnimator.removeAllUpdateListeners();
            scrollAnimator.removeAllListeners();
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    public interface Callback {
        void onStart();

        void onEnd();
    }
}
