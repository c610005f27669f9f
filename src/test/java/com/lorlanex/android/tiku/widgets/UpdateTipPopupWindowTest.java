/*
 * Checks the two upgrade dialogs: the prompt fills its labels from the version and size it is
 * given and reports the tapped button to its listener, and the download dialog shows its progress
 * as a percent. Both are dialogs shown over a resumed activity, and the text helper reads a label
 * by view id.
 */
package com.lorlanex.android.tiku.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upgrade's prompt and its download progress. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTipPopupWindowTest {

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void promptShowsTheNewVersionAndTellsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateTipPopupWindow popup = new UpdateTipPopupWindow(activity);
        popup.setTvTitle("5.2.0");
        popup.setTvDesc("修复已知问题");
        popup.setTvApkSize("20M");
        // Each callback appends its own word, so the final text tells which callbacks ran and in
        // what order.
        final StringBuilder chosen = new StringBuilder();
        popup.setPraiseListener(new UpdateTipPopupWindow.PraiseListener() {
            @Override
            public void onCloseClick(View view) {
                chosen.append("close");
            }

            @Override
            public void onNoClick(View view) {
                chosen.append("no");
            }

            @Override
            public void onYesClick(View view) {
                chosen.append("yes");
            }
        });
        popup.show();

        // The title puts a fixed prefix before the version it was given, here "5.2.0".
        assertEquals("发现新版本 5.2.0", text(popup, R.id.tv_update_title));
        assertEquals("安装包大小：20M", text(popup, R.id.tv_update_apk_size));
        popup.findViewById(R.id.btn_update_yes).performClick();
        // Getting only "yes" shows that the close and no callbacks did not fire on the yes tap.
        assertEquals("yes", chosen.toString());
    }

    @Test
    public void downloadShowsHowFarItIs() {
        UpdatingTipPopupWindow popup = new UpdatingTipPopupWindow(Robolectric.buildActivity(Activity.class).setup().get());
        popup.setVersion("5.2.0");
        popup.show();
        // Progress is set after show, so the label changes on a dialog that is already showing: 42
        // becomes "42%".
        popup.setProgress(42);

        assertEquals("正在下载新版本 5.2.0", text(popup, R.id.tv_updating_version));
        assertEquals("42%", text(popup, R.id.tv_updating_progress));
    }
}
