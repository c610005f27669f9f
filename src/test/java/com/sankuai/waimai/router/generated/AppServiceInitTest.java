/*
 * Checks that a category id saved in preferences is read back through the app service from the
 * service factory, so the routed service and the store share the same value, here "5".
 */
package com.sankuai.waimai.router.generated;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppServiceInitTest {

    @Test
    public void modulesReadTheChosenCategoryThroughTheRoutedAppService() {
        Context context = RuntimeEnvironment.getApplication();
        EduPrefStore.getInstance().setSecondCategoryId(context, "5");

        assertEquals("5", ServiceFactory.getAppService().getIntentIdString(context));
    }
}
