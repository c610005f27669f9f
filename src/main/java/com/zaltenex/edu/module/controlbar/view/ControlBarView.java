/*
 * Shows the portrait control bar as a fragment and turns its buttons into EventBus posts: the mic
 * and camera buttons post toggle events, the hand-up button posts a raised hand on press and a
 * lowered one on release, and the send buttons open a photo picker or the camera. Picked or
 * captured photo paths return through onActivityResult and are posted as a picture-selected event
 * for the consultation page. setPresenter must run before onCreateView, which attaches the
 * presenter; from then on it drives button states, send-action visibility and the animated bar
 * height, until onDestroyView cancels the animation and detaches it.
 */
package com.zaltenex.edu.module.controlbar.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.component.handup.message.SwitchHandUpEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.camcontrol.message.SwitchCameraEvent;
import com.zaltenex.liveclass.module.consultation.message.OnPictureSelectedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SwitchMicEvent;
import com.zaltenex.ghost.image.picker.PhotoPicker;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControlBarView extends Fragment implements ControlBarContract.View,
        View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "LC:ControlBarView";
    /**
     * The two request codes tell picker results from camera results in onActivityResult.
     */
    private static final int REQUEST_IMAGE_PICK = 2334;
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    // photo type for createCaptureUri / createImageFile
    private static final int MEDIA_TYPE_IMAGE = 1;

    private ControlBarContract.Presenter presenter;

    private View rootView;

    private View micButton;
    private View cameraButton;

    private View handUpButton;
    private View handUpHint;

    /**
     * Last height handed to an animation; -1 means none yet, which switchVisible treats the same
     * as collapsed.
     */
    private int targetHeight = -1;
    private ValueAnimator heightAnimator;

    /**
     * The camera result arrives in a later callback, so the URI given to the camera and the file
     * path behind it are kept in fields until then.
     */
    private Uri captureUri;
    private String capturePath;
    /**
     * The picture and camera send buttons, their layouts and their dividers are shown or hidden
     * together as one group.
     */
    private List<View> sendActionViews;

    public ControlBarView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lc_p_fragment_control, container, false);

        sendActionViews = new ArrayList<>();

        int[] actionViewIds = {
                R.id.lc_p_control_btn_send_pic_layout,
                R.id.lc_p_control_btn_send_pic_divider,
                R.id.lc_p_control_btn_send_cam_layout,
                R.id.lc_p_control_btn_send_cam_divider
        };
        for (int id : actionViewIds) {
            View actionView = rootView.findViewById(id);
            sendActionViews.add(actionView);
        }

        View sendPicButton = rootView.findViewById(R.id.lc_p_control_btn_send_pic);
        sendPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Portrait picker allowing up to nine photos, originals allowed, no preview, with
                // a custom action label; the result comes back to this fragment under
                // REQUEST_IMAGE_PICK.
                PhotoPicker.Builder builder = PhotoPicker.newBuilder();
                builder.setOrientation(ScreenOrientation.Portrait);
                builder.setMaxSelectedNumber(9);
                builder.setOriginPhotoEnable(true);
                builder.setPreviewEnable(false);
                builder.setActionName("发送");
                builder.start(getActivity(), ControlBarView.this, REQUEST_IMAGE_PICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View sendCamButton = rootView.findViewById(R.id.lc_p_control_btn_send_cam);
        sendCamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                launchCamera();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        micButton = rootView.findViewById(R.id.lc_p_control_btn_mic_with_guide);
        micButton.setClickable(true);
        micButton.setOnClickListener(this);
        cameraButton = rootView.findViewById(R.id.lc_p_control_btn_cam_with_guide);
        cameraButton.setClickable(true);
        cameraButton.setOnClickListener(this);

        // hand stays up only while the button is held down
        handUpButton = rootView.findViewById(R.id.lc_p_control_btn_hand_with_guide);
        // A touch listener rather than a click listener: returning true on ACTION_DOWN is what
        // makes the later UP or CANCEL reach this listener. CANCEL is handled like UP so the hand
        // is lowered when the gesture is taken away. Other actions such as MOVE return false.
        handUpButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handUpHint.setVisibility(View.VISIBLE);
                    handUpButton.setSelected(true);
                    EventBus.getDefault().post(new SetHandUpEvent(true));
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handUpHint.setVisibility(View.INVISIBLE);
                    handUpButton.setSelected(false);
                    EventBus.getDefault().post(new SetHandUpEvent(false));
                    return true;
                }
                return false;
            }
        });

        // The listener reads this field only when a touch arrives, and by then this assignment has
        // run.
        handUpHint = rootView.findViewById(R.id.lc_p_control_btn_has_hand_up);
        // Attaching comes last because the presenter immediately calls setMicOpen and the other
        // state setters, which need the button fields found above; presenter must already be set.
        presenter.attachView(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops further update callbacks from resizing the root view after it is
        // torn down.
        cancelHeightAnimation();
        presenter.detachView();
    }

    @Override
    public void setPresenter(ControlBarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // These posts only request a toggle; the button states change later, when the presenter
        // receives the resulting state event.
        int id = v.getId();
        if (id == R.id.lc_p_control_btn_mic_with_guide) {
            EventBus.getDefault().post(new SwitchMicEvent());
        } else if (id == R.id.lc_p_control_btn_cam_with_guide) {
            EventBus.getDefault().post(new SwitchCameraEvent());
        } else if (id == R.id.lc_p_control_btn_hand_with_guide) {
            EventBus.getDefault().post(new SwitchHandUpEvent());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void destroy() {
        // Removing the touch listener stops any further hand-up posts from this button.
        if (handUpButton != null) {
            handUpButton.setOnTouchListener(null);
        }
    }

    @Override
    public void setCameraOpen() {
        // Open maps to enabled and selected, Close to enabled and unselected, Disable to disabled
        // and unselected; the mic setters below follow the same mapping.
        cameraButton.setEnabled(true);
        cameraButton.setSelected(true);
    }

    @Override
    public void setCameraClose() {
        cameraButton.setEnabled(true);
        cameraButton.setSelected(false);
    }

    @Override
    public void setCameraDisable() {
        cameraButton.setEnabled(false);
        cameraButton.setSelected(false);
    }

    @Override
    public void setMicOpen() {
        micButton.setEnabled(true);
        micButton.setSelected(true);
    }

    @Override
    public void setMicClose() {
        micButton.setEnabled(true);
        micButton.setSelected(false);
    }

    @Override
    public void setMicDisable() {
        micButton.setEnabled(false);
        micButton.setSelected(false);
    }

    @Override
    public void setVisible(boolean visible) {
        // Expands to the dimension height or collapses to 0, subject to the checks in
        // animateToHeight.
        animateToHeight(visible ? getActivity().getResources().getDimensionPixelSize(
                R.dimen.lc_portrait_control_height) : 0);
    }

    @Override
    public void switchVisible() {
        Activity activity = getActivity();
        int desHeight = activity.getResources().getDimensionPixelSize(
                R.dimen.lc_portrait_control_height);
        // The condition reduces to targetHeight > 0. For example, a target of 120 collapses to 0,
        // while a target of 0 or the initial -1 expands to the dimension height.
        animateToHeight(targetHeight >= 0 && targetHeight != 0 ? 0 : desHeight);
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no file can be created the URI is null and the camera is not launched, so the click
        // has no effect.
        captureUri = createCaptureUri(MEDIA_TYPE_IMAGE);
        if (captureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    private void animateToHeight(int height) {
        // A request made while an animation runs is dropped, not queued: a second toggle within
        // the 200 ms leaves the first target in place.
        if (heightAnimator != null && heightAnimator.isRunning()) {
            return;
        }

        // The target is recorded before the layout check, so a height the layout already has is
        // remembered without starting an animation.
        if (height == targetHeight) {
            return;
        }
        targetHeight = height;

        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        int layoutHeight = lp.height;
        if (layoutHeight == height) {
            return;
        }
        CLog.logError("LC:ControlBarView", "start more animation");

        // Starting from the current layout height rather than the old target keeps the motion
        // continuous from wherever the view is; onAnimationUpdate applies each frame.
        heightAnimator = ValueAnimator.ofInt(layoutHeight, targetHeight);
        heightAnimator.setDuration(200L);
        heightAnimator.addUpdateListener(this);
        heightAnimator.setTarget(this);
        heightAnimator.start();
    }

    private void cancelHeightAnimation() {
        if (heightAnimator != null) {
            if (heightAnimator.isRunning()) {
                heightAnimator.cancel();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Changing lp.height alone does not relayout; setLayoutParams has to be called again for
        // the new height to take effect.
        lp.height = (int) animation.getAnimatedValue();
        rootView.setLayoutParams(lp);
    }

    private Uri createCaptureUri(int photoType) {
        Uri photoUri;
        File photoFile = createImageFile(photoType);
        if (photoFile == null) {
            return null;
        }
        // The path is stored so handleTakenPhoto can post a file path, since only the URI is
        // handed to the camera app.
        capturePath = photoFile.getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getActivity().getPackageName() + ".edu.provider";
            photoUri = FileProvider.getUriForFile(getActivity().getApplicationContext(),
                    authority, photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        return photoUri;
    }

    private File createImageFile(int photoType) {
        // Files go under liveclass/cam in the external cache directory; if that directory cannot
        // be created, null is returned and no capture starts.
        File storageDir = new File(getActivity().getExternalCacheDir().getAbsolutePath(),
                "liveclass/cam");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                CLog.logDebug("LC:ControlBarView", "failed to create directory");
                return null;
            }
        }

        // Names take the form IMG_yyyyMMdd_HHmmss.jpg, so the time is resolved to the second; any
        // type other than MEDIA_TYPE_IMAGE returns null.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName;
        File image = null;
        if (photoType == MEDIA_TYPE_IMAGE) {
            imageFileName = "IMG_" + timeStamp + ".jpg";
            image = new File(storageDir.getPath() + File.separator + imageFileName);
        }

        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLog.logInfo(TAG, "onActivityResult " + requestCode + ", " + resultCode);

        // The two checks are independent. The picker result needs its intent for the photo list,
        // while the capture result ignores its intent because the camera writes to the
        // EXTRA_OUTPUT file and may return none.
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                handlePickedPhotos(data);
            }
        }
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            handleTakenPhoto(data);
        }
    }

    private void handlePickedPhotos(Intent data) {
        CLog.logInfo(TAG, "handlePickImage");
        // getStringArrayListExtra returns null when the key is absent, and that null is posted as
        // it is.
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        boolean originPhoto = data.getBooleanExtra("ORIGIN_PHOTO", false);
        EventBus.getDefault().post(new OnPictureSelectedEvent(PortraitPage.Consultation, photos, originPhoto));
    }

    private void handleTakenPhoto(Intent data) {
        CLog.logInfo(TAG, "handleTakePhoto " + captureUri);
        // An empty path means no capture file was prepared, so nothing is posted.
        if (TextUtils.isEmpty(capturePath)) {
            return;
        }
        String takenPhoto = capturePath;

        // A single captured photo is sent as a one-item list with the original-photo flag false.
        List<String> pickPhotos = new ArrayList<>();
        pickPhotos.add(takenPhoto);
        EventBus.getDefault().post(new OnPictureSelectedEvent(PortraitPage.Consultation, pickPhotos, false));
    }

    @Override
    public void showSendAction() {
        for (View view : sendActionViews) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSendAction() {
        for (View view : sendActionViews) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The lifecycle overrides from here down call super and then report the event to the
        // analytics helper; they change no control-bar state.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
