/*
 * The title and size setters format their argument through string resources, while the description
 * is kept as given. All three wait in fields until onCreate inflates the layout and copies them
 * into its text views. All three clickable views share this dialog as their click handler, and
 * onClick chooses the PraiseListener method by view id, doing nothing when no listener is set.
 */
package com.lorlanex.android.tiku.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

/**
 * The upgrade prompt: the new version, its size and what it brings, with "upgrade now", "later"
 * and close; each tells the listener. The texts may be set before the dialog first shows.
 */
public class UpdateTipPopupWindow extends Dialog implements View.OnClickListener {
    private CharSequence title;
    private CharSequence desc;
    private CharSequence apkSize;
    private PraiseListener praiseListener;

    public UpdateTipPopupWindow(Context context) {
        super(context, R.style.hq_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup_update_tip);
        ((TextView) findViewById(R.id.tv_update_title)).setText(title);
        ((TextView) findViewById(R.id.tv_update_desc)).setText(desc);
        ((TextView) findViewById(R.id.tv_update_apk_size)).setText(apkSize);
        findViewById(R.id.btn_update_yes).setOnClickListener(this);
        findViewById(R.id.btn_update_no).setOnClickListener(this);
        findViewById(R.id.iv_update_close).setOnClickListener(this);
    }

    public void setTvTitle(CharSequence version) {
        // The version is put into the update_tip_title format string; the formatted text is what
        // onCreate shows.
        title = getContext().getString(R.string.update_tip_title, version);
    }

    public void setTvDesc(CharSequence desc) {
        this.desc = desc;
    }

    public void setTvApkSize(CharSequence apkSize) {
        this.apkSize = getContext().getString(R.string.update_tip_size, apkSize);
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    @Override
    public void onClick(View v) {
        // A click never dismisses the dialog here; the listener decides what follows.
        if (praiseListener == null) {
            return;
        }
        if (v.getId() == R.id.btn_update_yes) {
            praiseListener.onYesClick(v);
        } else if (v.getId() == R.id.btn_update_no) {
            praiseListener.onNoClick(v);
        } else {
            // Any id other than the two buttons counts as close; besides them, only
            // iv_update_close is wired to this handler.
            praiseListener.onCloseClick(v);
        }
    }

    public interface PraiseListener {
        void onCloseClick(View view);

        void onNoClick(View view);

        void onYesClick(View view);
    }
}
