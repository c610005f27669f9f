/*
 * Binds a title TextView and an arrow ImageView into a Checkable that opens and closes a
 * FilterView. Checking swaps the arrow to the checked icon and calls show(); unchecking restores
 * the normal icon and calls hide(). An enabled flag gates both setChecked and toggle, and
 * setEnabled also hides the arrow and recolours the title. setFilterView must come before any
 * setChecked call made while enabled, because that call throws when no FilterView is set.
 */
package com.lorlanex.android.platform.widgets.dropdownmenu;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lorlanex.android.platform.widget.R;

public class CheckTitle implements Checkable {

    //是否可点击
    private boolean enabled = true;

    private TextView titleView;
    private ImageView arrowView;
    private @DrawableRes
    int checkedIconRes = R.mipmap.platform_ic_title_arrow_checked;
    private @DrawableRes
    int normalIconRes = R.mipmap.platform_ic_title_arrow_normal;

    private Context context;


    private int checkedTextColor;
    private int uncheckedTextColor;


    public void setFilterView(FilterView filterView) {
        this.filterView = filterView;
        // The listener registered here has empty callbacks.
        filterView.setOnAnimationStartListener(new FilterView.OnAnimationStartListener() {
            @Override
            public void onMoveIn(View filterView) {

            }

            @Override
            public void onMoveOut(View filterView) {

            }
        });
    }

    private FilterView filterView;

    public void setCheckedIcon(@DrawableRes int res) {
        checkedIconRes = res;
    }

    public void setNormalIcon(@DrawableRes int res) {
        normalIconRes = res;
    }

    public void setTitleRes(@StringRes int res) {
        titleView.setText(res);
    }

    /**
     * Both views are required; context is kept only to resolve the fallback title colours in
     * setEnabled.
     */
    public CheckTitle(Context context, TextView title, ImageView img) {
        if (img == null || title == null) {
            throw new RuntimeException("cant null");
        }
        this.titleView = title;
        this.arrowView = img;
        this.context = context;
    }


    public void setUncheckedTextColor(int res) {
        this.uncheckedTextColor = res;
    }

    private boolean checked;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // While disabled the call is ignored and checked keeps its previous value.
        if (!enabled) {
            return;
        }
        if (filterView == null) {
            throw new RuntimeException("cant null");
        }
        if (checked) {
            this.checked = true;
            arrowView.setImageResource(checkedIconRes);
            filterView.show();
        } else {
            this.checked = false;
            arrowView.setImageResource(normalIconRes);
            filterView.hide();
        }

    }

    @Override
    public void toggle() {
        if (!enabled) {
            return;
        }
        // A tap during a show or hide animation is dropped rather than reversing it.
        if (filterView != null && filterView.isAnimating()) {
            return;
        }
        setChecked(!checked);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            arrowView.setVisibility(View.VISIBLE);
            // Only positive ints count as set, so 0 (the unset default) uses the resource colour;
            // so does any colour whose top alpha bit is set, since such ints are negative, e.g.
            // 0xff000000.
            if (checkedTextColor > 0) {
                titleView.setTextColor(checkedTextColor);
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.primary_black));
            }

        } else {
            // GONE also removes the arrow's space, so the title can shift when enabled changes.
            arrowView.setVisibility(View.GONE);
            if (uncheckedTextColor > 0) {
                titleView.setTextColor(uncheckedTextColor);
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.primary_gray));
            }
        }
    }

    public void setCheckedTextColor(int checkedTextColor) {
        this.checkedTextColor = checkedTextColor;
    }
}
