/*
 * Puts an empty file where the update library's FileUtils keeps a downloaded apk for this package,
 * and hands it to DefaultDownloadListener.onSuccess with an empty UpdateEntity. The next activity
 * the application starts must view the package-archive type through a content URI whose authority
 * is the package name plus ".provider", so the installer gets the file through the app's provider
 * and not as a file path.
 */
package com.lorlanex.android.tiku.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.duowan.appupdatelib.bean.UpdateEntity;
import com.duowan.appupdatelib.defaultimp.DefaultDownloadListener;
import com.duowan.appupdatelib.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A downloaded update, in the update library's cache folder, goes to the installer through the app's provider. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallTest {

    @Test
    public void theDownloadedApkGoesToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = FileUtils.INSTANCE.getDownloadApkFile(app.getPackageName(), "tiku-5.9.0.apk");
        // The cache folder may not exist in a fresh test environment, so it is created first. The
        // file is left empty; its contents are never checked.
        apk.getParentFile().mkdirs();
        apk.createNewFile();

        new DefaultDownloadListener().onSuccess(apk, new UpdateEntity());

        // The install is started from the application, so the application's shadow records the
        // intent.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".provider", install.getData().getAuthority());
    }
}
