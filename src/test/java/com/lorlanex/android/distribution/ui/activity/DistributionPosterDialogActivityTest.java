package com.lorlanex.android.distribution.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.data.bean.AmbassadorManager;
import com.lorlanex.android.distribution.data.bean.DistributionAmbassadorBean;
import com.lorlanex.android.distribution.data.bean.DistributionInvitePosterBean;
import com.lorlanex.android.tiku.ui.FakeApis;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The poster dialog's copied link is the course's page carrying the ambassador as its seller.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionPosterDialogActivityTest {

    @After
    public void forgetTheAmbassador() {
        AmbassadorManager.INSTANCE.reset();
    }

    @Test
    public void copiedLinkNamesTheCourseAndTheAmbassador() {
        AmbassadorManager.INSTANCE.setAmbassadorBean(FakeApis.json("{\"uid\":88}", DistributionAmbassadorBean.class));
        DistributionInvitePosterBean poster = new DistributionInvitePosterBean("mall", 31, "Tax law course", 7, "Tax", "20", "Learn tax");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionPosterDialogActivity.class)
                .putExtra("extra_poster", poster);
        DistributionPosterDialogActivity activity = Robolectric.buildActivity(DistributionPosterDialogActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_copy_link).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(poster.getShareUrl(), link);
        assertTrue(link, link.contains("gid=31") && link.contains("sellerId=88"));
    }
}
