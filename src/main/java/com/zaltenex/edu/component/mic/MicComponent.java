/*
 * Tracks whether the local user may speak and whether the microphone is open, and drives the media
 * and suite services to match. Event bus handlers feed it, and they are live only between onInit
 * and onUninit. Class-state and permission events go through updateSpeakable, while switch and
 * set-open events reach toggleMic, openMic and closeMic. micState is the shared state: it starts
 * as Disable and returns to Disable whenever speaking is revoked, and each change to it is
 * announced with OnMicStateChangedEvent. A revoked permission can show a warning dialog, which
 * onUninit dismisses.
 */
package com.zaltenex.edu.component.mic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.DevSettingInfo;
import com.zaltenex.edu.R;
import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.camera.message.OnClassPermissionChangedEvent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SwitchMicEvent;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.SuiteService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class MicComponent extends BaseComponent {
    private Context context;
    private MediaService mediaService;
    private SuiteService suiteService;
    /**
     * Holds the last permission value seen by updateSpeakable; a change in it is what triggers
     * OnMicPermissionChangedEvent.
     */
    private boolean speakable = false;
    private MicState micState = MicState.Disable;
    /**
     * The dialog is created once, on the first revocation while speakable, and reused after that.
     */
    private Dialog dialog;

    public MicComponent(Context context) {
        this.context = context;
    }

    private void updateMicSetting(boolean isOpen) {
        // Records the new open flag with the suite service and in the device settings, keeping
        // both in step with micState.
        suiteService.addTlight(11, isOpen);
        DevSettingInfo.getInstance().setMicrophoneOn(isOpen);
    }

    private void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onInit() {
        // Both services are fetched before registering, so bus handlers that reach them run only
        // after they are set.
        mediaService = (MediaService) getService(ServiceType.Media);
        suiteService = (SuiteService) getService(ServiceType.Suite);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUninit() {
        mediaService = null;
        EventBus.getDefault().unregister(this);
        dismissDialog();
    }

    public boolean isSpeakable() {
        return speakable;
    }

    public boolean closeMic() {
        // Returns false with no side effects when the state is Close or Disable.
        if (!isMicOpen()) {
            return false;
        }

        mediaService.unmuteLocalAudio();
        micState = MicState.Close;
        updateMicSetting(false);
        EventBus.getDefault().post(new OnMicStateChangedEvent(micState));
        return true;
    }

    public boolean isMicOpen() {
        return micState == MicState.Open;
    }

    public boolean openMic() {
        // An already open mic is left alone and reported as false. The permission result below is
        // only logged, and opening goes ahead either way.
        if (isMicOpen()) {
            return false;
        }
        boolean hasPermission = PermissionUtils.hasPermission(context,"android.permission.RECORD_AUDIO");
        CLog.logInfo("LC:MicComponent", "check app mic permission: "+ hasPermission);

        mediaService.muteLocalAudio();
        micState = MicState.Open;
        updateMicSetting(true);
        EventBus.getDefault().post(new OnMicStateChangedEvent(micState));
        return true;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Mic;
    }

    public boolean toggleMic() {
        if (isMicOpen()) {
            closeMic();
        } else {
            openMic();
        }
        // Always returns true, whichever branch ran and whatever it returned.
        return true;
    }

    public void onEventMainThread(OnClassStateChangedEvent event) {
        // Any class state other than On revokes speaking, which disables the mic. Moving to On
        // does not grant speaking back.
        if (event.getState() != ClassState.On) {
            updateSpeakable(false);
        }
    }

    public void onEventMainThread(OnClassPermissionChangedEvent event) {
        // Events about other permissions are ignored; a permission 6 event that is not granted
        // revokes speaking.
        if (event.permissionType != 6) {
            return;
        }
        if (!event.granted) {
            // The dialog appears only if speaking was allowed until now, so a repeated denial
            // after the first one shows nothing more.
            if (speakable) {
                // 麦克风已被老师禁用
                if (null == dialog) {
                    CommonDialogView.Builder builder = new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim));
                    builder.setContentLayout(R.layout.lc_dlg_common_6);
                    builder.setIcon(R.drawable.lc_warning_icon);
                    builder.setMessage("麦克风已被老师禁用");
                    builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    builder.setCancelable(false);
                    dialog = builder.createDialog();
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            // Disable MicState
            updateSpeakable(false);
        } else {
            updateSpeakable(true);
        }
    }

    /**
     * Posts the permission event only when the flag flips, then derives micState. A grant keeps
     * Open as Open and turns Close or Disable into Close; a revocation forces Disable and stores
     * the closed setting. For example, from Disable a grant posts permission true, moves to Close
     * and posts the state event, while a second identical grant posts nothing.
     */
    private synchronized void updateSpeakable(boolean speakable) {
        if (this.speakable != speakable) {
            CLog.logInfo("LC:MicComponent", "updateSpeakable " + speakable);
            EventBus.getDefault().post(new OnMicPermissionChangedEvent(speakable));
        }
        this.speakable = speakable;
        MicState oldState = micState;
        if (speakable) {
            if (isMicOpen()) {
                micState = MicState.Open;
            } else {
                micState = MicState.Close;
            }
        } else {
            // When the mic was open, the audio call that pairs with closing runs first, before
            // disabling.
            if (isMicOpen()) {
                mediaService.unmuteLocalAudio();
            }
            micState = MicState.Disable;
            // This runs on every revocation, even when the state was already Disable.
            updateMicSetting(false);
        }
        // The check compares against the state before this call, so listeners hear only real
        // transitions.
        if (oldState != micState) {
            EventBus.getDefault().post(new OnMicStateChangedEvent(micState));
        }
    }

    public void onEventMainThread(SwitchMicEvent event) {
        toggleMic();
    }

    public void onEventMainThread(SetMicOpenEvent event) {
        if (event.getOpen()) {
            openMic();
        } else {
            closeMic();
        }
    }
}
