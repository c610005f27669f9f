/*
 * Shaped linear layout that builds a two-image button: a fixed arrow followed by a replaceable
 * icon, placed left to right and centred vertically. Every constructor calls initViews, so both
 * children exist before setIcon is used. setColor forwards to the shape's solid fill colour.
 */
package com.zaltenex.liveclass.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.widget.ShapeLinearLayout;
import com.zaltenex.liveclass.R;

public class ContentButton extends ShapeLinearLayout {
    private ImageView icon;

    public ContentButton(Context context) {
        super(context);

        initViews(context);
    }

    public ContentButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ContentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * The icon is created in initViews, which each constructor runs, so it is set by the time this
     * is called.
     */
    public void setIcon(int iconId) {
        icon.setImageResource(iconId);
    }

    public void setColor(int color) {
        setSolidColor(color);
    }

    private void initViews(Context context) {
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.lc_btn_content_arrow);
        LinearLayout.LayoutParams arrowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are converted from dp so spacing scales with screen density: 6dp before the
        // arrow and 5dp between the arrow and the icon.
        arrowLP.leftMargin = DisplayUtils.dp2px(context, 6.0f);
        addView(arrow, arrowLP);

        icon = new ImageView(context);
        // Default icon shown until setIcon replaces it.
        icon.setImageResource(R.drawable.lc_btn_content_camera);
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLP.leftMargin = DisplayUtils.dp2px(context, 5.0f);
        addView(icon, iconLP);
    }
}
