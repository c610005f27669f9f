/*
 * Robolectric tests for the path into the class and for several of its presenters. The launcher
 * tests start activities from a host context and follow the intents from the entry activity to the
 * class page, with the launcher carried as a serializable extra. Edu's real initialization stops
 * at native libraries, so enterPastTheNativeLibraries writes Edu.INSTANCE's private fields by
 * reflection and builds its components. leave must run afterwards, inside a finally block, to null
 * those fields and drop the default EventBus. The other tests give presenters stub services that
 * record their listeners, then check that the presenters register, unregister and forward updates.
 */
package com.zaltenex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;


import com.lorlanex.android.liveplatform.LivePlugin;
import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardService;
import com.zaltenex.edu.app.camera.view.StudentCameraPresenter;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.videoquality.QualityComponent;
import com.zaltenex.edu.module.signal.SignalComponent;
import com.zaltenex.edu.module.toolbar.view.ToolbarPresenter;
import com.zaltenex.edu.service.media.MediaListener;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.liveclass.module.toolbar.view.ToolbarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class EduClassTest {

    @Test
    public void theLauncherEntersTheClassWithTheAppsPluginAndItsPageBuilds() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EduLauncher launcher = launcher(host);

        // With every field set by launcher(), start reports success; at the end of this test the
        // same launcher with app uid 0 reports failure.
        assertTrue(launcher.start());

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EduEnterActivity.class.getName(), started.getComponent().getClassName());
        // The launcher survives serialization into the intent: the copy read back under
        // KEY_LAUNCHER still names the plugin class and room 7.
        EduLauncher handedOn = (EduLauncher) started.getSerializableExtra("KEY_LAUNCHER");
        assertEquals(LivePlugin.class, handedOn.getPluginClass());
        assertEquals(7L, handedOn.getRoomId());

        // The entry asks for the class's permissions, then opens the class page, which builds.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        // The entry activity is built with the intent the launcher started, so it reads the same
        // launcher extra; the intent it starts in turn is the class page's.
        Activity enter = Robolectric.buildActivity(EduEnterActivity.class, started).setup().get();
        Intent page = shadowOf(enter).getNextStartedActivity();
        // Edu is given the deserialized copy of the launcher, not the local one.
        enterPastTheNativeLibraries(handedOn);
        try {
            // Only create runs, not the full setup, so the page is built but never started or
            // resumed; the check is on the orientation it requests.
            EduActivity built = Robolectric.buildActivity(EduActivity.class, page).create().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, built.getRequestedOrientation());
        } finally {
            // leave runs even if building the page throws, so the reflective state set above is
            // always undone before the next test.
            leave();
        }

        // Reusing the same launcher and changing only the uid to 0 shows that the uid alone makes
        // start return false.
        launcher.setAppUid(0L);
        assertFalse(launcher.start());
    }

    @Test
    public void theLauncherStartedFromTheApplicationOpensTheClassEntry() {
        Application app = RuntimeEnvironment.getApplication();
        EduLauncher launcher = launcher(app);

        assertTrue(launcher.start());

        // Starts made from the application are recorded on the application's shadow, not on an
        // activity's, so the intent is read from there.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EduEnterActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theLoginTimeoutFallbackWithoutATeacherLeavesTheClassBeforeItsStart() throws Exception {
        // Edu is set up with a bare launcher. The overrides below then replace the plain services
        // with a whiteboard that reports teacher uid 0 and an interactive service whose
        // setTeacherUid does nothing.
        enterPastTheNativeLibraries(new EduLauncher());
        set("whiteboardService", new WhiteboardService() {
            @Override
            public long getTeacherUid() {
                return 0;
            }
        });
        set("interactiveService", new InteractiveService() {
            @Override
            public void setTeacherUid(long uid) {
            }
        });
        set("suiteLoginFailed", true);
        set("whiteboardOpen", true);
        ClassStates states = new ClassStates();
        // states is registered on the default bus before the call, so each class state posted
        // during onLoginTimeout is recorded in order.
        EventBus.getDefault().register(states);
        try {
            Edu.INSTANCE.onLoginTimeout();
        } finally {
            set("suiteLoginFailed", false);
            set("whiteboardOpen", false);
            // The flags are reset before leave nulls the rest. leave also drops the default bus,
            // so states is no longer registered afterwards, but its posted list keeps what it
            // recorded.
            leave();
        }

        List<ClassState> expected = new ArrayList<>();
        expected.add(ClassState.Before);
        // Exactly one event with state Before is expected; a second state, or no state at all,
        // fails the assertion.
        assertEquals(expected, states.posted);
    }

    /** The bus calls onEvent only on a public class. */
    public static class ClassStates {
        /**
         * Filled in the order the bus delivers the events.
         */
        final List<ClassState> posted = new ArrayList<>();

        public void onEvent(OnClassStateChangedEvent event) {
            posted.add(event.getState());
        }
    }

    /** A launcher from context into room 7 (sid 1, sub sid 2) for user 42 of the app tiku, with the app's plugin. */
    private static EduLauncher launcher(Context context) {
        return new EduLauncher().setContext(context).setPluginClass(LivePlugin.class)
                .setAppId("app").setAppName("tiku").setAppIMKey("key").setWechatAppId("wx")
                .setRoomId(7L).setSid(1L).setSubSid(2L).setAppUid(42L).setAppToken("token");
    }

    /**
     * Names of Edu's private service fields. Index i must match the service at index i in
     * enterPastTheNativeLibraries, and leave nulls every name listed here.
     */
    private static final String[] SERVICES = {"mediaService", "classRoomService", "courseService",
            "suiteService", "interactiveService", "whiteboardService", "messageService"};

    /**
     * Edu.init stops at the class's native libraries on this host; past them it holds the
     * launcher, its services (here without their libraries) and its components.
     */
    private static void enterPastTheNativeLibraries(EduLauncher launcher) throws Exception {
        // The class room service's login is a no-op; the message service is an anonymous subclass
        // built for the student role.
        Object[] services = {new MediaService(), new ClassRoomService() {
            @Override
            public void login(String username, String sessionId, String identityHint) {
            }
        }, new CourseService(), new SuiteService(), new InteractiveService(), new WhiteboardService(),
                new MessageService(RoleType.STUDENT) {}};
        for (int i = 0; i < SERVICES.length; i++) {
            set(SERVICES[i], services[i]);
        }
        set("launcher", launcher);
        // initComponentManager is private, so it is looked up and invoked by reflection with the
        // application context, after the services and the launcher are set; initialized is set
        // only after it returns.
        Method components = Edu.class.getDeclaredMethod("initComponentManager", Context.class);
        components.setAccessible(true);
        components.invoke(Edu.INSTANCE, RuntimeEnvironment.getApplication());
        set("initialized", true);
    }

    /** Edu and the bus (the page, its presenters and components on it) are left as they were. */
    private static void leave() throws Exception {
        for (String name : SERVICES) {
            set(name, null);
        }
        set("launcher", null);
        set("componentManager", null);
        set("initialized", false);
        // Clearing EventBus's static default instance makes the next getDefault create a new bus,
        // so subscribers registered during a test are not carried into later tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static void set(String name, Object value) throws Exception {
        // getDeclaredField throws NoSuchFieldException for a name that Edu does not declare, so a
        // renamed field fails the test at once.
        Field field = Edu.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(Edu.INSTANCE, value);
    }

    @Test
    public void aDestroyedStudentCameraNoLongerListensToTheClassRoom() {
        final List<ClassRoomListener> listeners = new ArrayList<>();
        ClassRoomService classRoom = new ClassRoomService() {
            @Override
            public void addListener(ClassRoomListener listener) {
                listeners.add(listener);
            }

            @Override
            public void removeListener(ClassRoomListener listener) {
                listeners.remove(listener);
            }
        };
        StudentCameraPresenter presenter = new StudentCameraPresenter(new MediaService(), new CourseService(), classRoom);
        // Building the presenter registers exactly one listener with the class room service.
        assertEquals(1, listeners.size());

        presenter.destroy();

        // destroy must pass the same listener it added; removeListener here uses List.remove,
        // which matches by equals.
        assertTrue(listeners.isEmpty());
    }

    @Test
    public void theToolbarShowsTheSignalOfTheNetworkQuality() {
        final List<MediaListener> mediaListeners = new ArrayList<>();
        final MediaService mediaService = new MediaService() {
            @Override
            public boolean addListener(MediaListener listener) {
                return mediaListeners.add(listener);
            }
        };
        SignalComponent signalComponent = new SignalComponent();
        // The getter returns the media service only for ServiceType.Media, and null for every
        // other type.
        signalComponent.init(type -> type == ServiceType.Media ? mediaService : null);
        ToolbarPresenter presenter = new ToolbarPresenter(signalComponent, new QualityComponent(),
                new CoursewareComponent(RuntimeEnvironment.getApplication()), new EduLauncher());
        final List<Object> shown = new ArrayList<>();
        presenter.attachView(new ToolbarContract.View() {
            @Override
            public void showSignalLevel(SignalLevel level) {
                shown.add(level);
            }

            @Override
            public void showQualityLevel(QualityLevel level) {
                shown.add(level);
            }

            @Override
            public void showQualityPanel() {
            }

            @Override
            public void setDownloadVisible(boolean visible) {
            }
        });

        // Both reports go to the listener that the signal component registered at init; they
        // differ in their first and last arguments.
        mediaListeners.get(0).onNetworkQuality(0, 1, 4);
        mediaListeners.get(0).onNetworkQuality(7, 1, 5);
        // Display updates are posted to the main looper, so idling it runs them before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> expected = new ArrayList<>();
        expected.add(SignalLevel.VeryGood);
        expected.add(QualityLevel.Origin);
        expected.add(SignalLevel.Bad);
        // The expected order is the first report's signal, then the quality level Origin, then the
        // second report's signal, Bad.
        assertEquals(expected, shown);
        // The presenter and the signal component are torn down at the end of the test.
        presenter.destroy();
        signalComponent.uninit();
    }
}
