/*
 * Checks that YYPatchService rebuilds a file from an old file and a binary patch. The test makes a
 * real patch with jbsdiff from two byte strings and writes the old bytes and the patch into a
 * temporary folder. It then sends the start intent through YYPatchService.startPatch. Robolectric
 * only records started services, so the test takes the recorded intent, builds the service and
 * runs onHandleIntent itself on the test thread. Finally it reads the new file and the last
 * broadcast.
 */
package com.yy.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import io.sigpipe.jbsdiff.Diff;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYPatchServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void patchServiceBuildsTheNewApkAndBroadcastsSuccess() throws Exception {
        byte[] oldApk = "version 1: lessons, exams, videos".getBytes(StandardCharsets.UTF_8);
        byte[] newApk = "version 2: lessons, exams, videos, live classes".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldApk, newApk, patch);
        File oldFile = folder.newFile("old.apk");
        File patchFile = folder.newFile("update.patch");
        // This is only a path; the service is expected to create new.apk there.
        File newFile = new File(folder.getRoot(), "new.apk");
        Files.write(oldFile.toPath(), oldApk);
        Files.write(patchFile.toPath(), patch.toByteArray());

        YYPatchService.startPatch(RuntimeEnvironment.getApplication(), oldFile.getPath(), newFile.getPath(), patchFile.getPath());
        // getNextStartedService returns the intent startPatch sent, which carries the three paths.
        Intent request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create() only brings the service up; the intent is handled by the direct call below, not
        // by a worker thread.
        YYPatchService service = Robolectric.buildIntentService(YYPatchService.class, request).create().get();
        service.onHandleIntent(request);

        assertArrayEquals(newApk, Files.readAllBytes(newFile.toPath()));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the one sent when the patch finished. The default of -1 tells a
        // missing result extra apart from the expected 0.
        Intent result = sent.get(sent.size() - 1);
        assertEquals(YYPatchService.ACTION_PATCH_BROADCAST, result.getAction());
        assertEquals(0, result.getIntExtra(YYPatchService.ARG_RESULT, -1));
    }
}
