/*
 * Title bar built in code inside a FrameLayout: a centered title, a left text view, a right text
 * view with a hidden container for a custom right view, and a bottom divider, all styled from
 * TitleBar attributes in the constructor. Every tappable child routes to one onClick, which
 * dispatches to the matching listener, and the left view falls back to finishing the host activity
 * when it has no listener. The setters only change these children, so they rely on the constructor
 * having created them.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private View bottomDivider;
    private OnLeftClickListener leftClickListener;
    private OnTitleClickListener titleClickListener;
    private OnRightClickListener rightClickListener;
    /**
     * Shown only after setRightCustomView; its clicks go to the same right listener as the right
     * text.
     */
    private FrameLayout rightCustomContainer;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView getMiddleTextView() {
        return titleView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * Walks getBaseContext through wrapper layers until an Activity appears; returns null once it
     * reaches a context that is not a ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no listener, the left view finishes the host activity, found by unwrapping the
        // context.
        if (view == leftView) {
            if (leftClickListener != null) {
                leftClickListener.onLeftClick(view, this);
            } else {
                //如果left view没有指定监听者，就默认调用activity.finish
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (view == titleView) {
            if (titleClickListener != null) {
                titleClickListener.onTitleClick(view, this);
            }
        } else if (view == rightView || view == rightCustomContainer) {
            if (rightClickListener != null) {
                rightClickListener.onRightClick(view, this);
            }
        }

        // Tracking runs for every click, including ones with no listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The divider starts INVISIBLE, so it keeps its space until this shows it.
     */
    public void setBottomViewVisibility(int visibility) {
        bottomDivider.setVisibility(visibility);
    }

    /**
     * @param text left的文案
     */
    public void setLeftText(CharSequence text) {
        if (this.leftView != null) {
            this.leftView.setText(text);
        }
    }

    public void setLeftText(int text) {
        if (this.leftView != null) {
            this.leftView.setText(text);
        }
    }

    /**
     * Sets the left compound drawable at its intrinsic size, not the view background.
     */
    public void setLeftTextBackground(int drawableId) {
        if (this.leftView != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
            this.leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setLeftVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setMiddleGravity(int gravity) {
        if (this.titleView != null) {
            titleView.setGravity(gravity);
        }
    }

    public void setOnLeftClickListener(OnLeftClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    public void setOnRightClickListener(OnRightClickListener clickListener) {
        this.rightClickListener = clickListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener clickListener) {
        this.titleClickListener = clickListener;
    }

    /**
     * Disabling the right text also switches it to any disabled color in a state list from
     * right_text_color.
     */
    public void setRightButtonEnable(boolean enable) {
        rightView.setEnabled(enable);
    }

    /**
     * Each call adds another child to the container, so earlier custom views stay beneath the new
     * one; the right text is hidden, not removed.
     */
    public void setRightCustomView(View rightCustomView) {
        rightView.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightCustomContainer.addView(rightCustomView, lp);
        rightCustomContainer.setVisibility(View.VISIBLE);
    }

    public void setRightText(int text) {
        this.rightView.setText(text);
    }

    public void setRightText(CharSequence text) {
        this.rightView.setText(text);
    }

    public void setRightTextBackground(int drawableId) {
        rightView.setBackgroundResource(drawableId);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    /**
     * Applies to the text and the custom container together, so showing it again also reveals the
     * right text even after setRightCustomView hid it.
     */
    public void setRightVisibility(int visibility) {
        rightView.setVisibility(visibility);
        rightCustomContainer.setVisibility(visibility);
    }

    public void setTitle(int text) {
        this.titleView.setText(text);
    }

    public void setTitle(CharSequence text) {
        this.titleView.setText(text);
    }


    public void setTitleTextColor(int color) {
        this.titleView.setTextColor(color);
    }


    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // -1 serves as the not-set marker; it then falls back to 90dp on both sides of the title.
        int midTextMargin = typedArray.getDimensionPixelSize(R.styleable.TitleBar_middle_text_margin, -1);
        if (midTextMargin == -1) {
            midTextMargin = DisplayUtils.dip2px(context, 90);
        }
        titleView = new TextView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Equal side margins keep the centered title clear of the left and right views; a long
        // title ellipsizes at the end before reaching them.
        layoutParams.setMargins(midTextMargin, 0, midTextMargin, 0);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title goes in first, so the side views added later draw over it in FrameLayout
        // order.
        addView(titleView);

        leftView = new TextView(context);
        FrameLayout.LayoutParams layoutParamsLeft = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER | Gravity.LEFT);
        layoutParamsLeft.setMargins(DisplayUtils.dip2px(context, 10), 0, 0, 0);
        leftView.setLayoutParams(layoutParamsLeft);
        leftView.setPadding(0, 0, DisplayUtils.dip2px(context, 20), 0);
        leftView.setGravity(Gravity.CENTER | Gravity.LEFT);
        addView(leftView);

        rightCustomContainer = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParamsRight = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER | Gravity.RIGHT);
        // Top, left and bottom margins are raw 10px, while the right margin is 10dp.
        layoutParamsRight.setMargins(10, 10, DisplayUtils.dip2px(context, 10), 10);
        rightCustomContainer.setLayoutParams(layoutParamsRight);
        rightCustomContainer.setVisibility(View.GONE);
        addView(rightCustomContainer);

        rightView = new TextView(context);
        FrameLayout.LayoutParams lpRightView = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER | Gravity.RIGHT);
        lpRightView.setMargins(0, 0, DisplayUtils.dip2px(context, 15), 0);
        rightView.setLayoutParams(lpRightView);
        rightView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Added after the custom container, so the right text draws over it when both are visible.
        addView(rightView, lpRightView);

        //底部分割线
        bottomDivider = new View(context);
        // 1px tall line pinned to the bottom edge.
        FrameLayout.LayoutParams bottomLine = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
        bottomLine.setMargins(0, DisplayUtils.dip2px(context, 6), 0, 0);
        bottomDivider.setLayoutParams(bottomLine);
        bottomDivider.setBackgroundColor(getResources().getColor(R.color.divider_color_dbdbdb));
        addView(bottomDivider, bottomLine);

        // Fallbacks 18 and 14 are pixels, not sp; both go through DisplayUtils.px2sp below because
        // setTextSize(float) expects sp.
        float titleSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_title_text_size, 18);
        float rightSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_right_text_size, 14);

        String leftTitle = typedArray.getString(R.styleable.TitleBar_left_text);
        Drawable leftDrawable = typedArray.getDrawable(R.styleable.TitleBar_left_text_drawable);
        int drawableWidth, drawableHeight;
        if (leftDrawable != null) {
            // Bounds are set by hand because setCompoundDrawables below uses them as given;
            // defaults are 9dp by 17dp.
            drawableWidth = typedArray.getDimensionPixelSize(R.styleable.TitleBar_left_text_drawable_width,
                    DisplayUtils.dip2px(context, 9));
            drawableHeight = typedArray.getDimensionPixelSize(R.styleable.TitleBar_left_text_drawable_height,
                    DisplayUtils.dip2px(context, 17));

            leftDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        int leftTextColor = typedArray.getColor(R.styleable.TitleBar_left_text_color, 0);

        // Text or drawable decides visibility here, but showLeftText below has the final say.
        if (TextUtils.isEmpty(leftTitle) && leftDrawable == null) {
            leftView.setVisibility(GONE);
        } else {
            leftView.setVisibility(VISIBLE);
            leftView.setText(leftTitle);
            leftView.setCompoundDrawables(leftDrawable, null, null, null);
            leftView.setCompoundDrawablePadding(DisplayUtils.dip2px(context, 8));
        }
        // The left text uses right_text_size; no separate left size attribute is read.
        leftView.setTextSize(DisplayUtils.px2sp(context, rightSize));
        leftView.setTextColor(leftTextColor);

        String title = typedArray.getString(R.styleable.TitleBar_title_text);
        int titleColor = typedArray.getColor(R.styleable.TitleBar_title_text_color, 0);
        titleView.setTextColor(titleColor);
        titleView.setText(title);
        titleView.setTextSize(DisplayUtils.px2sp(context, titleSize));


        String strRatio = typedArray.getString(R.styleable.TitleBar_right_text);
        // A color state list wins over the plain color, which is only the fallback.
        ColorStateList rightTextColorStateList = typedArray.getColorStateList(R.styleable.TitleBar_right_text_color);
        int rightTextColor = typedArray.getColor(R.styleable.TitleBar_right_text_color, 0);
        Drawable drawableEnd = typedArray.getDrawable(R.styleable.TitleBar_right_drawable);
        if (rightTextColorStateList != null) {
            rightView.setTextColor(rightTextColorStateList);
        } else {
            rightView.setTextColor(rightTextColor);
        }
        // A right drawable becomes the right view's background, and right_text is then not
        // applied.
        if (drawableEnd != null) {
            drawableEnd.setBounds(0, 0, drawableEnd.getIntrinsicWidth(), drawableEnd.getIntrinsicHeight());
            ViewCompat.setBackground(rightView, drawableEnd);
        } else {
            rightView.setText(strRatio);
        }
        rightView.setTextSize(DisplayUtils.px2sp(context, rightSize));
        rightView.setVisibility(VISIBLE);

        // Overrides the visibility set above: unless showLeftText is false the left view is shown,
        // even with no text or drawable.
        leftView.setVisibility(typedArray.getBoolean(R.styleable.TitleBar_showLeftText, true) ? VISIBLE : GONE);
        typedArray.recycle();
        bottomDivider.setVisibility(INVISIBLE);

        // Listeners are attached last, after every child exists, so onClick can compare against
        // all four fields.
        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        rightCustomContainer.setOnClickListener(this);
    }

    public interface OnLeftClickListener {
        void onLeftClick(View v, TitleBar titleBar);
    }

    public interface OnTitleClickListener {
        void onTitleClick(View v, TitleBar titleBar);
    }

    public interface OnRightClickListener {
        void onRightClick(View v, TitleBar titleBar);
    }
}
