/*
 * A FrameLayout that stacks two children: a full-size TextView whose icon sits above its title,
 * and a small BadgeView pinned at the top centre and nudged right toward the icon's corner.
 * Selection is passed on to the title so its drawables and colours can follow the selected state.
 * The badge's visibility, text and size are driven by setBadgeCount alone.
 */
package com.lorlanex.android.tiku.common.ui.customradio;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tab of the bottom bar: its icon over its title, the two following the tab's selected state,
 * and a badge at the icon's corner.
 */
public class RadioBadgeView extends FrameLayout {

    /** The badge: hidden at count 0; style 2 is a dot, otherwise the count is shown. */
    public static class BadgeView extends TextView {
        /**
         * Read only by setBadgeCount, so a style change shows after the next count is set.
         */
        private int style;

        public BadgeView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(0xFFFFFFFF);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setBadgeBackground(dp(8), 0xFFFF3131);
            setVisibility(GONE);
        }

        private int dp(float dp) {
            // Rounds to the nearest pixel: 8 dp at density 1.33 is 10.64 + 0.5, which is cut to
            // 11.
            return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        }

        public void setBadgeStyle(int style) {
            this.style = style;
        }

        public void setBadgeBackground(int radius, int color) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(radius);
            shape.setColor(color);
            setBackground(shape);
        }

        public void setBadgeCount(int count) {
            // A count of 0 or less hides the badge.
            setVisibility(count > 0 ? VISIBLE : GONE);
            boolean dot = style == 2;
            setText(dot ? "" : String.valueOf(count));
            // A dot gets a fixed 8 dp square, which the 8 dp corner radius rounds off.
            int size = dot ? dp(8) : LayoutParams.WRAP_CONTENT;
            // Needs the badge to have been added to a FrameLayout already, as the RadioBadgeView
            // constructor does; unattached, there are no params to change.
            LayoutParams lp = (LayoutParams) getLayoutParams();
            lp.width = size;
            lp.height = size;
            setLayoutParams(lp);
        }
    }

    private final TextView titleView;
    private final BadgeView badgeView;

    public RadioBadgeView(Context context, CharSequence title, int iconRes) {
        super(context);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        // Lets the title take its pressed and selected drawable state from this frame.
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        badgeView = new BadgeView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Truncated to whole pixels; the margin shifts the centred badge to the right of the
        // icon's middle.
        lp.leftMargin = (int) (14 * getResources().getDisplayMetrics().density);
        addView(badgeView, lp);
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Set explicitly as well, so the title reports itself as selected.
        titleView.setSelected(selected);
    }
}
