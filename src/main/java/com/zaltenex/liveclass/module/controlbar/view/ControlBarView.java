/*
 * Builds the portrait control bar fragment, with mic, camera and hand-up buttons plus picture and
 * camera-capture tools that are shown only on the consultation page. Button presses go out as bus
 * events, and ControlBarPresenter drives the button states and bar visibility back through the
 * ControlBarContract.View methods. The bar is shown or hidden by animating the root view's layout
 * height between zero and a dimension resource. Picked or captured photos return through
 * onActivityResult and are posted as OnPictureSelectedEvent for the consultation page.
 * setPresenter must be called before the view is created, since onCreateView attaches to the
 * presenter.
 */
package com.zaltenex.liveclass.module.controlbar.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.image.picker.PhotoPicker;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.component.handup.message.SwitchHandUpEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.camcontrol.message.SwitchCameraEvent;
import com.zaltenex.liveclass.module.consultation.message.OnPictureSelectedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SwitchMicEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 底部控制区域
 * 状态信息展示
 * 功能列表显示
 */
public class ControlBarView extends Fragment implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener, ControlBarContract.View {

    private View rootView;
    /**
     * Height the last animation was started towards; -1 means none yet, which
     * switchControlBarVisible treats like hidden.
     */
    private int targetHeight = -1; // 控制区目标高度
    private ValueAnimator animator;

    private List<View> toolViews;

    private View micButton;
    private View camButton;
    private View handButton;
    private View handUpIndicator;

    /**
     * Output location of the current camera capture; handleTakePhoto posts photoPath once the
     * camera returns.
     */
    private Uri photoUri;
    private String photoPath;

    private ControlBarContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_p_fragment_control, container, false);
        rootView = view;

        toolViews = new ArrayList<>();
        // showConsultationTools and hideConsultationTools toggle these four views together.
        int[] toolViewIds = {
                R.id.lc_p_control_btn_send_pic_layout,
                R.id.lc_p_control_btn_send_pic_divider,
                R.id.lc_p_control_btn_send_cam_layout,
                R.id.lc_p_control_btn_send_cam_divider};
        for (int id : toolViewIds) {
            View toolView = view.findViewById(id);
            toolViews.add(toolView);
        }

        // picture
        view.findViewById(R.id.lc_p_control_btn_send_pic)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 2334 must match the check in onActivityResult; at most nine
                        // photos can be picked, and the original-size option is offered.
                        PhotoPicker.newBuilder()
                                .setOrientation(ScreenOrientation.Portrait)
                                .setMaxSelectedNumber(9)
                                .setOriginPhotoEnable(true)
                                .setActionName("发送")
                                .start(ControlBarView.this.getActivity(), ControlBarView.this, 2334);
                    }
                });
        // camera
        view.findViewById(R.id.lc_p_control_btn_send_cam)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });

        micButton = view.findViewById(R.id.lc_p_control_btn_mic_with_guide);
        micButton.setClickable(true);
        micButton.setOnClickListener(this);
        camButton = view.findViewById(R.id.lc_p_control_btn_cam_with_guide);
        camButton.setClickable(true);
        camButton.setOnClickListener(this);
        handButton = view.findViewById(R.id.lc_p_control_btn_hand_with_guide);
        // Press-and-hold: the hand is raised only while the finger is down, and returning true for
        // down, up and cancel consumes the gesture.
        handButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handUpIndicator.setVisibility(View.VISIBLE);
                    handButton.setSelected(true);
                    RxBus.getDefault().post(new SetHandUpEvent(true));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handUpIndicator.setVisibility(View.INVISIBLE);
                    handButton.setSelected(false);
                    RxBus.getDefault().post(new SetHandUpEvent(false));
                    return true;
                }
                return false;
            }
        });
        handUpIndicator = view.findViewById(R.id.lc_p_control_btn_has_hand_up);

        // The presenter replays mic, camera and page state onto this view straight away, so all
        // the buttons above must already be found.
        presenter.attachView(this);
        return view;
    }

    public void setPresenter(ControlBarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        cancelAnimation();
        // Paired with attachView in onCreateView; after this the presenter stops calling into the
        // view.
        presenter.detachView();
    }

    @Override
    public void switchControlBarVisible() {
        int fullHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.lc_portrait_control_height);
        // Example: the first toggle sees targetHeight -1 and opens to full height; the next sees
        // full height and closes to 0.
        int height = (targetHeight < 0 || targetHeight == 0) ? fullHeight : 0;
        animateToHeight(height);
    }

    @Override
    public void setControlBarVisible(boolean visible) {
        int fullHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.lc_portrait_control_height);
        int height = visible ? fullHeight : 0;
        animateToHeight(height);
    }

    @Override
    public void showMicOpen() {
        micButton.setEnabled(true);
        micButton.setSelected(true);
    }

    @Override
    public void showMicClose() {
        micButton.setEnabled(true);
        micButton.setSelected(false);
    }

    @Override
    public void showMicDisable() {
        micButton.setEnabled(false);
        micButton.setSelected(false);
    }

    @Override
    public void showCameraOpen() {
        camButton.setEnabled(true);
        camButton.setSelected(true);
    }

    @Override
    public void showCameraClose() {
        camButton.setEnabled(true);
        camButton.setSelected(false);
    }

    @Override
    public void showCameraDisable() {
        camButton.setEnabled(false);
        camButton.setSelected(false);
    }

    /**
     * 咨询
     */
    @Override
    public void showConsultationTools() {
        for (View view : toolViews) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 非咨询页
     */
    @Override
    public void hideConsultationTools() {
        for (View view : toolViews) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Mic and camera taps are forwarded only as toggle requests; the resulting state comes
        // back from the presenter through the showMic and showCamera methods.
        int id = v.getId();
        if (id == R.id.lc_p_control_btn_mic_with_guide) {
            RxBus.getDefault().post(new SwitchMicEvent());
        } else if (id == R.id.lc_p_control_btn_cam_with_guide) {
            RxBus.getDefault().post(new SwitchCameraEvent());
        } else if (id == R.id.lc_p_control_btn_hand_with_guide) {
            RxBus.getDefault().post(new SwitchHandUpEvent());
        }
    }

    @Override
    public void release() {
    }

    private void animateToHeight(int height) {
        // A request that arrives while an animation runs is dropped, not queued, and targetHeight
        // keeps the running animation's goal.
        if (animator != null && animator.isRunning()) {
            return;
        }

        // no need animation
        if (height == targetHeight) {
            return;
        }
        // Recorded before the real height is checked, so a bar already at this height still counts
        // as targeted for the next toggle.
        targetHeight = height;

        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        int currentHeight = params.height;
        if (currentHeight == targetHeight) {
            return;
        }

        CLog.debug("LC:ControlBarView", "start more animation");
        animator = ValueAnimator.ofInt(currentHeight, targetHeight);
        animator.setDuration(200);
        animator.addUpdateListener(this);
        animator.setTarget(this);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame writes the animated value into the root's layout height and reapplies the
        // params so the change is laid out.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        int newHeight = (int)animation.getAnimatedValue();
        params.height = newHeight;
        rootView.setLayoutParams(params);
    }

    private void handlePickImage(Intent data) {
        CLog.info("LC:ControlBarView", "handlePickImage");
        // 选择照片(返回已选的图片列表和是否原图)
        ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
        boolean isOrigin = data.getBooleanExtra("ORIGIN_PHOTO", false);

        RxBus.getDefault().post(new OnPictureSelectedEvent(PortraitPage.Consultation, paths, isOrigin));
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // createPhotoFile builds a file only for mediaType 1; if no Uri results, the camera is not
        // launched.
        photoUri = createPhotoUri(1);
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 100 must match onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    private Uri createPhotoUri(int mediaType) {
        File photo = createPhotoFile(mediaType);
        if (photo == null) {
            return null;
        }
        // Saved before the Uri is built, so handleTakePhoto can post the file path rather than the
        // content Uri.
        photoPath = photo.getAbsolutePath();

        // From API 24 on, the camera app gets a content Uri through a FileProvider whose authority
        // is the package name plus ".liveclass.provider", and that provider must be declared in
        // the manifest. Earlier versions pass a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String provider = getActivity().getPackageName() + ".liveclass.provider";
            return FileProvider.getUriForFile(getActivity().getApplicationContext(), provider, photo);
        } else {
            return Uri.fromFile(photo);
        }
    }

    /**
     * 创建用于保存图片的文件
     */
    private File createPhotoFile(int mediaType) {
        // Photos go under liveclass/cam in the app's external cache directory, which is created on
        // first use; if it cannot be created, the method returns null and no capture starts.
        File photoDir = new File(getActivity().getExternalCacheDir().getAbsolutePath(), "liveclass/cam");
        if (!photoDir.exists()) {
            boolean ok = photoDir.mkdirs();
            if (!ok) {
                CLog.error("LC:ControlBarView", "failed to create directory");
                return null;
            }
        }

        File file = null;
        // File names are IMG_ followed by the capture time as yyyyMMdd_HHmmss, then .jpg.
        String sdf = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (mediaType == 1) {
            file = new File(photoDir.getPath() + File.separator +
                    "IMG_" + sdf + ".jpg");
        }

        return file;
    }

    private void handleTakePhoto(Intent data) {
        CLog.info("LC:ControlBarView", "handleTakePhoto " + photoUri);
        // The result Intent is not read, because with EXTRA_OUTPUT the camera writes the image to
        // the file whose path is stored in photoPath.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }

        List<String> paths = new ArrayList<>();
        paths.add(photoPath);
        // Camera captures are posted as non-original; for picks, the picker's choice is passed
        // through instead.
        RxBus.getDefault().post(new OnPictureSelectedEvent(PortraitPage.Consultation, paths, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.info("LC:ControlBarView", "onActivityResult " + requestCode + ", " + resultCode);
        if (requestCode == 2334) {
            // Picker results need data for the paths; the camera branch below does not read data,
            // so it is not null-checked there.
            if (resultCode == Activity.RESULT_OK && data != null) {
                handlePickImage(data);
            }
        }

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                handleTakePhoto(data);
            }
        }
    }
}
