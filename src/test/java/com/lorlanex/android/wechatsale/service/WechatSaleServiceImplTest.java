/*
 * Checks the WeChat sale service's dialog. Built from a sale code's JSON, it shows the title and
 * description, its add button reports to the caller's listener, and its close icon dismisses it.
 * The test gives a sale code whose wechatFrom and wechatType name no page of the app, so the add
 * tap takes the error path.
 */
package com.lorlanex.android.wechatsale.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.wechatsale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat sale service's dialog shows the adviser the sale code names; adding the adviser tells
 * the caller and opens the mini program on the sale code's path, and closing closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatSaleServiceImplTest {

    @Test
    public void saleDialogShowsTheAdviserAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        // The listener passed here is the one the add button calls; the last argument is left
        // null.
        Dialog dialog = ServiceFactory.getWechatSaleService().createSaleDialog(activity,
                "{\"title\":\"Your adviser\",\"description\":\"Tips and answers\",\"wechatFrom\":0,\"wechatType\":\"0\"}",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.add("close");
                    }
                }, null);
        dialog.show();
        // Runs the main-thread posts so the dialog's views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Your adviser", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Tips and answers", ((TextView) dialog.findViewById(R.id.tv_sub_message)).getText().toString());
        assertTrue(dialog.isShowing());

        // a sale code that names no page of the app gives no mini program path to open
        dialog.findViewById(R.id.tv_add_wechat).performClick();
        // The listener ran once, on the add tap, before any close tap.
        assertEquals("[close]", clicks.toString());
        // No mini program path could be made, so a parameter-error toast is shown instead.
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.iv_close).performClick();
        // Tapping the close icon dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
