/*
 * Builds the settings popup with camera and mic toggles, a front or back camera choice, three
 * video-quality options and a quit entry. User actions change nothing locally: each posts an event
 * on the default EventBus. The resulting state returns when the presenter calls the set methods
 * here, which update the controls. The popup is created on showView and dropped on dismiss, so
 * every set method does nothing while no popup exists. The presenter calls showView before the
 * setters when it shows settings, which is what lets them take effect.
 */
package com.zaltenex.edu.module.setting.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ChangeCameraTypeEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.videoquality.message.ChangeVideoQualityEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingView implements SettingContract.View {
    private Context context;
    protected SettingContract.Presenter presenter;
    private SettingPopup popup;

    public static class SettingPopup extends PopupWindow {
        private RadioButton backCameraRadio;
        private Button cameraButton;
        private TextView cameraNote;
        private RadioButton frontCameraRadio;
        private Button micButton;
        private TextView micNote;
        private List<RadioButton> qualityButtons;

        public SettingPopup(Context context) {
            // -1 is MATCH_PARENT, so the popup fills its parent in both directions.
            super(-1, -1);
            View contentView = LayoutInflater.from(context).inflate(R.layout.lc_popup_setting, null, false);
            setContentView(contentView);
            setOutsideTouchable(true);
            // Being focusable lets the popup take key events such as back while it shows.
            setFocusable(true);
            View emptyView = contentView.findViewById(R.id.lc_setting_empty);
            // A click here dismisses the popup, which then clears SettingView's reference through
            // its dismiss listener.
            emptyView.setClickable(true);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SettingPopup.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            contentView.findViewById(R.id.lc_setting_exit).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Quitting is left to whatever handles ConfirmQuitClassEvent; the popup stays
                    // open.
                    EventBus.getDefault().post(new ConfirmQuitClassEvent());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            this.cameraButton = (Button) contentView.findViewById(R.id.lc_setting_camera);
            this.cameraButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The request is the opposite of the button's selected state, which
                    // setCameraOn and setCameraOff keep in line with the real state; e.g. a
                    // selected button posts SetCameraOpenEvent(false). The button is not toggled
                    // here and changes only when the presenter calls back.
                    EventBus.getDefault().post(new SetCameraOpenEvent(!view.isSelected()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            this.cameraNote = (TextView) contentView.findViewById(R.id.lc_setting_camera_note);
            this.micButton = (Button) contentView.findViewById(R.id.lc_setting_mic);
            this.micButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Follows the camera button's pattern, using the selected state kept by
                    // setMicOn and setMicOff.
                    EventBus.getDefault().post(new SetMicOpenEvent(!view.isSelected()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            this.micNote = (TextView) contentView.findViewById(R.id.lc_setting_mic_note);
            this.frontCameraRadio = (RadioButton) contentView.findViewById(R.id.lc_setting_front_camera);
            this.frontCameraRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Posting only when checked means the unchecked side of a switch sends
                    // nothing. The listener also runs when setCameraType checks this button from
                    // code, so a refresh that changes the check posts the event too.
                    if (isChecked) {
                        EventBus.getDefault().post(new ChangeCameraTypeEvent(CameraType.Front));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });
            this.backCameraRadio = (RadioButton) contentView.findViewById(R.id.lc_setting_back_camera);
            this.backCameraRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        EventBus.getDefault().post(new ChangeCameraTypeEvent(CameraType.Back));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });
            // The id and level arrays are parallel: index i pairs a button with its level. The
            // level goes into the button's tag so one shared listener can read it back.
            this.qualityButtons = new ArrayList();
            int[] qualityIds = new int[]{R.id.lc_setting_quality_origin, R.id.lc_setting_quality_high, R.id.lc_setting_quality_stand};
            QualityLevel[] qualityLevels = new QualityLevel[]{QualityLevel.Origin, QualityLevel.High, QualityLevel.Stand};
            CompoundButton.OnCheckedChangeListener qualityListener = new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        EventBus.getDefault().post(new ChangeVideoQualityEvent((QualityLevel) compoundButton.getTag()));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            };
            // The bound 3 matches the length of both arrays, so adding a level means changing the
            // two arrays and this count together.
            for (int i = 0; i < 3; i++) {
                RadioButton radioButton = (RadioButton) contentView.findViewById(qualityIds[i]);
                radioButton.setTag(qualityLevels[i]);
                radioButton.setOnCheckedChangeListener(qualityListener);
                this.qualityButtons.add(radioButton);
            }
        }

        public void setCameraOff() {
            this.cameraButton.setSelected(false);
            this.cameraNote.setVisibility(View.GONE);
        }

        public void setCameraUnauthorized() {
            // Unlike setCameraUnavailable, this leaves the enabled state as it is. Only the
            // Unavailable setters call setEnabled(false), and none of these setters enable a
            // button again.
            this.cameraButton.setSelected(false);
            this.cameraNote.setVisibility(View.VISIBLE);
            this.cameraNote.setText("未授权");
        }

        public void setCameraUnavailable() {
            this.cameraButton.setEnabled(false);
            this.cameraButton.setSelected(false);
            this.cameraNote.setVisibility(View.VISIBLE);
            this.cameraNote.setText("不可用");
        }

        public void setCameraOn() {
            this.cameraButton.setSelected(true);
            this.cameraNote.setVisibility(View.GONE);
        }

        public void setMicOff() {
            this.micButton.setSelected(false);
            this.micNote.setVisibility(View.GONE);
        }

        public void setMicUnauthorized() {
            this.micButton.setSelected(false);
            this.micNote.setVisibility(View.VISIBLE);
            this.micNote.setText("未授权");
        }

        public void setMicUnavailable() {
            this.micButton.setEnabled(false);
            this.micButton.setSelected(false);
            this.micNote.setVisibility(View.VISIBLE);
            this.micNote.setText("不可用");
        }

        public void setMicOn() {
            this.micButton.setSelected(true);
            this.micNote.setVisibility(View.GONE);
        }

        public void setCameraType(CameraType cameraType) {
            boolean isBack = true;
            // Front checks only the front radio and Back only the back radio; any other value,
            // null included, unchecks both.
            this.frontCameraRadio.setChecked(cameraType == CameraType.Front);
            RadioButton radioButton = this.backCameraRadio;
            if (cameraType != CameraType.Back) {
                isBack = false;
            }
            radioButton.setChecked(isBack);
        }

        public void setQuality(QualityLevel qualityLevel) {
            for (RadioButton radioButton : this.qualityButtons) {
                // The first button whose tag equals the level is checked; a level with no button,
                // or null, leaves all buttons unchanged.
                if (((QualityLevel) radioButton.getTag()) == qualityLevel) {
                    radioButton.setChecked(true);
                    return;
                }
            }
        }
    }

    /**
     * context must be an Activity, since showView casts it to find the anchor view.
     */
    public SettingView(Context context) {
        this.context = context;
    }

    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    public void destroy() {
        // Only detaches from the presenter; a showing popup is not dismissed here.
        this.presenter.detachView();
    }

    public void setVideoQuality(QualityLevel qualityLevel) {
        // All setters below share this guard, so state pushed before showView or after a dismiss
        // is dropped.
        if (this.popup != null) {
            this.popup.setQuality(qualityLevel);
        }
    }

    public void setCamOpen() {
        if (this.popup != null) {
            this.popup.setCameraOn();
        }
    }

    public void setCamClose() {
        if (this.popup != null) {
            this.popup.setCameraOff();
        }
    }

    public void setCamNoTeacherPermission() {
        if (this.popup != null) {
            this.popup.setCameraUnavailable();
        }
    }

    public void setCamNoAppPermission() {
        if (this.popup != null) {
            this.popup.setCameraUnauthorized();
        }
    }

    public void setMicOpen() {
        if (this.popup != null) {
            this.popup.setMicOn();
        }
    }

    public void setMicClose() {
        if (this.popup != null) {
            this.popup.setMicOff();
        }
    }

    public void setMicNoTeacherPermission() {
        if (this.popup != null) {
            this.popup.setMicUnavailable();
        }
    }

    public void setMicNoAppPermission() {
        if (this.popup != null) {
            this.popup.setMicUnauthorized();
        }
    }

    public void setCameraType(CameraType cameraType) {
        if (this.popup != null) {
            this.popup.setCameraType(cameraType);
        }
    }

    public void showView() {
        // A fresh popup is built after each dismiss, because the dismiss listener sets popup back
        // to null. Its controls start from the layout until the presenter's setters run.
        if (this.popup == null) {
            this.popup = new SettingPopup(this.context);
            this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    SettingView.this.popup = null;
                }
            });
        }
        if (!this.popup.isShowing()) {
            // The popup is shown at offset 0,0 with gravity 0, which means no gravity, over the
            // view lc_liveclass_root found in the Activity. The isShowing check keeps a repeated
            // ShowSettingEvent from showing it twice.
            this.popup.showAtLocation((View) ((Activity) this.context).findViewById(R.id.lc_liveclass_root), 0, 0, 0);
        }
    }
}
