/*
 * Presents the gesture seek bar as a small dialog with a title, icon and progress bar, and
 * forwards each presenter call to it. setPresenter links the two in both directions by attaching
 * this view to the presenter, and destroy undoes that link and dismisses the dialog.
 */
package com.zaltenex.edu.module.gesture.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.dialog.DialogExt;

/**
 * 手势控制ui
 */

public class GestureView implements GestureContract.View {

    private GestureContract.Presenter presenter;

    private SeekBarDialog seekBarDialog;

    /**
     * The dialog is built once here and reused; show and hide only toggle its visibility.
     */
    public GestureView(Context context) {
        seekBarDialog = new SeekBarDialog(context);
    }

    @Override
    public void setPresenter(GestureContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first stops the presenter's pending hide and any later touches from reaching
        // this view.
        presenter.detachView();

        if (seekBarDialog != null) {
            seekBarDialog.dismiss();
            seekBarDialog = null;
        }
    }

    @Override
    public void hideSeekBarView() {
        seekBarDialog.dismiss();
    }

    @Override
    public void setProgress(int progress) {
        seekBarDialog.setProgress(progress);
    }

    @Override
    public void showSeekBarView() {
        seekBarDialog.show();
    }

    @Override
    public void switchToBrightness() {
        seekBarDialog.showBrightnessMode();
    }

    @Override
    public void switchToVolume() {
        seekBarDialog.showVolumeMode();
    }

    private class SeekBarDialog extends DialogExt {

        private TextView titleView;
        private ImageView iconView;
        private ProgressBar progressBar;

        public SeekBarDialog(Context context) {
            super(context);

            // Built without focus, background dim or cancel on outside touch; the window setup
            // calls run before setContentView.
            setFocusable(false);
            setDimEnabled(false);
            setupWindow();
            applyWindowFlags();

            setCanceledOnTouchOutside(false);
            setContentView(R.layout.lc_layout_window_seekbar);
            titleView = (TextView) findViewById(R.id.lc_seek_bar_title);
            iconView = (ImageView) findViewById(R.id.lc_seek_bar_icon);
            progressBar = (ProgressBar) findViewById(R.id.lc_seek_bar_progressbar);
        }

        public void showBrightnessMode() {
            titleView.setText("亮度");
            iconView.setImageResource(R.drawable.lc_icon_bright);
        }

        public void showVolumeMode() {
            titleView.setText("音量");
            iconView.setImageResource(R.drawable.lc_icon_voice);
        }

        /**
         * Receives the percent computed by the presenter, for example 60 for volume level 9 of 15.
         */
        public void setProgress(int progress) {
            progressBar.setProgress(progress);
        }
    }
}
