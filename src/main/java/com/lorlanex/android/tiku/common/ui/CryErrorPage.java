/*
 * Builds a vertical, centred column in code: an icon with id iv_error_page over a text line with
 * id tv_error_page, 12dp below it. It starts GONE. Callers set the text with setErrorDest or
 * appendDest, may swap the icon, and then call show(true). The setters return this so calls chain,
 * as in setErrorDest(description).show(true).
 */
package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

/**
 * The page a screen shows in place of its content when loading fails or finds nothing: an icon
 * over a line that says why. Hidden until show(true).
 */
public class CryErrorPage extends LinearLayout {

    private final ImageView imageView;
    private final TextView destView;

    public CryErrorPage(Context context) {
        this(context, null);
    }

    public CryErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setId(R.id.iv_error_page);
        imageView.setImageResource(R.drawable.tiku_error_page_icon);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        destView = new TextView(context);
        destView.setId(R.id.tv_error_page);
        destView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 12 dp in pixels: on a screen of density 3 the margin is 36 px, and the cast drops any
        // fraction.
        lp.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        addView(destView, lp);
        // Hidden from the start, so a layout that includes it shows nothing until show(true).
        setVisibility(GONE);
    }

    public CryErrorPage setErrorDest(CharSequence dest) {
        destView.setText(dest);
        return this;
    }

    public CryErrorPage appendDest(CharSequence more) {
        // Adds to the current text rather than replacing it, so it is meant to follow
        // setErrorDest.
        destView.append(more);
        return this;
    }

    public CryErrorPage setImageRes(int resId) {
        imageView.setImageResource(resId);
        return this;
    }

    public CharSequence getErrorDest() {
        return destView.getText();
    }

    public void show(boolean show) {
        // GONE rather than INVISIBLE, so while hidden it takes no space in the layout.
        setVisibility(show ? VISIBLE : GONE);
    }
}
