/*
 * Shows the student's own camera preview panel: name and elapsed-time labels, a volume wave, and a
 * layout that hosts the preview surface handed over by the presenter. Adding and removing the
 * preview are posted to the preview layout's queue. A previewShown flag decides whether volume
 * events show the wave or hide it. Base-class callbacks for showing, orientation and slot changes
 * run updateLayout, which picks the corner buttons from the slot, the orientation, the presenter's
 * camera state and whether the preview area is visible. Button clicks open, close, fold or unfold
 * the preview.
 */
package com.zaltenex.liveclass.app.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.mediaproxy.VideoPreview;
import com.duowan.mobile.mediaproxy.VideoPreviewLayout;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.camera.widget.VolumeWave;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PreviewView extends AppView implements PreviewContract.View {

    private PreviewContract.Presenter presenter;

    private View previewArea;

    private TextView nameText;
    private TextView timeText;
    private VideoPreviewLayout previewLayout;
    protected VolumeWave volumeWave;
    private AppHolder holder;

    /**
     * True between a completed showPreview and the next hidePreview; while true, the volume wave
     * stays hidden.
     */
    private boolean previewShown = false;

    public PreviewView(Context context) {
        super(context);

        setAppType(AppType.Student);
        setColor(getResources().getColor(R.color.lc_color_myself));
        setIcon(R.drawable.lc_btn_content_camera);
        // Starts hidden, and the presenter's attachView hides it again; it appears only when the
        // presenter calls show.
        hide();
    }

    @Override
    public void initView(Context context) {
        CLog.info("LC:PreviewView", "onCreateView");

        android.view.View rootView = LayoutInflater.from(context).inflate(R.layout.lc_app_preview, this, true);

        previewArea = rootView.findViewById(R.id.lc_app_preview_display);
        previewArea.setClickable(true);
        previewArea.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                // Tapping asks for this panel to become the main display; onAppSlotChanged
                // disables the tap while it already is.
                RxBus.getInstance().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder = (AppHolder) rootView.findViewById(R.id.lc_app_preview_holder);
        holder.showWithImage(R.drawable.lc_content_type_camera_student);

        previewLayout = (VideoPreviewLayout) rootView.findViewById(R.id.lc_app_preview_preview_layout);

        nameText = (TextView) rootView.findViewById(R.id.lc_app_preview_name);
        timeText = (TextView) rootView.findViewById(R.id.lc_app_preview_time);
        volumeWave = (VolumeWave) rootView.findViewById(R.id.lc_app_preview_volume);
        // The volume wave starts hidden and appears only when setVolume arrives while no preview
        // is shown.
        volumeWave.setVisibility(GONE);
    }

    @Override
    public void setPresenter(PreviewContract.Presenter presenter) {
        CLog.info("LC:PreviewView", "setPresenter");
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void release() {
        presenter.detachView();
        previewLayout.removeAllViews();
    }

    private void setPreviewShown(boolean shown) {
        // Acts only on a change. Clearing the flag does not show the wave; the wave waits for the
        // next volume event.
        if (previewShown != shown) {
            previewShown = shown;
            if (previewShown) {
                hideVolume();
            }
        }
    }

    @Override
    public void showPreview(final VideoPreview preview) {
        // Posted through View.post so the layout change runs on the UI thread after any pending
        // work in the queue.
        previewLayout.post(new Runnable() {
            @Override
            public void run() {
                // A surface that already has a parent is skipped. The same preview delivered by
                // both the bus event and the media callback is therefore added only once.
                if (((android.view.View) preview).getParent() != null) {
                    return;
                }

                // Marks the surface as a media overlay so it is layered above other media surfaces
                // in the window.
                if (preview instanceof SurfaceView) {
                    ((SurfaceView) preview).setZOrderMediaOverlay(true);
                }

                previewLayout.setVisibility(android.view.View.VISIBLE);
                // A width and height of -1 are MATCH_PARENT, so the preview fills the layout.
                previewLayout.addView((android.view.View) preview, -1, -1);
                // The preview area is forced visible even if the user had folded it.
                previewArea.setVisibility(android.view.View.VISIBLE);

                setPreviewShown(true);
            }
        });
    }

    @Override
    public void hidePreview() {
        previewLayout.post(new Runnable() {
            @Override
            public void run() {
                // Removes every child, not only the last preview added.
                previewLayout.removeAllViews();
                previewLayout.setVisibility(android.view.View.GONE);

                setPreviewShown(false);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Labels are cleared on each show; the presenter sets the name right after, and the timer
        // fills in the time.
        nameText.setText("");
        timeText.setText("");
        setShowing(true);
    }

    @Override
    public void hide() {
        super.hide();
        setShowing(false);
    }

    @Override
    public void setName(String name) {
        nameText.setText(name);
    }

    @Override
    public void setTime(String time) {
        timeText.setText(time);
    }

    @Override
    public void setVolume(int volume) {
        // While a preview is on screen the wave stays hidden, whatever volume arrives.
        if (previewShown) {
            hideVolume();
        } else {
            showVolume(volume);
        }
    }

    @Override
    public void setPreviewVisible(boolean visible) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        if (visible) {
            // -1 is MATCH_PARENT. The hidden state uses 1 by 1 pixels instead of GONE, so the
            // preview surface stays in the layout.
            layoutParams.width = -1;
            layoutParams.height = -1;
        } else {
            layoutParams.width = 1;
            layoutParams.height = 1;
        }
        previewLayout.setLayoutParams(layoutParams);
    }

    private void showVolume(int volume) {
        volumeWave.setVisibility(android.view.View.VISIBLE);
        volumeWave.start();
        // Casting before the division keeps the fraction: volume 50 gives 0.5, where integer
        // division would give 0.
        volumeWave.setWaveHeight((float) volume / 100);
    }

    private void hideVolume() {
        volumeWave.stop();
        volumeWave.setVisibility(android.view.View.GONE);
    }

    @Override
    protected void onShowingChanged(boolean isShowing) {
        updateLayout();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        updateLayout();
        // Landscape forces the preview area visible and switches the left button image to close;
        // portrait uses the mini image.
        if (orientation == ScreenOrientation.Landscape) {
            showPreviewArea();
            setLeftButton(R.drawable.lc_app_action_close);
        } else {
            setLeftButton(R.drawable.lc_app_action_mini);
        }

        // Every orientation change restores the full-size preview, undoing any shrink caused by
        // slide visibility.
        setPreviewVisible(true);
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        previewArea.setClickable(slot != AppSlot.Main);
        updateLayout();
    }

    @Override
    protected void onCloseClick() {
        // In landscape the close button stops the camera; in portrait it only folds the preview
        // area and leaves the camera running.
        if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setButtonsVisible(false, true, false); // show left open
            presenter.stopPreview();
        } else {
            setButtonsVisible(false, false, true); // show right fold
            hidePreviewArea();
        }
    }

    @Override
    protected void onShowLeftClick() {
        // Opening goes through the presenter, which does nothing unless a view is attached.
        presenter.startPreview();
    }

    @Override
    protected void onShowRightClick() {
        setButtonsVisible(true, false, false); // show left close
        showPreviewArea();
    }

    private void showPreviewArea() {
        previewArea.setVisibility(android.view.View.VISIBLE);
    }

    private void hidePreviewArea() {
        previewArea.setVisibility(android.view.View.GONE);
    }

    private boolean isPreviewAreaVisible() {
        return previewArea.getVisibility() == android.view.View.VISIBLE;
    }

    @Override
    public void updateLayout() {
        // The main slot shows no buttons. In landscape, an open camera (presenter.isMicOn) shows
        // the first button, a camera that can be opened shows the second, and otherwise none
        // appears. In portrait the buttons follow whether the preview area is visible.
        if (getAppSlot() == AppSlot.Main) { // if is main display
            setButtonsVisible(false, false, false);
        } else { // if not main display
            if (getScreenOrientation() == ScreenOrientation.Landscape) { // if in full screen
                if (presenter.isMicOn()) { // if mic is on
                    setButtonsVisible(true, false, false); // show left close
                } else if (presenter.isCameraOn()){
                    setButtonsVisible(false, true, false); // show left open
                } else {
                    setButtonsVisible(false, false, false);
                }
            } else { // if in small screen
                if (isPreviewAreaVisible()) {
                    setButtonsVisible(true, false, false); // show left minify
                } else {
                    setButtonsVisible(false, false, true); // show right fold
                }
            }
        }
    }
}
