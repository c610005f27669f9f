/*
 * ImageView that shows the on-mic icon. startWave swaps in a lazily built WaveDrawable made from
 * the same icon, and setVolume sets its level. showOffMic and stopWave stop that drawable and drop
 * it, and showOffMic also switches to the off-mic icon.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.WaveDrawable;

public class MicView extends ImageView {
    public MicView(Context context) {
        super(context);
        initIcon();
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcon();
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcon();
    }

    private WaveDrawable waveDrawable;

    private void initIcon() {
        setImageResource(R.drawable.lc_btn_on_mic);
    }

    /**
     * Stops the drawable and clears the field, so the next startWave builds a new one.
     */
    private void releaseWave() {
        if (waveDrawable != null) {
            waveDrawable.stop();
            waveDrawable = null;
        }
    }

    public void showOffMic() {
        setImageResource(R.drawable.lc_btn_off_mic);
        releaseWave();
    }

    public void startWave() {
        if (waveDrawable == null) {
            waveDrawable = new WaveDrawable(getContext(), R.drawable.lc_btn_on_mic);
        }
        setImageDrawable(waveDrawable);
    }

    public void stopWave() {
        releaseWave();
    }

    public void setVolume(int vol) {
        if (waveDrawable != null) {
            // Drawable levels run from 0 to 10000, so volumes 0 to 100 cover the full range: 50
            // becomes 5000.
            waveDrawable.setLevel(vol * 100);
        }
    }
}
