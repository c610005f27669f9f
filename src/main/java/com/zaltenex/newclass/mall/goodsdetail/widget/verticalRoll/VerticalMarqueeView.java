/*
 * Draws two strings from a text array, a current one and the next one, and scrolls both upward in
 * an endless loop, one string per cycle. setTextArray measures the strings, selects the first pair
 * and registers a layout listener that computes the start and end baselines, then restarts a
 * repeating 0-to-1 ValueAnimator. Each animation frame moves both baselines up by the same
 * fraction of scrollDistance. At each repeat the animator pauses, the next string becomes the
 * current one, and the handler resumes the animator after repeatDelay. A touch release reports the
 * index of the current string to the click listener.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget.verticalRoll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zaltenex.newclass.mall.R;

/**
 * 垂直滚动广告条
 * 并且支持点击事件 OnItemClickListener
 */
public class VerticalMarqueeView extends View {
    /**
     * Appearance and timing values read from XML attributes; the one-argument constructor
     * has no attributes and uses the defaults.
     */
    private int textColor;
    /**
     * Defaults from initAttributes are 45 px for textSize, 15 px for paddingLeft, and 25 px each
     * for paddingTop and paddingBottom.
     */
    private int textSize;
    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;
    /**
     * 每条动画时间 1000 ms
     */
    private int itemAnimationTime;
    /**
     * 开始延迟时间 500 ms
     */
    private int startDelay;
    /**
     * 文字重复时间 间隔  1000 ms
     */
    private int repeatDelay;

    private Paint paint;

    private String[] textArray;
    /**
     * 文字最大宽度
     */
    private int maxTextWidth;
    /**
     * Height of the first measured string; it sizes wrap_content heights and sets where the next
     * string starts below the view.
     */
    private int textHeight;
    private onItemClickListener itemClickListener;



    private String currentText;
    private String nextText;
    /**
     * Current drawing baselines of the two strings; they are rewritten on every animation frame.
     */
    private int currentY;
    private int nextY;
    private float animatedFraction;
    private int currentIndex;
    /**
     * Baseline positions at the start of a cycle; scrollDistance is endY minus startY, so by the
     * end of a cycle the next string reaches startY exactly.
     */
    private int startY;
    private int scrollDistance;
    private ValueAnimator animator;
    private int nextIndex;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    private Handler handler = new Handler();
    private int endY;
    /**
     * Checked before each delayed resume; when true, the animator stays paused at the cycle
     * boundary.
     */
    private boolean paused;

    public VerticalMarqueeView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * 获取 baseLine
     */
    private int getFontBaseLine() {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the text vertically, for example height 95, ascent -42, descent 11 gives 47 + 26
        // - 11 = 62.
        return (getMeasuredHeight() / 2) + ((fontMetricsInt.descent - fontMetricsInt.ascent) / 2) - fontMetricsInt.descent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no text there is nothing to draw, so the default drawing applies.
        if (textArray == null || textArray.length == 0) {
            super.onDraw(canvas);
            return;
        }
        // Both strings share the left padding and differ only in their baseline, so the next
        // string rises into place as currentText rises out.
        canvas.drawText(currentText, paddingLeft, currentY, paint);
        canvas.drawText(nextText, paddingLeft, nextY, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (textArray == null || textArray.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The size comes from the layout params, not from the measure-spec mode; the spec size is
        // used only for match_parent.
        ViewGroup.LayoutParams params = getLayoutParams();

        int vw = resolveWidth(params, maxWidth);
        int vh = resolveHeight(params, maxHeight);

        setMeasuredDimension(vw, vh);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts as a click; returning true for every event keeps the move and up
        // events arriving after the down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(currentIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setTextArray(String[] array) {
        // A null array, an empty array or a single string is ignored and the old text keeps
        // running, because scrolling needs at least two entries.
        if (array == null || array.length <= 1) {
            return;
        }
        this.textArray = array;
        measureTexts();
        showText(0, 1, true);
        // Any running animator is cancelled and dropped before a new one starts, so two loops
        // never drive the same positions.
        stopAnimation();
        startAnimation();
    }


    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private int resolveWidth(ViewGroup.LayoutParams params, int specSize) {
        int width = params.width;
        // A fixed pixel width is used as given; wrap_content is the widest string plus
        // paddingLeft, for example 300 + 15 = 315.
        if (width >= 0) {
            specSize = width;
        } else if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            specSize = maxTextWidth + paddingLeft;
        } else if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            //nothing
        } else {
            specSize = 0;
        }
        return specSize;
    }

    private int resolveHeight(ViewGroup.LayoutParams params, int specSize) {
        int height = params.height;
        if (height >= 0) {
            specSize = height;
        } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // For example a text height of 33 with 25 px padding above and below gives 83.
            specSize = textHeight + paddingTop + paddingBottom;
        } else if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
        } else {
            specSize = 0;
        }
        return specSize;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void startAnimation() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedValue() instanceof Float) {
                    animatedFraction = (float) animation.getAnimatedValue();
                    // For example, with a scrollDistance of 100 and a fraction of 0.5, both
                    // baselines move up by 50.
                    int offset = (int) (scrollDistance * animatedFraction);
                    currentY = startY - offset;
                    nextY = endY - offset;

                    postInvalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Pausing at the cycle boundary holds the text still; showText then swaps the next
                // string into current, which now sits at startY where the old next string ended.
                animator.pause();
                // The next index wraps around; with three strings and nextIndex 2, current becomes
                // 2 and next becomes 0.
                showText(nextIndex, nextIndex + 1, false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stopAnimation nulls the animator, so a resume posted before a restart or
                        // stop does nothing.
                        if (!paused && animator != null) {
                            animator.resume();
                        }
                    }
                }, repeatDelay);
            }
        });
        // The animator repeats forever, taking itemAnimationTime per scroll; the start delay
        // applies only before the first cycle.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(itemAnimationTime);
        animator.setStartDelay(startDelay);
        animator.start();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Vertical_MarqueeViewStyle);
        textColor = ta.getColor(R.styleable.Vertical_MarqueeViewStyle_textColor, Color.BLACK);
        textSize = ta.getDimensionPixelSize(R.styleable.Vertical_MarqueeViewStyle_textSize, 45);
        paddingLeft = ta.getDimensionPixelSize(R.styleable.Vertical_MarqueeViewStyle_paddingLeft, 15);
        // The shared top/bottom attribute, defaulting to 25 px, seeds both paddings; the specific
        // top and bottom attributes then override it if present.
        paddingTop = paddingBottom = ta.getDimensionPixelSize(R.styleable.Vertical_MarqueeViewStyle_paddingTopBottom, 25);
        paddingTop = ta.getDimensionPixelSize(R.styleable.Vertical_MarqueeViewStyle_paddingTop, paddingTop);
        paddingBottom = ta.getDimensionPixelSize(R.styleable.Vertical_MarqueeViewStyle_paddingBottom, paddingBottom);
        itemAnimationTime = ta.getInteger(R.styleable.Vertical_MarqueeViewStyle_itemAnimationTime, 1000);
        repeatDelay = ta.getInteger(R.styleable.Vertical_MarqueeViewStyle_reRepeatDelayTime, 1000);
        startDelay = ta.getInteger(R.styleable.Vertical_MarqueeViewStyle_startDelayTime, 500);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void measureTexts() {
        int length = textArray.length;
        Rect bounds;
        for (int i = 0; i < length; i++) {
            String s = textArray[i];
            bounds = new Rect();
            paint.getTextBounds(s, 0, s.length(), bounds);
            // Only the first string sets textHeight, and the value survives later setTextArray
            // calls; maxTextWidth likewise only ever grows.
            if (textHeight == 0) {
                textHeight = bounds.height();
            }
            if (bounds.width() > maxTextWidth) {
                maxTextWidth = bounds.width();
            }
        }
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void showText(int currentIndex, int nextIndex, boolean first) {

        // Only nextIndex wraps, so callers must pass a currentIndex that is already in range.
        if (nextIndex >= textArray.length) {
            nextIndex = 0;
        }

        this.currentIndex = currentIndex;
        this.nextIndex = nextIndex;

        currentText = textArray[currentIndex];
        nextText = textArray[nextIndex];

        // Only the first call from setTextArray registers the layout listener; later cycles just
        // swap the strings.
        if (!first) {
            return;
        }
        // The listener is never removed, so it also runs on each later global layout and
        // recomputes the positions from the current measured height.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startY = currentY = getFontBaseLine();
                // The next string starts one text height below the bottom edge; with height 83 and
                // textHeight 33, endY is 116.
                endY = nextY = textHeight + getMeasuredHeight();
                scrollDistance = endY - startY;
            }
        });
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * The position passed is currentIndex at the moment the finger is lifted.
     */
    public interface onItemClickListener {
        public void onItemClick(int position);

    }

}
