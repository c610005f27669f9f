/*
 * Wires a screen's share button. attach sets the icon and a click handler. The first tap makes the
 * ShareMenuWindow with the listener given, and later taps show that same window again at the root
 * view.
 */
package com.lorlanex.android.tiku.common.base.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;

/**
 * A screen's share button: attach() gives the button the share icon, and a tap on it opens the
 * share menu at the bottom of the root view, whose choice goes to the screen's listener.
 */
public class ShareDelegate {

    private final Activity activity;
    private ShareMenuWindow shareMenuWindow;

    public ShareDelegate(Activity activity) {
        this.activity = activity;
    }

    public void attach(ImageView shareButton, final View rootView,
                       final ShareMenuWindow.OnShareMenuSelectListener listener) {
        shareButton.setImageResource(R.drawable.ic_share_browse);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is made once and kept, so it keeps the listener it was made with even
                // if attach is called again with another.
                if (shareMenuWindow == null) {
                    shareMenuWindow = new ShareMenuWindow(activity, listener);
                }
                shareMenuWindow.show(rootView);
            }
        });
    }
}
