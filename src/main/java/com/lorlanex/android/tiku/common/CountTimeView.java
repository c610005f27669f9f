/*
 * Shows an elapsed time as two-digit minutes and seconds: each constructor inflates the view's own
 * layout into it and keeps its two text views, and setTime writes new text into them.
 */
package com.lorlanex.android.tiku.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.selfstudy.R;

public class CountTimeView extends RelativeLayout {
    private TextView minuteView;
    private TextView secondView;

    public CountTimeView(Context context) {
        super(context);
        initViews();
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07"; 10 and above, and any negative value, are
     * written as they are.
     */
    private String formatTwoDigits(int time) {
        return (time >= 0 && time < 10) ? "0" + Integer.toString(time) : "" + time;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_count_time_view, this, true);
        minuteView = (TextView) findViewById(R.id.text_minute);
        secondView = (TextView) findViewById(R.id.text_second);
    }

    /**
     * Whole seconds are taken first and hours are dropped with % 3600, so minutes stay in 0..59;
     * for example 3,725,000 ms gives 3725 s, then 125 s, shown as "02" and "05".
     */
    public void setTime(long mTimeElapsedMillis) {
        long timeElapsedSeconds = (mTimeElapsedMillis/1000);
        final long timeInSsc = timeElapsedSeconds % 3600;
        final String minuteString = formatTwoDigits((int)(timeInSsc / 60));
        final String secondString = formatTwoDigits((int)(timeInSsc % 60));
        minuteView.setText(minuteString);
        secondView.setText(secondString);
    }
}
