/*
 * ImageView for the mic button that shows an on or off icon, and while the mic is active swaps in
 * a WaveDrawable whose level follows the volume. startWave creates that drawable lazily, while
 * showMicOff and stopWave stop it and drop it, so setVolume does nothing unless a wave is active.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltenex.ghost.widget.WaveDrawable;
import com.zaltenex.liveclass.R;

public class MicView extends ImageView {

    private WaveDrawable waveDrawable;

    public MicView(Context context) {
        super(context);
        showMicOn();
    }

    public MicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        showMicOn();
    }

    public MicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showMicOn();
    }


    private void showMicOn() {
        setImageResource(R.drawable.lc_btn_on_mic);
    }

    public void startWave() {
        if (waveDrawable == null) {
            waveDrawable = new WaveDrawable(getContext(), R.drawable.lc_btn_on_mic);
        }
        setImageDrawable(waveDrawable);
    }

    public void showMicOff() {
        setImageResource(R.drawable.lc_btn_off_mic);
        // The icon is swapped first; the old wave drawable, no longer shown, is then stopped.
        releaseWave();
    }

    public void stopWave() {
        releaseWave();
    }

    public void setVolume(int count) {
        if (waveDrawable != null) {
            // Multiplies by 100 to reach the drawable level range of 0 to 10000; a count of 50
            // becomes 5000.
            waveDrawable.setLevel(count * 100);
        }
    }

    private void releaseWave() {
        if (waveDrawable != null) {
            waveDrawable.stop();
            waveDrawable = null;
        }
    }
}
