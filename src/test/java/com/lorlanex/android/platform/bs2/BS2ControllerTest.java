/*
 * Drives BS2Controller's image upload against a MockWebServer that stands in for the storage
 * endpoint. Requests go to the mock server's URL, while the Host header carries the upload domain
 * given to init. The returned URL is the download base joined with the file name. A successful PUT
 * yields that URL; a refused upload or an unusable MIME type yields null.
 */
package com.lorlanex.android.platform.bs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BS2ControllerTest {
    private final MockWebServer storage = new MockWebServer();
    private final Bitmap avatar = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    private BS2Controller controller;

    @Before
    public void setUp() throws Exception {
        storage.start();
        // The trailing slash is stripped so that joining with the file name gives exactly one
        // slash, as the recorded path "/head.jpg" shows.
        String uploadUrl = storage.url("/").toString().replaceAll("/$", "");
        // init runs in every setUp, so the instance always targets the server started for the
        // current test.
        controller = BS2Controller.getInstance();
        controller.init(new OkHttpClient(), "uploads", "uploads.test", "files.test",
                uploadUrl, "http://files.test", "key7", "secret7");
    }

    @After
    public void tearDown() throws Exception {
        storage.shutdown();
    }

    @Test
    public void anAvatarGoesUpSignedAndIsReadAtTheDownloadUrl() throws Exception {
        storage.enqueue(new MockResponse().setResponseCode(200));

        String url = controller.uploadImage("image/jpeg", "head.jpg", avatar);

        assertEquals("http://files.test/head.jpg", url);
        RecordedRequest put = storage.takeRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("/head.jpg", put.getPath());
        assertEquals("uploads.test", put.getHeader("Host"));
        assertEquals("image/jpeg", put.getHeader("Content-Type"));
        // The header must start with the access key and a colon. The signature after it is not
        // checked here.
        assertTrue(put.getHeader("Authorization").startsWith("key7:"));
        assertTrue(put.getBodySize() > 0);
    }

    @Test
    public void aRefusedUploadOrAnImageOfNoKnownTypeGivesNoUrl() throws Exception {
        storage.enqueue(new MockResponse().setResponseCode(403));

        assertNull(controller.uploadImage("image/jpeg", "head.jpg", avatar));
        assertNull(controller.uploadImage("image/*", "head", avatar));
        assertEquals(1, storage.getRequestCount());
    }
}
