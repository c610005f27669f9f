/*
 * Shows the local camera preview inside an app tile. Depending on the live platform it renders
 * into a Thunder preview layout or an Agora surface. The presenter calls beginApp and
 * onPreviewCreated to start rendering and publishing, and endApp or onPreviewStopped to stop them.
 * The close, left and right buttons switch between closing the camera in landscape and hiding only
 * the display in portrait. updateActions picks the visible buttons from the slot, the orientation,
 * the camera state and the display visibility. The surfaces are bound to the media service once
 * and stay bound until onReset clears the flag.
 */
package com.zaltenex.edu.app.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.edu.app.camera.view.AgoraPlayView;
import com.zaltenex.liveclass.app.camera.widget.VolumeWave;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.thunder.livesdk.video.ThunderPreviewView;

import de.greenrobot.event.EventBus;

public class PreviewView extends AppView implements PreviewContract.View {
    private PreviewContract.Presenter presenter;

    private View displayView;
    private AppHolder holder;
    private ThunderPreviewView previewLayout;
    private AgoraPlayView agoraView;
    protected VolumeWave volumeWave;
    private boolean volumeWaveActive = false;
    /**
     * True while a surface is shown and publishing has been requested. It guards startPreview and
     * onPreviewStopped against running twice.
     */
    private boolean previewStarted = false;

    /**
     * Set once the surfaces have been handed to the presenter, and cleared by onReset and destroy.
     */
    private boolean localViewSet = false;
    private TextView timeView;
    private TextView nameView;
    /**
     * Holds the uid from the last startPreview, not a time. It stays 0 until a preview starts, and
     * a value above 0 allows a later restart with the same uid.
     */
    private long previewTime;

    public PreviewView(Context context) {
        super(context);
        setAppType(AppType.Student);
        setColor(getResources().getColor(R.color.lc_color_myself));
        setIcon(R.drawable.lc_btn_content_camera);
        // Safe before setPresenter has run, because previewStarted is still false, so
        // onPreviewStopped never calls the presenter here.
        endApp();
    }

    private void setVolumeWaveActive(boolean active) {
        // Only a change of state acts, and switching to active hides the wave.
        if (volumeWaveActive != active) {
            volumeWaveActive = active;
            if (active) {
                hideVolumeWave();
            }
        }
    }

    private void updateClickable() {
        // Stops the local rendering: it hides both surfaces, clears the Thunder views, resets the
        // wave flag and shows the loading holder. It does nothing unless a preview has started.
        if (previewStarted) {
            previewStarted = false;
            if (previewLayout != null) {
                previewLayout.setVisibility(View.GONE);
                previewLayout.clearViews();
            }
            if (agoraView != null) {
                agoraView.setVisibility(View.GONE);
            }
            setVolumeWaveActive(false);
            showLoading();
        }
    }

    private void hideDisplay() {
        displayView.setVisibility(View.GONE);
    }

    private void hideVolumeWave() {
        volumeWave.stop();
        volumeWave.setVisibility(View.GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == View.VISIBLE;
    }

    private void showDisplay() {
        displayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void init(Context context) {
        CLog.log("LC:PreviewView", "onCreateView");

        View view = LayoutInflater.from(context).inflate(R.layout.lc_app_preview, this, true);

        displayView = view.findViewById(R.id.lc_app_preview_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicking the preview posts a request to make this app type the main display.
                // onAppSlotChanged turns clicking off while the tile is already in the main slot.
                EventBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder = (AppHolder) view.findViewById(R.id.lc_app_preview_holder);
        holder.setImage(R.drawable.lc_content_type_camera_student);

        previewLayout = view.findViewById(R.id.lc_app_preview_preview_layout);

        agoraView = view.findViewById(R.id.loc_app_preview_agora);

        nameView = (TextView) view.findViewById(R.id.lc_app_preview_name);
        timeView = (TextView) view.findViewById(R.id.lc_app_preview_time);

        // Volume wave is gone as default
        volumeWave = (VolumeWave) view.findViewById(R.id.lc_app_preview_volume);
        volumeWave.setVisibility(View.GONE);
    }

    @Override
    public void beginApp() {
        show();
        // Name and time are cleared so that stale values do not show until the presenter pushes
        // new ones.
        nameView.setText("");
        timeView.setText("");
        setShowing(true);
    }

    @Override
    protected void onCloseClick() {
        if (getScreenOrientation() == ScreenOrientation.Landscape) {
            // In landscape, close turns off the camera and shows the same actions that
            // updateActions picks for a closed camera that can be opened.
            setActionVisibility(false, true, false);
            // close camera
            presenter.closeCamera();
        } else {
            // In portrait, close keeps the camera on and only hides and stops the local display,
            // showing the actions that updateActions picks for a hidden display.
            setActionVisibility(false, false, true);
            // stop preview
            hideDisplay();
            updateClickable();
        }
    }

    @Override
    protected void onLeftClick() {
        // open camera
        presenter.openCamera();
    }

    @Override
    public void destroy() {
        // endApp runs first, so publishing stops while the surfaces still exist. The views are
        // then released and the presenter detached last.
        endApp();

        if (holder != null) {
            holder.hide();
        }

        localViewSet = false;
        previewLayout.clearViews();
        previewLayout = null;

        agoraView.releaseSurfaceView();
        agoraView = null;
        presenter.detachView();
    }

    @Override
    protected void onRightClick() {
        // These are the same actions that updateActions picks in portrait when the display is
        // visible.
        setActionVisibility(true, false, false);

        // start preview
        showDisplay();

        // Restarts with the stored uid, but only once a preview has started before.
        if (previewTime > 0) {
            startPreview(previewTime);
        }
    }

    @Override
    public void endApp() {
        // Stops rendering and publishing if a preview had started, then hides the tile.
        onPreviewStopped();
        hide();
        setShowing(false);
    }

    @Override
    public void hideLoading() {
        holder.hide();
    }

    @Override
    public void onPreviewCreated(long currentUid) {
        // A repeated created event is ignored while a preview is running, so publishing is not
        // started twice.
        if (!previewStarted) {
            // start preview
            startPreview(currentUid);
            presenter.startVideoPreView(true);
        }
    }

    @Override
    public void onPreviewStopped() {
        if (previewStarted) {
            updateClickable();
            presenter.startVideoPreView(false);
        }
    }

    @Override
    public void onReset() {
        localViewSet = false;
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setPreviewVisible(boolean visible) {
        if (visible) {
            // Showing only restarts a preview that has run before, and hiding only stops one that
            // has run before, because previewTime stays 0 until then.
            if (previewTime > 0) {
                // start preview
                startPreview(previewTime);
            }
        } else {
            if (previewTime > 0) {
                // stop preview
                updateClickable();
            }
        }
    }

    @Override
    public void setTime(String time) {
        timeView.setText(time);
    }

    @Override
    public void showLoading() {
        holder.show();
    }

    @Override
    public void updateActions() {
        // Decision table: the main slot shows no actions. In landscape, an open camera gives the
        // first action, an openable camera gives the second, and otherwise none shows. In
        // portrait, a visible display gives the first action and a hidden display the third.
        if (getAppSlot() == AppSlot.Main) {
            setActionVisibility(false, false, false);
        } else {
            if (getScreenOrientation() == ScreenOrientation.Landscape) {
                if (presenter.isCameraOpen()) {
                    setActionVisibility(true, false, false);
                } else if (presenter.canOpenCamera()) {
                    setActionVisibility(false, true, false);
                } else {
                    setActionVisibility(false, false, false);
                }
            } else {
                if (isDisplayVisible()) {
                    setActionVisibility(true, false, false);
                } else {
                    setActionVisibility(false, false, true);
                }
            }
        }
    }

    @Override
    public void updateVolume(int volume) {
        if (volumeWaveActive) {
            // hide volume wave
            hideVolumeWave();
        } else {
            // show volume wave
            showVolume(volume);
        }
    }

    @Override
    public void setPresenter(PreviewContract.Presenter presenter) {
        CLog.log("LC:PreviewView", "setPresenter");

        this.presenter = presenter;
        // attachView calls endApp on this view, so the tile starts hidden and stopped.
        presenter.attachView(this);
    }

    private void startPreview(long currentUid) {
        if (!previewStarted) {
            // The uid is kept so onRightClick, setPreviewVisible and an orientation change can
            // restart the preview later.
            previewTime = currentUid;
            previewStarted = true;

            if (presenter.isYYLive()) {
                previewLayout.setVisibility(View.VISIBLE);
                // The Thunder surface is only added when the layout is empty, so restarting the
                // preview reuses the existing surface.
                if (previewLayout.getChildCount() == 0) {
                    SurfaceView myPreviewView = previewLayout.getSurfaceView();
                    previewLayout.addViews(myPreviewView);
                }
            } else {
                // The Agora surface is created on the first start and reused afterwards.
                if (agoraView.getSurfaceView() == null) {
                    agoraView.setupSurfaceView();
                }
                agoraView.setVisibility(View.VISIBLE);
            }

            if (!localViewSet) {
                // On YY live no Agora surface is passed. The capture orientation follows the
                // screen at binding time. The loading holder is then hidden by the presenter when
                // the first local frame is sent.
                presenter.setLocalVideoView(previewLayout, presenter.isYYLive() ? null : agoraView.getSurfaceView(), currentUid);
                localViewSet = true;

                // set capture video orientation
                presenter.setVideoCaptureOrientation(ScreenOrientation.Landscape == getScreenOrientation());
            } else {
                // already setPreviewView, hide loading
                hideLoading();
            }

            setVolumeWaveActive(true);
        }
    }

    private void showVolume(int volume) {
        volumeWave.setVisibility(View.VISIBLE);
        volumeWave.start();
        // The volume is scaled by 100, so a volume of 50 gives a wave height of 0.5.
        volumeWave.setWaveHeight(volume / 100f);
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        updateActions();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation screenOrientation) {
        // Landscape always makes the display visible. The capture orientation is only updated
        // after the surfaces are bound, because before that startPreview sets it during binding.
        updateActions();
        if (screenOrientation == ScreenOrientation.Landscape) {
            showDisplay();
            // Close button
            setLeftButton(R.drawable.lc_app_action_close);
            if (localViewSet) {
                // set capture video Landscape
                presenter.setVideoCaptureOrientation(true);
            }
        } else {
            // Mini
            setLeftButton(R.drawable.lc_app_action_mini);
            if (localViewSet) {
                // set capture video Portrait
                presenter.setVideoCaptureOrientation(false);
            }
        }
        // Restarts the preview with the stored uid if one has run before, because startPreview
        // does nothing while a preview is already running.
        setPreviewVisible(true);
    }

    @Override
    protected void onAppSlotChanged(AppSlot appSlot) {
        // Clickable unless shown in the main slot
        displayView.setClickable(appSlot != AppSlot.Main);

        updateActions();

        // The progress bar size is switched by whether the tile sits in the main slot.
        holder.setProgressBarSize(appSlot == AppSlot.Main);
    }
}
