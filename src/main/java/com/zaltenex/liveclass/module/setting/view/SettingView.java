/*
 * Shows the settings screen as a full-screen popup and turns the presenter's state calls into
 * widget states. SettingView builds the popup on demand and forwards each setter to it, but only
 * while a popup exists. SettingPopup sends every user action out as an RxBus event (camera or mic
 * toggle, camera type, video quality, quit) and does not change its own widgets in response. The
 * widgets change only when the presenter later calls back through SettingView, so the screen
 * always reflects component state rather than the last tap.
 */
package com.zaltenex.liveclass.module.setting.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ChangeCameraTypeEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.videoquality.message.ChangeVideoQualityEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SettingView implements SettingContract.View {

    protected SettingContract.Presenter presenter;

    private Context context;

    /**
     * Null until the first showPopup and again after each dismissal; the setters below forward
     * only while it is non-null.
     */
    private SettingPopup popup;

    public SettingView(Context context) {
        this.context = context;
    }

    /**
     * Attaches this view to the presenter; it must run before detachView, which dereferences
     * presenter.
     */
    public void bindPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;

        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        presenter.detachView();
    }

    @Override
    public void showPopup() {
        // The dismiss listener clears the field, so the next showPopup builds a fresh popup from
        // the layout, and the presenter's refresh then fills in its state.
        if (popup == null) {
            popup = new SettingPopup(context);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popup = null;
                }
            });
        }

        // Skips showing a popup that is already on screen.
        if (!popup.isShowing()) {
            // The cast requires the context to be an Activity; the root view serves only as the
            // anchor, and NO_GRAVITY at 0,0 with a MATCH_PARENT window covers the whole screen.
            View root = ((Activity) context).findViewById(R.id.lc_liveclass_root);

            popup.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void setCameraOn() {
        if (popup != null) {
            popup.setCameraOn();
        }
    }

    @Override
    public void setCameraOff() {
        if (popup != null) {
            popup.setCameraOff();
        }
    }

    @Override
    public void setCameraUnauthorized() {
        if (popup != null) {
            popup.setCameraUnauthorized();
        }
    }

    @Override
    public void setCameraUnavailable() {
        if (popup != null) {
            popup.setCameraUnavailable();
        }
    }

    @Override
    public void setMicOn() {
        if (popup != null) {
            popup.setMicOn();
        }
    }

    @Override
    public void setMicOff() {
        if (popup != null) {
            popup.setMicOff();
        }
    }

    @Override
    public void setMicUnauthorized() {
        if (popup != null) {
            popup.setMicUnauthorized();
        }
    }

    @Override
    public void setMicUnavailable() {
        if (popup != null) {
            popup.setMicUnavailable();
        }
    }

    @Override
    public void setCameraType(CameraType type) {
        if (popup != null) {
            popup.setCameraType(type);
        }
    }

    @Override
    public void setQualityLevel(QualityLevel level) {
        if (popup != null) {
            popup.setQualityLevel(level);
        }
    }

    /**
     * Each widget only posts a request; its look changes only through the public setters.
     */
    public static class SettingPopup extends PopupWindow {

        private Button cameraButton;
        private TextView cameraNote;
        private Button micButton;
        private TextView micNote;
        private RadioButton frontCameraButton;
        private RadioButton backCameraButton;
        /**
         * Filled in the same order as the id and level arrays in the constructor; setQualityLevel
         * searches it by tag.
         */
        private List<RadioButton> qualityButtons;

        public SettingPopup(Context context) {
            // Both dimensions are MATCH_PARENT, so taps on the layout's empty area land inside the
            // window and are handled by the listener below.
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.lc_popup_setting, null, false);
            setContentView(view);
            // Gives the window a background, and makes it focusable and touchable outside its
            // content.
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);
            setFocusable(true);

            // 处理空白区域点击事件
            View empty = view.findViewById(R.id.lc_setting_empty);
            empty.setClickable(true);
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Dismissing fires the listener set by SettingView, which clears its popup
                    // field.
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // 处理退出课堂
            view.findViewById(R.id.lc_setting_exit)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // Only asks for confirmation over the bus; the popup stays open.
                            RxBus.getDefault().post(new ConfirmQuitClassEvent());
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

            // 处理摄像头点击事件
            cameraButton = (Button) view.findViewById(R.id.lc_setting_camera);
            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Selected means on, so a tap asks for the opposite state. The button's look
                    // stays as it is until setCameraOn or setCameraOff is called.
                    RxBus.getDefault().post(new SetCameraOpenEvent(!view.isSelected()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            cameraNote = (TextView) view.findViewById(R.id.lc_setting_camera_note);

            // 处理Mic点击事件
            micButton = (Button) view.findViewById(R.id.lc_setting_mic);
            micButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    RxBus.getDefault().post(new SetMicOpenEvent(!view.isSelected()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            micNote = (TextView) view.findViewById(R.id.lc_setting_mic_note);

            // 处理摄像头位置
            frontCameraButton = (RadioButton) view.findViewById(R.id.lc_setting_front_camera);
            frontCameraButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                    // Only the button that becomes checked posts, so a switch between front and
                    // back posts one event. The tracker call runs in both cases.
                    if (selected) {
                        RxBus.getDefault().post(new ChangeCameraTypeEvent(CameraType.Front));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });
            backCameraButton = (RadioButton) view.findViewById(R.id.lc_setting_back_camera);
            backCameraButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                    if (selected) {
                        RxBus.getDefault().post(new ChangeCameraTypeEvent(CameraType.Back));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });

            // 处理视频质量点击事件
            qualityButtons = new ArrayList<>();
            // Parallel arrays matched by index, so they must stay the same length and order.
            int[] qualityIds = new int[]{
                    R.id.lc_setting_quality_origin,
                    R.id.lc_setting_quality_high,
                    R.id.lc_setting_quality_stand
            };
            QualityLevel[] qualityLevels = new QualityLevel[]{
                    QualityLevel.Origin,
                    QualityLevel.High,
                    QualityLevel.Stand
            };
            // One listener serves all three buttons because each button carries its QualityLevel
            // as its tag.
            final RadioButton.OnCheckedChangeListener qualityButtonListener = new RadioButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        QualityLevel level = (QualityLevel) buttonView.getTag();
                        RxBus.getDefault().post(new ChangeVideoQualityEvent(level));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            };
            // For example, at j = 1 the button lc_setting_quality_high gets the tag High, and
            // checking it posts ChangeVideoQualityEvent(High).
            for (int j = 0; j < qualityIds.length; ++j) {
                RadioButton btn = (RadioButton) view.findViewById(qualityIds[j]);
                btn.setTag(qualityLevels[j]);
                btn.setOnCheckedChangeListener(qualityButtonListener);
                qualityButtons.add(btn);
            }
        }

        /**
         * Each state is a mix of enabled, selected and note visibility: on and off hide the note,
         * while unauthorized and unavailable show it with their own text.
         */
        public void setCameraOn() {
            cameraButton.setEnabled(true);
            cameraButton.setSelected(true);
            cameraNote.setVisibility(View.GONE);
        }

        public void setCameraOff() {
            cameraButton.setEnabled(true);
            cameraButton.setSelected(false);
            cameraNote.setVisibility(View.GONE);
        }

        public void setCameraUnauthorized() {
            cameraButton.setEnabled(true);
            cameraButton.setSelected(false);
            cameraNote.setVisibility(View.VISIBLE);
            cameraNote.setText("未授权");
        }

        public void setCameraUnavailable() {
            // The button is disabled here; every other state enables it again.
            cameraButton.setEnabled(false);
            cameraButton.setSelected(false);
            cameraNote.setVisibility(View.VISIBLE);
            cameraNote.setText("不可用");
        }

        public void setMicOn() {
            micButton.setEnabled(true);
            micButton.setSelected(true);
            micNote.setVisibility(View.GONE);
        }

        public void setMicOff() {
            micButton.setEnabled(true);
            micButton.setSelected(false);
            micNote.setVisibility(View.GONE);
        }

        public void setMicUnauthorized() {
            micButton.setEnabled(true);
            micButton.setSelected(false);
            micNote.setVisibility(View.VISIBLE);
            micNote.setText("未授权");
        }

        public void setMicUnavailable() {
            // A disabled button gets no clicks, so no SetMicOpenEvent is posted while the mic is
            // unavailable.
            micButton.setEnabled(false);
            micButton.setSelected(false);
            micNote.setVisibility(View.VISIBLE);
            micNote.setText("不可用");
        }

        /**
         * Both buttons are set explicitly, so a type that is neither Front nor Back leaves both
         * unchecked. A button that becomes checked here runs its listener, which posts a
         * ChangeCameraTypeEvent for that type.
         */
        public void setCameraType(CameraType type) {
            frontCameraButton.setChecked(type == CameraType.Front);
            backCameraButton.setChecked(type == CameraType.Back);
        }

        /**
         * Checks the first button whose tag matches; a level with no match changes nothing. A
         * newly checked button runs the shared listener and posts ChangeVideoQualityEvent for that
         * level.
         */
        public void setQualityLevel(QualityLevel level) {
            for (RadioButton btn : qualityButtons) {
                if (((QualityLevel) btn.getTag()) == level) {
                    btn.setChecked(true);
                    break;
                }
            }
        }
    }
}
