/*
 * Robolectric tests of the share component. One test downloads two files from a local
 * MockWebServer through the component's private downloadFile; the other checks the course and
 * class ids the component reads from its attached services. The server rule gives each test its
 * own server, which serves queued responses in order.
 */
package com.zaltenex.liveclass.component.share;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.service.course.CourseService;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareComponentTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    /** 分享's QR code, as the share info's wxCodeUrl names it, with a long signed address: one lesson's, then another's. */
    @Test
    public void eachLessonsQrCodeIsKeptUnderItsWholeUrl() throws Exception {
        // The first request gets the first body and the second request the second, so each file's
        // content shows which download produced it.
        server.enqueue(new MockResponse().setBody("lesson 1001"));
        server.enqueue(new MockResponse().setBody("lesson 1002"));
        Method download = ShareComponent.class.getDeclaredMethod("downloadFile", String.class);
        download.setAccessible(true);
        ShareComponent share = new ShareComponent(RuntimeEnvironment.getApplication());
        // a signed address of about 250 characters
        String signed = "?sign=" + new String(new char[220]).replace('\0', 'a') + "%2F%3D";

        // downloadFile is private and returns the path of the stored file as a string.
        String first = (String) download.invoke(share, server.url("/1001/qrcode.png").toString() + signed);
        String second = (String) download.invoke(share, server.url("/1002/qrcode.png").toString() + signed);
        assertEquals("lesson 1001", new String(Files.readAllBytes(Paths.get(first)), "UTF-8"));
        // Each file holds its own body, which shows the two URLs were stored under different paths
        // even though their long endings match.
        assertEquals("lesson 1002", new String(Files.readAllBytes(Paths.get(second)), "UTF-8"));
    }

    /** A share asked for before the ids are known names the course by its channel and the class by its sub channel. */
    @Test
    public void aShareNamesTheCourseAndClassByTheirIds() throws Exception {
        LiveClassLauncher launcher = new LiveClassLauncher();
        CourseService course = new CourseService();
        // The course service gets 3001 and 4002 as its ids, which the component must report below.
        course.init(RuntimeEnvironment.getApplication(), launcher, 3001, 4002, "Math", "app", "Amy", null);
        course.setStartTime(1700000000L);
        course.setEndTime(1700003600L);
        ShareComponent share = new ShareComponent(RuntimeEnvironment.getApplication());
        // The getter returns the launcher for Launcher and the course service for every other
        // type.
        share.attachServices(type -> type == ServiceType.Launcher ? launcher : course);

        share.fetchShareData(ShareType.Wechat);
        Field courseId = ShareComponent.class.getDeclaredField("courseId");
        Field classId = ShareComponent.class.getDeclaredField("classId");
        courseId.setAccessible(true);
        classId.setAccessible(true);
        // Both ids are private fields of the component, read by reflection after fetchShareData
        // has run.
        assertEquals(3001L, courseId.get(share));
        assertEquals(4002L, classId.get(share));
    }
}
