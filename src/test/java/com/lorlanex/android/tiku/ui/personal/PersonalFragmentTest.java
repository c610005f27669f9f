/*
 * Replaces three API singletons' private fields with fakes that have no answers, then signs in a
 * user and adds PersonalFragment to a bare activity. It checks the name, the student number and
 * the count of tool entries. runIoAtOnce is set up before the fragment loads, and the @After
 * method resets the RxJava hooks. The planted fields are not put back.
 */
package com.lorlanex.android.tiku.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.ui.FakeApis;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;
import com.velrono.data.courseschedule.AdminApiFactory;
import com.velrono.data.courseschedule.IAdminApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import rx.plugins.RxJavaHooks;

/** The other version's "mine" tab: the signed-in user's name and student number, and the tools. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @After
    public void back() {
        // Restores RxJava's default hooks after runIoAtOnce.
        RxJavaHooks.reset();
    }

    @Test
    public void showsTheSignedInUser() throws Exception {
        FakeApis.runIoAtOnce();
        // Each fake is given an empty map, so any call the fragment makes fails with a "no answer"
        // error instead of reaching the network.
        plant(DataApiFactory.class, DataApiFactory.getInstance(), "serverApi",
                FakeApis.answering(IServerApi.class, Collections.emptyMap()));
        plant(DataApiFactory.class, DataApiFactory.getInstance(), "otherjApi",
                FakeApis.answering(IOtherjApi.class, Collections.emptyMap()));
        plant(AdminApiFactory.class, AdminApiFactory.getInstance(), "api",
                FakeApis.answering(IAdminApi.class, Collections.emptyMap()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // User id 7 with display name "小明". The test expects "学号：7" built from the id and "小明" as
        // the username.
        UserHelper.saveUser(activity, new User(7, "zhang", "pp", 1, "", "", false, 1, true, "", "小明", ""));

        PersonalFragment fragment = PersonalFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View view = fragment.requireView();
        assertEquals("小明", ((TextView) view.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("学号：7", ((TextView) view.findViewById(R.id.tv_student_number)).getText().toString());
        // Six tools are expected in the tool grid, whatever the API calls return.
        assertEquals(6, ((RecyclerView) view.findViewById(R.id.rv_tools)).getAdapter().getItemCount());
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones. A missing
     * name throws NoSuchFieldException. setAccessible lets the private instance field on the
     * singleton target be overwritten.
     */
    private static void plant(Class<?> owner, Object target, String field, Object api) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, api);
    }
}
