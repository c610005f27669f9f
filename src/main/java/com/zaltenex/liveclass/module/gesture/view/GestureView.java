/*
 * Implements the gesture view by forwarding every presenter call to a private dialog that holds a
 * title, an icon and a progress bar. attach links the two sides by registering this view with the
 * presenter. detach unregisters it, then dismisses and drops the dialog, so no other view method
 * may be called after detach.
 */
package com.zaltenex.liveclass.module.gesture.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;

public class GestureView implements GestureContract.View {
    private GestureContract.Presenter mPresenter;

    private SeekBarDialog dialog;

    public GestureView(Context context) {
        dialog = new SeekBarDialog(context);
    }

    public void attach(GestureContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.attachView(this);
    }

    @Override
    public void detach() {
        mPresenter.detachView();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void hideDialog() {
        dialog.dismiss();
    }

    @Override
    public void showVolumeMode() {
        dialog.showVolume();
    }

    @Override
    public void showBrightnessMode() {
        dialog.showBrightness();
    }

    @Override
    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    private class SeekBarDialog extends DialogExt  {
        private TextView titleView;
        private ImageView iconView;
        private ProgressBar progressBar;

        public SeekBarDialog(Context context) {
            super(context);

            // Dimming is turned off and the dialog is made non-focusable before the window and
            // system UI are set up.
            setDimEnabled(false);
            setFocusable(false);
            setupWindow();
            setupSystemUi();

            setCanceledOnTouchOutside(false);
            setContentView(R.layout.lc_layout_window_seekbar);

            titleView = (TextView) findViewById(R.id.lc_seek_bar_title);
            iconView = (ImageView) findViewById(R.id.lc_seek_bar_icon);
            progressBar = (ProgressBar) findViewById(R.id.lc_seek_bar_progressbar);
        }

        /**
         * Only the label and icon change here; the progress bar keeps its value until the
         * presenter's next setProgress.
         */
        public void showVolume() {
            titleView.setText("音量");
            iconView.setImageResource(R.drawable.lc_icon_voice);
        }

        public void showBrightness() {
            titleView.setText("亮度");
            iconView.setImageResource(R.drawable.lc_icon_bright);
        }

        /**
         * Receives the percentage computed by the presenter, clamped to the current range.
         */
        public void setProgress(int progress) {
            progressBar.setProgress(progress);
        }
    }

}
