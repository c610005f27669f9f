package com.zaltenex.newclass.order.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.zaltenex.newclass.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** 代报名: the area a user picks in the city dialog is the one saved. */
@RunWith(RobolectricTestRunner.class)
public class ProxySignViewTest {

    @Test
    public void theCityStartsAgainFromTheFirstWhenTheProvinceChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProxySignView view = new ProxySignView(activity);
        view.setApplyData(Arrays.asList(area(1, "江苏", area(11, "南京"), area(12, "苏州"), area(13, "无锡"), area(14, "常州"), area(15, "扬州")),
                area(2, "浙江", area(21, "杭州"), area(22, "宁波"))));
        TextView area = view.findViewById(R.id.tv_area);

        view.findViewById(R.id.rl_enroll_area).performClick();
        OrderSelectCityDialog dialog = (OrderSelectCityDialog) ShadowDialog.getLatestDialog();
        spinToTheLast(dialog.cityWheel);
        spinToTheLast(dialog.provinceWheel);
        dialog.confirmButton.performClick();
        assertEquals("浙江-杭州", area.getText().toString());

        // opened again, the dialog keeps the last city confirmed
        view.findViewById(R.id.rl_enroll_area).performClick();
        spinToTheLast(dialog.cityWheel);
        dialog.confirmButton.performClick();
        view.findViewById(R.id.rl_enroll_area).performClick();
        dialog.confirmButton.performClick();
        assertEquals("浙江-宁波", area.getText().toString());
    }

    private static ApplyDataBean area(int id, String name, ApplyDataBean... cities) {
        ApplyDataBean area = new ApplyDataBean();
        area.id = id;
        area.name = name;
        area.child = Arrays.asList(cities);
        return area;
    }

    /** A long upward drag, which stops the wheel on its last item. */
    private static void spinToTheLast(WheelView wheel) {
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, -10000, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, -10000, 0));
    }
}
