/*
 * Shows an incoming video or voice call card with the caller's name and avatar, and can switch to
 * a compact bar of call controls. Refuse, accept, hang-up, mic and camera buttons go to a
 * CameraAskListener set by the owner, while the hide and show buttons collapse or restore the bar
 * inside the dialog. Two fields steer the layout: isMinimized, set by minimize and cleared by
 * restore, and orientation, stored only by setScreenOrientation, which also sizes and positions
 * the window. minimize reads orientation, so setScreenOrientation must have run first; the
 * constructor ensures that.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.edu.ImageLoader;
import com.zaltenex.edu.OrientationSetting;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CameraAskDialog extends DialogExt implements View.OnClickListener {

    private View rootView;
    private View askLayout;
    private LinearLayout acceptLayout;
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView descText;
    private ImageView refuseView;
    //缩小后的挂断按钮
    private ImageView hangupView;
    private ImageView acceptView;
    private ImageView micView;
    private ImageView switchCameraView;
    private ImageView hideView;
    private ImageView showView;

    /**
     * Kept for image loading and dp conversions after construction.
     */
    private Context context;
    private ScreenOrientation orientation;
    /**
     * Stored by showAsk so that minimize knows whether to offer camera switching.
     */
    private boolean isVideoCall;
    private boolean isMinimized = false;
    private CameraAskListener listener;

    public CameraAskDialog(Context context, boolean isVideo, String name, String avatar) {
        super(context);
        this.context = context;

        initView(isVideo, name, avatar);
    }

    private void initView(boolean isVideo, String name, String avatar) {
        // The window is full screen and undimmed, and neither a tap outside nor Back cancels it.
        setDimEnabled(false);
        setCancelOnTouchOutside(false);
        setCancelOnBack(false);
        applyWindowStyle();
        setFullScreen(true);
        setContentView(R.layout.lc_dlg_camera_ask);

        rootView = this.findViewById(R.id.rootView);
        askLayout = findViewById(R.id.lc_p_ask_layout);
        acceptLayout = (LinearLayout) findViewById(R.id.lc_p_accept_layout);
        avatarView = (CircleImageView) findViewById(R.id.lc_avatar_iv);
        nameText = (TextView) findViewById(R.id.lc_p_name_tv);
        descText = (TextView) findViewById(R.id.lc_p_desc_tv);
        refuseView = (ImageView) findViewById(R.id.lc_p_refuse_iv);
        hangupView = (ImageView) findViewById(R.id.lc_p_hangup_iv);
        acceptView = (ImageView) findViewById(R.id.lc_p_accept_iv);
        micView = (ImageView) findViewById(R.id.lc_p_mic_iv);
        switchCameraView = (ImageView) findViewById(R.id.lc_p_switch_camera_iv);
        hideView = (ImageView) findViewById(R.id.lc_p_hide_iv);
        showView = (ImageView) findViewById(R.id.lc_p_show_iv);

        refuseView.setOnClickListener(this);
        hangupView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        micView.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);
        hideView.setOnClickListener(this);
        showView.setOnClickListener(this);

        // This local shadows the field; setScreenOrientation stores it in the field. It runs after
        // every view lookup above, since it styles those views.
        ScreenOrientation orientation = OrientationSetting.getOrientation(context);
        setScreenOrientation(orientation);

        showAsk(isVideo, name, avatar);
    }

    private void applyLandscapeLayout(){
        // When minimized in landscape, the controls sit bottom-centred on a transparent root.
        // Otherwise the card goes to the top with its landscape background.
        if (isMinimized) {
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            acceptLayout.setVisibility(View.VISIBLE);
            acceptLayout.setGravity(Gravity.BOTTOM);
            rootView.setBackground(null);
            int padding50dp=DisplayUtils.dip2px(context, 50);
            setOffsetY(padding50dp);
        } else {
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            rootView.setBackgroundResource(R.drawable.lc_l_bg_camera_ask_dialog);
        }
    }

    public void showAsk(boolean isVideo, String name, String avatar) {
        // Stored before the null check, so minimize sees the call type even when askLayout is
        // missing.
        this.isVideoCall = isVideo;

        if (null != askLayout) {
            askLayout.setVisibility(View.VISIBLE);
            acceptLayout.setVisibility(View.GONE);
            nameText.setText(name);
            // With an empty avatar URL no load starts, and the view keeps whatever image it
            // already had. Both placeholder and error use default_avatar.
            if (!StringUtils.isEmpty(avatar)) {
                ImageLoader.ImageLoaderOption imageLoaderOption = new ImageLoader.ImageLoaderOption();
                imageLoaderOption.placeholderResId = imageLoaderOption.errorResId = R.drawable.default_avatar;
                ImageLoader.getInstance().loadImage(context, avatar, avatarView, imageLoaderOption);
            }
            // Video and voice differ only in the accept icon and the prompt text.
            if (isVideo) {
                acceptView.setImageResource(R.drawable.lc_camera_ask_icon);
                descText.setText("邀请您进行视频通话");
            } else {
                acceptView.setImageResource(R.drawable.lc_mic_ask_icon);
                descText.setText(" 邀请您进行语音通话");
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.lc_p_refuse_iv) {
            if (null != listener) {
                listener.onRefuse();
            }
        } else if (v.getId() == R.id.lc_p_hangup_iv) {
            if (null != listener) {
                listener.onHangup();
            }
        } else if (v.getId() == R.id.lc_p_accept_iv) {
            if (null != listener) {
                listener.onAccept();
            }
        } else if (v.getId() == R.id.lc_p_mic_iv) {
            // The selection is flipped before reporting, so the listener receives the new state.
            // Going by updateMicState, selected means the mic is closed.
            boolean selected = !micView.isSelected();
            micView.setSelected(selected);
            if (null != listener) {
                listener.onMicToggled(selected);
            }
        } else if (v.getId() == R.id.lc_p_switch_camera_iv) {
            if (null != listener) {
                listener.onSwitchCamera();
            }
        } else if (v.getId() == R.id.lc_p_hide_iv) {
            // Collapses the controls to the show button at the top right on a transparent root
            // (colour 0). Within this class, hideView is made visible only on portrait paths.
            acceptLayout.setVisibility(View.GONE);
            showView.setVisibility(View.VISIBLE);
            setGravity(Gravity.TOP | Gravity.RIGHT);
            rootView.setBackgroundColor(0);
        } else if (v.getId() == R.id.lc_p_show_iv) {
            // Reverses hide, restoring the portrait background and top-centred gravity.
            showView.setVisibility(View.GONE);
            acceptLayout.setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(R.drawable.lc_bg_camera_ask_dialog);
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        // Every click, whichever branch ran, is reported to the analytics auto-track helper after
        // handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void minimize() {
        // Set before any layout work, so applyLandscapeLayout takes its minimized branch.
        isMinimized = true;
        if (null != acceptLayout) {
            askLayout.setVisibility(View.GONE);
            acceptLayout.setVisibility(View.VISIBLE);
            switchCameraView.setVisibility(isVideoCall ? View.VISIBLE : View.GONE);
            // Uses the orientation from the last setScreenOrientation call rather than reading it
            // again.
            if (orientation == ScreenOrientation.Landscape) {
                applyLandscapeLayout();
            } else {
                hideView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void restore() {
        // Cleared before setScreenOrientation, so sizing uses the unminimized values. The
        // orientation is read again from OrientationSetting so the layout follows the current
        // setting.
        isMinimized = false;
        showView.setVisibility(View.GONE);
        askLayout.setVisibility(View.VISIBLE);
        acceptLayout.setVisibility(View.GONE);
        ScreenOrientation orientation = OrientationSetting.getOrientation(context);
        setScreenOrientation(orientation);
    }

    public void setScreenOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
        if (orientation == ScreenOrientation.Landscape) {
            // applyLandscapeLayout runs first, then the offset below replaces the one it set: 50
            // dp when minimized, 40 dp otherwise.
            applyLandscapeLayout();
            int dialogWidth = DisplayUtils.dip2px(context, 359);
            int dialogHeight = DisplayUtils.dip2px(context, 88);
            setSize(dialogWidth, dialogHeight);
            int paddingBottom = isMinimized ? DisplayUtils.dip2px(context, 50) : DisplayUtils.dip2px(context, 40);
            setOffsetY(paddingBottom);
            switchCameraView.setImageResource(R.drawable.lc_l_switch_camera_icon);
            micView.setImageResource(R.drawable.lc_l_icon_mic);
            nameText.setTextColor(getContext().getResources().getColor(R.color.lc_black1));
            descText.setTextColor(0xFF82849D);
            // Landscape never offers hide or show; both stay hidden even when minimized.
            hideView.setVisibility(View.GONE);
            showView.setVisibility(View.GONE);
        } else {
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            int horPadding = DisplayUtils.dip2px(context, 16);
            // Width is the short screen side minus 16 dp, which leaves 8 dp on each side when
            // centred.
            setSize(ViewLayout.screenShortSide - horPadding, DisplayUtils.dip2px(context, 88));
            int paddingTop = DisplayUtils.dip2px(context, 8);
            // Offset from the top by ViewLayout.portraitMainHeight plus an 8 dp gap.
            setOffsetY(ViewLayout.portraitMainHeight + paddingTop);
            rootView.setBackgroundResource(R.drawable.lc_bg_camera_ask_dialog);
            switchCameraView.setImageResource(R.drawable.lc_switch_camera_icon);
            micView.setImageResource(R.drawable.lc_icon_mic);
            nameText.setTextColor(0xFFFFFFFF);
            descText.setTextColor(0xFFFFFFFF);
            acceptLayout.setGravity(Gravity.CENTER_VERTICAL);
            // The hide button appears only when minimized; otherwise its visibility is left
            // unchanged.
            if (isMinimized) {
                hideView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateMicState(MicState state) {
        // Open clears the selection and Close sets it; any other state leaves the icon unchanged.
        if (state == MicState.Open) {
            micView.setSelected(false);
        } else if (state == MicState.Close) {
            micView.setSelected(true);
        }
    }

    public void destroy(){
    }

    public void setListener(CameraAskListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the dialog's action buttons. Hide and show are handled inside the dialog and
     * have no callback.
     */
    public interface CameraAskListener {
        void onRefuse();
        void onAccept();
        void onHangup();
        void onMicToggled(boolean selected);
        void onSwitchCamera();
    }
}
