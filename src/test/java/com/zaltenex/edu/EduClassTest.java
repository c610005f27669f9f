package com.zaltenex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.lorlanex.android.liveplatform.LivePlugin;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.videoquality.QualityComponent;
import com.zaltenex.edu.module.signal.SignalComponent;
import com.zaltenex.edu.module.toolbar.view.ToolbarPresenter;
import com.zaltenex.edu.service.media.MediaListener;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.liveclass.module.toolbar.view.ToolbarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EduClassTest {

    @Test
    public void theLauncherEntersTheClassWithTheAppsPlugin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EduLauncher launcher = new EduLauncher().setContext(host).setPluginClass(LivePlugin.class)
                .setAppId("app").setAppName("tiku").setAppIMKey("key").setWechatAppId("wx")
                .setRoomId(7L).setSid(1L).setSubSid(2L).setAppUid(42L).setAppToken("token");

        assertTrue(launcher.start());

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EduEnterActivity.class.getName(), started.getComponent().getClassName());
        EduLauncher handedOn = (EduLauncher) started.getSerializableExtra("KEY_LAUNCHER");
        assertEquals(LivePlugin.class, handedOn.getPluginClass());
        assertEquals(7L, handedOn.getRoomId());

        launcher.setAppUid(0L);
        assertFalse(launcher.start());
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

        mediaListeners.get(0).onNetworkQuality(0, 1, 4);
        mediaListeners.get(0).onNetworkQuality(7, 1, 5);
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> expected = new ArrayList<>();
        expected.add(SignalLevel.VeryGood);
        expected.add(QualityLevel.Origin);
        expected.add(SignalLevel.Bad);
        assertEquals(expected, shown);
        presenter.destroy();
        signalComponent.uninit();
    }
}
