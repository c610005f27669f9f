/*
 * Exercises HqwxRefreshLayout by building it as an activity's content view at a fixed 480 by 800
 * size and feeding it synthetic touch events. A drag from y 100 to 600 serves as a pull-down. The
 * tests then check the listener callback, the header and footer title texts, and the state of the
 * wrapped SmartRefreshLayout exposed by getmSmartRefreshLayout.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HqwxRefreshLayoutTest {

    private HqwxRefreshLayout layoutInActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HqwxRefreshLayout layout = new HqwxRefreshLayout(activity);
        activity.setContentView(layout);
        // Measured and laid out by hand so the layout and its header have real sizes for the touch
        // distances to act on.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        return layout;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; x stays at 100, so only the vertical
        // position changes between calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once dispatch is done.
        event.recycle();
    }

    @Test
    public void pullingTheListDown_refreshesIt_andTheHeaderSaysItIsLoading() {
        HqwxRefreshLayout layout = layoutInActivity();
        // A one-element array lets the anonymous listener store the layout it is handed.
        HqwxRefreshLayout[] refreshed = new HqwxRefreshLayout[1];
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(HqwxRefreshLayout refreshLayout) {
                refreshed[0] = refreshLayout;
            }

            @Override
            public void onLoadMore(HqwxRefreshLayout refreshLayout) {
            }
        });

        touch(layout, MotionEvent.ACTION_DOWN, 100);
        // Two moves take the finger 500 pixels down, more than half the 800-pixel height, before
        // release.
        touch(layout, MotionEvent.ACTION_MOVE, 300);
        touch(layout, MotionEvent.ACTION_MOVE, 600);
        touch(layout, MotionEvent.ACTION_UP, 600);

        assertSame(layout, refreshed[0]);
        TextView headerTitle = layout.findViewById(R.id.refresh_header).findViewById(R.id.text_title);
        assertEquals("正在加载...", headerTitle.getText().toString());
    }

    @Test
    public void noMoreData_showsItInTheFooter_andStopsLoadingMore() {
        HqwxRefreshLayout layout = layoutInActivity();
        // Load more is enabled first so that onNoMoreData turning it off shows in the assert.
        layout.setLoadMoreEnabled(true);

        layout.onNoMoreData();

        TextView footerTitle = layout.findViewById(R.id.refresh_footer).findViewById(R.id.text_title);
        assertEquals("没有更多数据了", footerTitle.getText().toString());
        assertFalse(layout.getmSmartRefreshLayout().isLoadMoreEnabled());
    }

    @Test
    public void refreshComplete_endsThePullDownRefresh() {
        HqwxRefreshLayout layout = layoutInActivity();
        touch(layout, MotionEvent.ACTION_DOWN, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 300);
        touch(layout, MotionEvent.ACTION_MOVE, 600);
        touch(layout, MotionEvent.ACTION_UP, 600);

        layout.onRefreshComplete(true);
        // Advances the main looper clock by two seconds so delayed work from finishing the refresh
        // runs before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(RefreshState.None, layout.getmSmartRefreshLayout().getState());
    }
}
