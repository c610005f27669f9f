/*
 * Not cancelable, so Back and outside taps do not close it, and only its owner can dismiss it. The
 * version text and progress are kept in fields; onCreate shows them, and setProgress repaints the
 * bar and the percent label once the layout exists, so progress 42 reads "42%".
 */
package com.lorlanex.android.tiku.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

/**
 * The forced upgrade's download: the version being fetched and how far it is (0 to 100), which
 * cannot be left until it ends.
 */
public class UpdatingTipPopupWindow extends Dialog {
    private CharSequence version;
    private int progress;

    public UpdatingTipPopupWindow(Context context) {
        super(context, R.style.hq_dialog);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup_updating_tip);
        ((TextView) findViewById(R.id.tv_updating_version)).setText(version);
        showProgress();
    }

    public void setVersion(String version) {
        this.version = getContext().getString(R.string.updating_tip_version, version);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Before onCreate has set the layout the lookup finds nothing, so the value is only stored
        // and onCreate shows it.
        if (findViewById(R.id.pb_updating) != null) {
            showProgress();
        }
    }

    private void showProgress() {
        ((ProgressBar) findViewById(R.id.pb_updating)).setProgress(progress);
        ((TextView) findViewById(R.id.tv_updating_progress)).setText(progress + "%");
    }
}
