/*
 * Runs the favourites screen on a faked JApi with immediate io work. In the first test, the newest
 * tab lists two favourites, and tapping one opens CollectionActivityV2 with that question's id and
 * box. In the second, EduPrefStore is given a category and a chosen subject, and the category tab
 * first gets an error status. The test then changes the canned answer in the shared map and taps
 * the error, and checks that the chapter shows and the error hides. find searches the laid-out
 * view tree for a TextView by its exact text.
 */
package com.lorlanex.android.tiku.ui.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.CollectionActivityV2;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.favorite.CategoryFavoriteRes;
import com.lorlanex.android.tiku.data.favorite.NewestCommentListRes;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.FakeApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourites screen: its newest tab lists the questions the server says were favourited last,
 * and a tap opens that question.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /**
     * Restores RxJava's schedulers and ApiFactory's own JApi for later tests.
     */
    @After
    public void apisBack() {
        RxJavaHooks.reset();
        FakeApis.useApi("mJApi", null);
    }

    @Test
    public void newestFavouritesShowAndOpen() {
        FakeApis.runIoAtOnce();
        Map<String, Object> answers = new HashMap<>();
        // Two favourites from box 7; the HTML content is expected to show as plain text, without
        // its tags.
        answers.put("getNewestFavoriteList", FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"sourceId\":7,\"question\":{\"id\":101,\"content\":\"<p>会计要素包括哪些？</p>\"}},"
                + "{\"sourceId\":7,\"question\":{\"id\":102,\"content\":\"<p>资产的定义</p>\"}}]}",
                NewestCommentListRes.class));
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, answers));

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent that start produced, so it gets the same extras a
        // real launch would.
        MyCollectionActivity.start(mine);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        Activity collection = Robolectric.buildActivity(MyCollectionActivity.class, opened).setup().get();
        // Idling the main looper delivers the newest list to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = collection.getWindow().getDecorView();
        // The decor view is measured and laid out exactly at 1080×1920 so the lists create their
        // rows before find walks them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        TextView first = find(root, "会计要素包括哪些？");
        assertNotNull(first);
        assertNotNull(find(root, "资产的定义"));

        ((View) first.getParent()).performClick();
        // The tap goes to the title's parent row, and the opened question gets its id as a
        // one-element long array and the box as the string "7".
        Intent question = shadowOf(collection).getNextStartedActivity();
        assertEquals(CollectionActivityV2.class.getName(), question.getComponent().getClassName());
        assertArrayEquals(new long[]{101}, question.getLongArrayExtra("ids"));
        assertEquals("7", question.getStringExtra("boxId"));
    }

    /** 收藏分类's error goes once a tap has brought the category's favourites. */
    @Test
    public void aCategorysErrorGoesWhenItsFavouritesCome() {
        FakeApis.runIoAtOnce();
        Context app = RuntimeEnvironment.getApplication();
        // Category "5" with one chosen subject for it gives the category tab something to request.
        EduPrefStore.getInstance().setSecondCategoryId(app, "5");
        EduPrefStore.getInstance().saveEditSubjectChosen(app, 5,
                Collections.singletonList(new QuestionBox(11L, "会计", 3, 5, 1, true)));
        Map<String, Object> answers = new HashMap<>();
        answers.put("getNewestFavoriteList", FakeApis.json("{\"status\":{\"code\":0},\"data\":[]}", NewestCommentListRes.class));
        // A nonzero status with no data makes the category tab show its error text.
        answers.put("getFavoriteByCategoryId", FakeApis.json("{\"status\":{\"code\":5001}}", CategoryFavoriteRes.class));
        FakeApis.useApi("mJApi", FakeApis.answering(JApi.class, answers));
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ((ViewPager) collection.findViewById(R.id.pager)).setCurrentItem(1);
        // Moving to the second page starts the category request, and the idle delivers its
        // failure.
        shadowOf(Looper.getMainLooper()).idle();
        View root = collection.getWindow().getDecorView();
        TextView error = find(root, "获取失败，点击重试");
        assertTrue(error.isShown());

        // The proxy reads this same map on each call, so replacing the entry changes the next
        // answer without a new proxy.
        answers.put("getFavoriteByCategoryId", FakeApis.json("{\"status\":{\"code\":0},\"data\":["
                + "{\"id\":1,\"name\":\"第一章\",\"questionIds\":[101]}]}", CategoryFavoriteRes.class));
        ((View) error.getParent()).performClick();
        // The retry's result is delivered, then the view tree is laid out again so the new row
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        assertNotNull(find(root, "第一章"));
        // The error view found earlier is hidden once the data arrives.
        assertFalse(error.isShown());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text matches,
     * or null if there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
