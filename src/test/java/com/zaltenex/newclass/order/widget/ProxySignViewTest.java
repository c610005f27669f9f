/*
 * Drives ProxySignView's area row through OrderSelectCityDialog by sending touch events straight
 * to its WheelViews, with two provinces of five and two cities parsed from server-shaped JSON. The
 * first round shows the city wheel going back to its first city when the province changes. The
 * second round reopens the dialog and shows the last confirmed city kept. The dialog taken from
 * ShadowDialog at the first open is used for every later open, so the view must reuse one dialog
 * instance.
 */
package com.zaltenex.newclass.order.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.velrono.data.server.order.ApplyRes;
import com.zaltenex.newclass.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 代报名: the area a user picks in the city dialog is the one saved. */
@RunWith(RobolectricTestRunner.class)
public class ProxySignViewTest {

    @Test
    public void theCityStartsAgainFromTheFirstWhenTheProvinceChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProxySignView view = new ProxySignView(activity);
        // the areas as the server sends them, read as the app's converter reads them
        view.setApplyData(FakeApis.json("{\"data\":{\"applyData\":[{\"id\":1,\"name\":\"江苏\",\"child\":["
                + "{\"id\":11,\"name\":\"南京\"},{\"id\":12,\"name\":\"苏州\"},{\"id\":13,\"name\":\"无锡\"},"
                + "{\"id\":14,\"name\":\"常州\"},{\"id\":15,\"name\":\"扬州\"}]},"
                + "{\"id\":2,\"name\":\"浙江\",\"child\":[{\"id\":21,\"name\":\"杭州\"},{\"id\":22,\"name\":\"宁波\"}]}]}}",
                ApplyRes.class).getData().getApplyData());
        TextView area = view.findViewById(R.id.tv_area);

        view.findViewById(R.id.rl_enroll_area).performClick();
        OrderSelectCityDialog dialog = (OrderSelectCityDialog) ShadowDialog.getLatestDialog();
        assertEquals("江苏", dialog.provinceWheel.getAdapter().getItem(0).toString());
        assertEquals("南京", dialog.cityWheel.getAdapter().getItem(0).toString());
        spinToTheLast(dialog.cityWheel);
        // The city is spun to 扬州, index 4, before the province moves to 浙江, which has only two
        // cities; 浙江-杭州 below shows the city wheel returned to index 0.
        spinToTheLast(dialog.provinceWheel);
        dialog.confirmButton.performClick();
        assertEquals("浙江-杭州", area.getText().toString());

        // opened again, the dialog keeps the last city confirmed
        view.findViewById(R.id.rl_enroll_area).performClick();
        spinToTheLast(dialog.cityWheel);
        dialog.confirmButton.performClick();
        // Opened once more and confirmed untouched, the dialog still holds 宁波.
        view.findViewById(R.id.rl_enroll_area).performClick();
        dialog.confirmButton.performClick();
        assertEquals("浙江-宁波", area.getText().toString());
    }

    /** A long upward drag, which stops the wheel on its last item. */
    private static void spinToTheLast(WheelView wheel) {
        // Down, move and up share one timestamp and make a 10000-pixel drag upward from y 0,
        // further than either list here reaches.
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, -10000, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, -10000, 0));
    }
}
