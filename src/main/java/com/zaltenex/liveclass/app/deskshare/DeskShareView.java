/*
 * Renders the desk-share panel as an app view: an inflated layout with a clickable display area, a
 * video view for the shared stream and a placeholder holder. The presenter is attached through
 * setPresenter and then calls show, hide, showVideo and stopVideo. The base-class callbacks for
 * showing, orientation and slot changes all end in updateLayout. updateLayout picks the corner
 * buttons from the slot, the orientation and whether the display area is visible. Closing hides
 * the display area and stops the stream; reopening restores the area and asks the presenter to
 * refresh.
 */
package com.zaltenex.liveclass.app.deskshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.mobile.Constant;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.camera.widget.VideoView;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DeskShareView extends AppView implements DeskShareContract.View {

    private DeskShareContract.Presenter presenter;

    private View displayView;

    private VideoView videoView;
    private AppHolder holder;

    public DeskShareView(Context context) {
        super(context);

        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_desktop);
        setLeftButton(R.drawable.lc_app_action_mini);
        // Starts hidden. hide also calls stopStream on videoView, so this line relies on videoView
        // already existing by this point.
        hide();
    }

    @Override
    public void initView(Context context) {
        setAppType(AppType.Other);
        CLog.info("LC:DeskShareView", "onCreateView");

        android.view.View rootView = LayoutInflater.from(context).inflate(R.layout.lc_app_deskshare, this, true);

        displayView = rootView.findViewById(R.id.lc_app_desk_display);
        // Tapping posts a ChangeMainDisplayEvent carrying this view's app type on the bus.
        // onAppSlotChanged disables the tap while this panel is in the main slot.
        displayView.setClickable(true);
        displayView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                RxBus.getInstance().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoView = (VideoView) rootView.findViewById(R.id.lc_app_desk_video);
        // Scale mode is set once here and applies to every stream later passed to updateStream.
        videoView.setScaleMode(Constant.ScaleMode.AspectFit);

        holder = (AppHolder) rootView.findViewById(R.id.lc_app_desk_holder);
        holder.showWithImage(R.drawable.lc_content_type_share_desktop);
    }

    @Override
    public void setPresenter(DeskShareContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching here lets the presenter drive this view as soon as it is set; release detaches
        // it again.
        this.presenter.attachView(this);
    }

    @Override
    public void release() {
        presenter.detachView();
        // Detaching first means presenter updates no longer reach this view once the stream is
        // stopped.
        videoView.stopStream();
    }

    @Override
    public void show() {
        super.show();
        // Showing also makes the display area visible again, undoing an earlier close.
        showDisplay();
        setShowing(true);
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding always stops the stream, but showing does not restart it; that happens only when
        // the presenter calls showVideo.
        stopVideo();
        setShowing(false);
    }

    @Override
    public void showVideo(long uid, long streamId) {
        videoView.updateStream(uid, streamId);
    }

    @Override
    public void stopVideo() {
        videoView.stopStream();
    }

    @Override
    protected void onShowingChanged(boolean isShowing) {
        updateLayout();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        updateLayout();
        // The presenter's slide handling depends on orientation, so refresh re-applies show, hide
        // and video for the current app id.
        presenter.refresh();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        displayView.setClickable(slot != AppSlot.Main);
        updateLayout();
    }

    @Override
    protected void onCloseClick() {
        // Leaves only the third button visible. This matches what updateLayout chooses in portrait
        // while the display area is hidden.
        setButtonsVisible(false, false, true);
        hideDisplay();
        stopVideo();
    }

    @Override
    protected void onShowLeftClick() {

    }

    @Override
    protected void onShowRightClick() {
        setButtonsVisible(true, false, false);
        showDisplay();
        // Refresh lets the presenter replay the stored stream that onCloseClick stopped, provided
        // desk share is still the active app and a stream has been reported.
        presenter.refresh();
    }

    private void showDisplay() {
        displayView.setVisibility(android.view.View.VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(android.view.View.GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == android.view.View.VISIBLE;
    }

    /**
     * The main slot and landscape both hide every button. In portrait outside the main slot, a
     * visible display area gets the first button and a hidden one gets the third.
     */
    private void updateLayout() {
        if (getAppSlot() == AppSlot.Main) {
            setButtonsVisible(false, false, false);
        } else {
            if (getScreenOrientation() == ScreenOrientation.Landscape) {
                setButtonsVisible(false, false, false);
            } else {
                if (isDisplayVisible()) {
                    setButtonsVisible(true, false, false);
                } else {
                    setButtonsVisible(false, false, true);
                }
            }
        }
    }
}
