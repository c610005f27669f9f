/*
 * Feeds an update-check JSON answer to a helper built by UpdateManager. It checks that startUpdate
 * offers the parsed entity through showDownloadDialog, that each host in the pipe-separated cdn
 * field yields an https download URL for the apk path, that the file name is the last segment of
 * the path, and that UpdatePref holds the target version. An answer with a nonzero code parses to
 * null.
 */
package com.duowan.appupdatelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.duowan.appupdatelib.bean.UpdateEntity;
import com.duowan.appupdatelib.listener.IUpdateDialog;
import com.duowan.appupdatelib.listener.IUpdateHelper;
import com.duowan.appupdatelib.utils.UpdatePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void checkAnswerOffersThePackageFromTheCdnsAndRemembersTheTarget() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UpdateManager.INSTANCE.init(context);
        List<UpdateEntity> offered = new ArrayList<>();
        // Only showDownloadDialog records anything and the other callbacks do nothing, so the
        // assertion shows that startUpdate picked the download dialog for this entity.
        IUpdateHelper helper = UpdateManager.INSTANCE.builder(context).withUpdateDialog(new IUpdateDialog() {
            @Override
            public void showDownloadDialog(UpdateEntity updateInfo, IUpdateHelper helper) {
                offered.add(updateInfo);
            }

            @Override
            public void showUpdateDialog(UpdateEntity updateInfo, IUpdateHelper updateChecker) {
            }

            @Override
            public void showInstallDialog(UpdateEntity updateInfo, File file, boolean isForce) {
            }

            @Override
            public void showDialog(IUpdateHelper helper) {
            }

            @Override
            public void showForcedDialog(IUpdateHelper helper, boolean isRetry) {
            }

            @Override
            public void showRetryDialog(UpdateEntity updateInfo, IUpdateHelper helper) {
            }
        }).build();

        // The cdn value ends in a pipe, yet only the first and second hosts are used: URL 0 and
        // URL 1 are https, then that host, then apkUri. The description arrives under the key
        // discription and is read back through getDescription.
        UpdateEntity entity = helper.parseUpdateEntity("{\"code\":0,\"data\":{\"ruleId\":7,\"force\":0,"
                + "\"targetVersion\":\"5.2.0\",\"apkUri\":\"/pkg/tiku-5.2.0.apk\",\"hash\":\"abc\","
                + "\"cdn\":\"cdn1.example|cdn2.example|\",\"discription\":\"fixes\"}}");
        helper.startUpdate(entity, helper);

        assertEquals(1, offered.size());
        assertEquals("fixes", offered.get(0).getDescription());
        assertEquals("https://cdn1.example/pkg/tiku-5.2.0.apk", entity.buildDownloadUrl(0));
        assertEquals("https://cdn2.example/pkg/tiku-5.2.0.apk", entity.buildDownloadUrl(1));
        assertEquals("tiku-5.2.0.apk", entity.getDownloadFileName());
        assertEquals("5.2.0", UpdatePref.instance().getTargetVer());
        // Code 1 with no data yields null and no entity.
        assertNull(helper.parseUpdateEntity("{\"code\":1,\"message\":\"no update\"}"));
    }
}
