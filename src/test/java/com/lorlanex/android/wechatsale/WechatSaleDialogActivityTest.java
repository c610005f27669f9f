/*
 * Checks that the wechatsale route, opened with a teacher's JSON, starts the dialog page, that the
 * page shows that teacher in a consult dialog, and that tapping the dialog's close icon finishes
 * the page. The caller's started intent is replayed into a built page, so the test sees exactly
 * what the route carried.
 */
package com.lorlanex.android.wechatsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.wechatsale.widget.TeacherConsultDialog;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The "/wechatsale" page: a sale layout's tap opens it with the teacher as JSON, and it shows that
 * teacher; closing the teacher closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatSaleDialogActivityTest {

    @Test
    public void showsTheTeacherTheRouteCarries() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WechatSaleBean teacher = new WechatSaleBean();
        teacher.setName("王老师");
        // The teacher bean is passed as its JSON string, with a page label as the last argument.
        AppRouter.openWechatSale(caller, teacher.getJsonString(), "我的");

        Intent started = shadowOf(caller).getNextStartedActivity();
        WechatSaleDialogActivity page = Robolectric.buildActivity(WechatSaleDialogActivity.class, started).setup().get();
        // Runs the main-thread posts so the dialog is up before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TeacherConsultDialog);
        assertEquals("王老师", ((TextView) dialog.findViewById(R.id.text_teacher_name)).getText().toString());

        dialog.findViewById(R.id.icon_close).performClick();
        // The close goes through the main looper, so the looper is idled before the page is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
