/*
 * Opens the settings popup through RxBus, with camera and mic components whose availability is a
 * flag the test controls. The camera and mic buttons start disabled. They are enabled again once
 * the flag is set and a state event has arrived for each.
 */
package com.zaltenex.liveclass.module.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.camera.model.CameraState;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.zaltenex.liveclass.module.setting.view.SettingPresenter;
import com.zaltenex.liveclass.module.setting.view.SettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void theCameraAndMicButtonsWorkAgainOnceTheyAreNoLongerUnavailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.lc_liveclass_root);
        activity.setContentView(root);
        // With both permissions granted, the only thing that differs between the two halves of the
        // test is the result of the overridden checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A one-element array, because the anonymous subclasses below can only capture effectively
        // final locals; a later change to allowed[0] is seen by both.
        final boolean[] allowed = {false};
        CameraComponent camera = new CameraComponent(activity) {
            @Override
            public boolean isCanOpenCamera() {
                return allowed[0];
            }
        };
        MicComponent mic = new MicComponent(activity) {
            @Override
            public boolean isSpeakable() {
                return allowed[0];
            }
        };
        SettingPresenter presenter = new SettingPresenter(activity, camera, mic, new QualityComponent());
        new SettingView(activity).bindPresenter(presenter);

        RxBus.getDefault().post(new ShowSettingEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the application's latest, which here is the one ShowSettingEvent opened.
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertFalse(popup.findViewById(R.id.lc_setting_camera).isEnabled());
        assertFalse(popup.findViewById(R.id.lc_setting_mic).isEnabled());

        // The buttons are read again only after both Close state events are posted and the looper
        // has idled, not right after the flag changes.
        allowed[0] = true;
        RxBus.getDefault().post(new OnCameraStateChangedEvent(CameraState.Close));
        RxBus.getDefault().post(new OnMicStateChangedEvent(MicState.Close));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.findViewById(R.id.lc_setting_camera).isEnabled());
        assertTrue(popup.findViewById(R.id.lc_setting_mic).isEnabled());
        presenter.destroy();
    }
}
