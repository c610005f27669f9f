/*
 * Checks the user info screens against FakeAccountServer for signed-in user 7. Rows are filled
 * from getUserInfo, the sex is picked from a bottom dialog, and the industry and position are
 * picked in ChooseOccupationActivity. A preset avatar is chosen from a list. Each change is
 * expected to post updateUserInfo, update the row or UserStore, and report success.
 */
package com.lorlanex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.ui.changehead.ChooseUserHeaderActivity;
import com.lorlanex.android.account.ui.letter.ChooseOccupationActivity;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.account.ui.widget.UserInfoItemLayout;
import com.lorlanex.android.account.util.UserStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private static final String OK = "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"uid\":7}}";

    @Rule
    public FakeAccountServer server = new FakeAccountServer();

    @Before
    public void signIn() {
        User user = new User();
        user.setId(7);
        user.setPassport("tk7");
        UserStore.getInstance().setUser(user);
    }

    @Test
    public void theScreenShowsTheServersProfileAndTheSexIsChosenFromTheBottomList() {
        // The screen fills its rows from this reply; the test expects sex 2 to read 女.
        server.reply("/user/v1/getUserInfo",
                "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"nickName\":\"Lin\",\"sex\":2,\"email\":\"lin@example.com\"}}");
        server.reply("/user/v1/updateUserInfo", OK);
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserInfoItemLayout sex = activity.findViewById(R.id.layout_sex);
        assertEquals("Lin", ((UserInfoItemLayout) activity.findViewById(R.id.layout_nickname)).getRightText());
        assertEquals("女", sex.getRightText());

        // Opens the dialog. Its rows are then found by their text within the dialog's window.
        sex.performClick();
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText collects every view whose text contains 男, and the first match is
        // clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "男", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("男", sex.getRightText());
        // Picking 男 is expected to send sex as the string "1", not as a number.
        assertTrue(server.lastRequest("/user/v1/updateUserInfo").contains("\"sex\":\"1\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChosenIndustryAndPositionAreShownAndSavedAsThemselves() {
        // The dictionary reply holds one industry and one position.
        server.reply("/user/v1/getUserAgentDicList", "{\"rCode\":1,\"rMsg\":\"ok\",\"data\":{\"userAgentDicMap\":{"
                + "\"inDustryList\":[{\"dicName\":\"互联网\"}],\"positionList\":[{\"dicName\":\"经理\"}]}}}");
        server.reply("/user/v1/updateUserInfo", OK);
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each pair holds the name the chooser hands back and the reqData key it must be saved
        // under. For i equal to 0, the expected fragment is "industry":"互联网".
        String[][] rows = {{"互联网", "industry"}, {"经理", "position"}};
        int[] ids = {R.id.layout_industry, R.id.layout_position};
        for (int i = 0; i < ids.length; i++) {
            UserInfoItemLayout row = activity.findViewById(ids[i]);
            row.performClick();
            Intent choose = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChooseOccupationActivity.class.getName(), choose.getComponent().getClassName());
            // receiveResult feeds the name back as the chooser's result, as if the user had picked
            // it there.
            shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("extra_select_name", rows[i][0]));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(rows[i][0], row.getRightText());
            assertTrue(server.lastRequest("/user/v1/updateUserInfo").contains("\"" + rows[i][1] + "\":\"" + rows[i][0] + "\""));
        }
    }

    @Test
    public void aPresetAvatarIsSavedAsTheUsersFace() {
        server.reply("/user/v1/updateUserInfo", OK);
        Activity activity = Robolectric.buildActivity(ChooseUserHeaderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.choose_header_list_recycle_view);
        // Measuring and laying out the list makes it bind view holders. A height of 4000 leaves
        // room for position 2 to have one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Position 2 is the third avatar, which the test expects to be saved as 03.png after the
        // URL prefix string resource.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_header_image).performClick();
        activity.findViewById(R.id.choose_header_sure_submit_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String face = activity.getString(R.string.prefix_of_net_user_header_url_string) + "03.png";
        assertTrue(server.lastRequest("/user/v1/updateUserInfo").contains(face));
        assertEquals(face, UserStore.getInstance().getUser().getFace());
        // The screen is expected to return RESULT_OK to whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
