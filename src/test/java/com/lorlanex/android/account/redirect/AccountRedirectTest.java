package com.lorlanex.android.account.redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.ui.modifypassword.ModifyPasswordActivity;
import com.lorlanex.android.account.ui.verifyphone.VerifyOldPhoneNumActivity;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.redirect.RedirectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's account links open the page that they name, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountRedirectTest {

    @Test
    public void modifyPhoneAndPasswordLinksOpenTheirScreens() {
        // Only the id is set; id 7 is enough for the user to count as signed in for these links.
        User user = new User();
        user.setId(7);
        UserStore.getInstance().setUser(user);
        Application app = RuntimeEnvironment.getApplication();

        // redirect is expected to return true for a link it handles; the four remaining arguments
        // are passed as null.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://account/modifyPhone", null, null, null, null));
        assertEquals(VerifyOldPhoneNumActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so this check sees only the second
        // start.
        assertTrue(RedirectManager.getInstance().redirect(app, "app://account/modifyPassword", null, null, null, null));
        assertEquals(ModifyPasswordActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
