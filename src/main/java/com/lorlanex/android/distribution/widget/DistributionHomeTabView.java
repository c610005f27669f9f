/*
 * Bottom-tab item for the distribution home screen, made of an icon, a title and a badge, usually
 * created through the nested Builder. Builder gathers the icon, text and hide-text flag, and
 * build() applies them to a new view whose badge starts hidden. The hide-text flag matters only in
 * setSelected: a selected tab with the flag on hides its title, and every other combination shows
 * it.
 */
package com.lorlanex.android.distribution.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

public class DistributionHomeTabView extends ConstraintLayout {

    private View badgeView;
    private TextView titleView;
    private ImageView iconView;
    /**
     * Only stored; title visibility follows it at the next setSelected call, not when it is set.
     */
    private boolean hideText = false;

    public DistributionHomeTabView(Context context) {
        this(context, null);
    }

    public DistributionHomeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistributionHomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.distribution_home_tab_view, this);
        // Adds 2dp of bottom padding below the inflated content.
        setPadding(0, 0, 0, DisplayUtils.dip2px(context, 2.0F));
        // These lookups work because inflate attached the layout into this view.
        titleView = findViewById(R.id.text);
        badgeView = findViewById(R.id.badger);
        iconView = findViewById(R.id.image);
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 if icon() is never called, and that value goes to setImageResource.
         */
        private int icon;
        private String text;
        private boolean hideText = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder hideText(boolean hideText) {
            this.hideText = hideText;
            return this;
        }

        public DistributionHomeTabView build() {
            DistributionHomeTabView view = new DistributionHomeTabView(context);
            view.setIcon(icon);
            view.setText(text);
            // Every built tab starts with its badge hidden; callers show it later through
            // showBadge.
            view.hideBadge();
            view.setHideText(hideText);
            return view;
        }
    }

    public void hideBadge() {
        badgeView.setVisibility(View.GONE);
    }

    public void showBadge() {
        badgeView.setVisibility(View.VISIBLE);
    }

    public void setHideText(boolean hideText) {
        this.hideText = hideText;
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // With hideText on, selecting hides the title and deselecting shows it again.
        if (selected && hideText) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
