/*
 * Builds all of its content in code: a centered vertical column holding an icon, a title and a
 * horizontal bar with a max of 100, on translucent black. The caller sets these three parts
 * through the setters and then shows the popup itself.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The popup over the video while a swipe changes the volume or the brightness: an icon, the
 * setting's name and its level out of 100.
 */
public class SeekBarWindow extends PopupWindow {

    private final ImageView iconView;
    private final TextView titleView;
    private final ProgressBar progressBar;

    public SeekBarWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // For example, 16 dp at density 2 gives 32 px of padding, and the bar is eight times that,
        // 256 px wide.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // An alpha of 0xCC is 204 out of 255, about 80% opaque black.
        content.setBackgroundColor(0xCC000000);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        content.addView(iconView);
        content.addView(titleView);
        content.addView(progressBar, new LinearLayout.LayoutParams(padding * 8,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window's own background is transparent, so only the content's translucent black
        // shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setProgress(int progress) {
        // With the max at 100, values run from 0 to 100; ProgressBar clamps anything outside that
        // range.
        progressBar.setProgress(progress);
    }
}
