/*
 * Checks the subject editor against a local mock server. The request whose path ends in /boxes
 * returns two boxes, 101 and 102, under category 31, and every other request gets empty data. A
 * saved user, category 31 with its short name 初会, and the chosen second category 12 are set up
 * first, since the screen reads them. The test waits for the nested lists to show, picks the
 * second box and saves with the title's right button. It then checks what EduPrefStore holds and
 * the result the screen returns.
 */
package com.lorlanex.android.tiku.activity.editsubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.LocalApiServer;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing the subjects of an exam: the server's boxes of its subjects, and the chosen ones saved. */
@RunWith(RobolectricTestRunner.class)
public class EditSubjectActivityTest {

    @Rule
    public final LocalApiServer api = new LocalApiServer();

    @Test
    public void choosingABoxAndSavingStoresTheChosenSubjects() throws Exception {
        // Called on the server's thread for each request; every reply shares the status code 0
        // envelope around its data.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = request.getRequestUrl().encodedPath().endsWith("/boxes")
                        ? "[{\"id\":101,\"name\":\"会计实务\",\"category_id\":31,\"second_category\":12},"
                                + "{\"id\":102,\"name\":\"经济法\",\"category_id\":31,\"second_category\":12}]"
                        : "{}";
                return new MockResponse().setBody("{\"status\":{\"code\":0},\"data\":" + data + "}");
            }
        });
        android.content.Context context = RuntimeEnvironment.getApplication();
        UserHelper.saveUser(context, new User(9, "lin", "passport-9", 0, null, null, false, 9, true, null, "Lin", null));
        // Category 31 carries the short name 初会, which is the label the remaining row is expected
        // to show.
        CategoriesStorage.getInstance().saveAll(Arrays.asList(new Categories(31, "初级会计", "初会", 3, 12, "0,1,12")));
        // Stored as a string, while the intent passes the same category as the long 12.
        EduPrefStore.getInstance().setSecondCategoryId(context, "12");

        Intent intent = new Intent().putExtra("extra_second_category", 12L)
                .putExtra("extra_second_category_name", "初级会计").putExtra("extra_is_jump_to_home", false);
        EditSubjectActivity activity = Robolectric.buildActivity(EditSubjectActivity.class, intent).setup().get();
        RecyclerView outer = activity.findViewById(R.id.edit_subject_parent_recycler_view);
        RecyclerView remain = null;
        // Polls up to 200 times, 20 ms apart (about 4 s), for the load to finish. Each pass runs
        // main-looper work and forces a layout so the RecyclerViews create their rows. Row 1 of
        // the outer list holds the remaining list, and the loop stops once that list has at least
        // two children. If they never appear, remain stays null and the test fails when it is
        // used.
        for (int i = 0; i < 200 && (remain == null || remain.getChildCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            layout(outer);
            if (outer.getChildCount() == 2) {
                remain = outer.getChildAt(1).findViewById(R.id.remain_category_list_sub_recycler_view);
            }
        }

        // The remaining row offers both boxes under their subject's short name; the second is chosen.
        TextView second = (TextView) remain.getChildAt(1);
        // The second child is box 102, offered under its category's short name.
        assertEquals("+ 初会", second.getText().toString());
        second.performClick();
        // The layout after the click lets the lists bind the change before save is pressed.
        layout(outer);
        activity.findViewById(R.id.right_title_view).performClick();

        // Only box 102 was chosen, so the list has one entry and the stored id string is just 102.
        List<QuestionBox> chosen = EduPrefStore.getInstance().getSelectedQuestionBoxes(context, 12);
        assertEquals(1, chosen.size());
        assertEquals(102L, chosen.get(0).getId().longValue());
        assertEquals("102", EduPrefStore.getInstance().getQuestionBoxIds(context));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @After
    public void logOut() {
        // Logs out the user saved in the test so it does not carry into other tests.
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920 size so a RecyclerView that is not in a window
     * still binds its rows.
     */
    private static void layout(RecyclerView view) {
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
    }
}
