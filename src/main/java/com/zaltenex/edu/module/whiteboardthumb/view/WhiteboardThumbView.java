/*
 * Fragment that shows the whiteboard thumbnail strip, slides it vertically in and out, and
 * forwards the strip's frame clicks, deletes and retries to its presenter. setPresenter must come
 * before onCreateView, which starts the strip with the presenter's WhiteboardService, parks it
 * 2000 px down and attaches itself so the presenter pushes the current frames. Showing moves the
 * strip's translation to 0 and hiding moves it to the strip's height, either at once or through a
 * 500 ms ValueAnimator. When that animator ends, it reports the resulting visibility to the
 * presenter. A tap on the empty area, clickable only while the strip is shown, posts an animated
 * hide request.
 */
package com.zaltenex.edu.module.whiteboardthumb.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.edu.module.whiteboardthumb.widget.ThumbAdapter;
import com.zaltenex.edu.module.whiteboardthumb.widget.ThumbHListView;
import com.zaltenex.whiteboard.FrameInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WhiteboardThumbView extends Fragment implements WhiteboardThumbContract.View,
        ThumbAdapter.ThumbItemListener,
        Animator.AnimatorListener,
        View.OnClickListener,
        ValueAnimator.AnimatorUpdateListener {

    private WhiteboardThumbContract.Presenter presenter;
    private ThumbHListView thumbList;
    private View emptyView;
    /**
     * Target translation of the strip; starting at 2000 means the first show to 0 is never skipped
     * by slideThumbList's equality check.
     */
    private float thumbOffset = 2000.0f;
    /**
     * Held so a new slide or an instant move can cancel a run still in progress.
     */
    private ValueAnimator slideAnimator;


    @Override
    public void setPresenter(WhiteboardThumbContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {
        presenter.detachView();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Visible means the strip stopped at exactly 0; a cancel also ends up here, reporting
        // wherever the strip was at that moment.
        presenter.notifyThumbVisible(thumbList.getTranslationY() == 0);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        final float diff = (float) animator.getAnimatedValue();
        // The value comes from ofFloat, so it is a Float between the start position and
        // thumbOffset.
        thumbList.setTranslationY(diff);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The presenter's onEventMainThread turns this into setThumbListVisible(false, ...) on
        // this view.
        EventBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(false, true));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CLog.logError("LC:WBTV", "onCreateView");
        View rootView = inflater.inflate(R.layout.lc_fragment_wb_thumb, container, false);
        thumbList = (ThumbHListView) rootView.findViewById(R.id.lc_wbc_thumb_list);
        thumbList.init(presenter.getWhiteboardService());
        thumbList.setOnFrameClickedListener(this);
        thumbList.setTranslationY(thumbOffset);

        emptyView = rootView.findViewById(R.id.lc_wbc_thumb_list_empty);
        emptyView.setOnClickListener(this);
        // Stays unclickable until setThumbListVisible(true, ...) so taps pass through while the
        // strip is hidden.
        emptyView.setClickable(false);

        // attachView immediately calls updateFrames, so thumbList must already be set up.
        presenter.attachView(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops presenter callbacks from reaching views that are being torn down.
        destroy();
    }

    @Override
    public void onFrameClicked(String cid) {
        presenter.goFrame(cid);
    }

    @Override
    public void onFrameDelete(String cid) {
        presenter.delFrame(cid);
    }

    @Override
    public void onPause() {
        super.onPause();
        thumbList.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        thumbList.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onRetryPrepare(String cid) {
        presenter.retryPrepare(cid);
    }

    @Override
    public void setFrameSelected(String cid) {
        thumbList.setSelect(cid);
    }

    @Override
    public void setThumbListVisible(boolean visible, boolean animation) {
        emptyView.setClickable(visible);
        // Hiding moves the strip down by its own height. Before layout that height is still 0, so
        // a hide then leaves the strip where it is.
        if (!visible && thumbList.getHeight() == 0) {
            return;
        }
        // With a measured height of 120, hiding targets 120 and showing targets 0.
        float offset = visible ? 0 : thumbList.getHeight();
        slideThumbList(offset, animation);
    }

    @Override
    public void updateFrameState(String cid, String filePath, int progress) {
        thumbList.updateFrameState(cid, filePath, progress);
    }

    @Override
    public void updateFrames(List<FrameInfo> frames) {
        thumbList.updateFrames(frames);
    }

    public void reloadThumbs() {
        try {
            // Null while onCreateView has not run; any exception from the strip is printed and
            // ignored.
            if (null != thumbList) {
                thumbList.onDestroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void slideThumbList(float offset, boolean animation) {
        // A repeated request for the same target does nothing, e.g. a second hide while already
        // hidden.
        if (thumbOffset == offset) return;
        thumbOffset = offset;
        if (!animation) {
            if (slideAnimator != null && slideAnimator.isRunning()) {
                // The listener is removed first so the cancelled run does not call onAnimationEnd
                // and report a midway position.
                slideAnimator.removeListener(this);
                slideAnimator.cancel();
            }
            thumbList.setTranslationY(thumbOffset);
            return;
        }
        // Check whether need to adjust translation value
        if (thumbList.getTranslationY() > thumbList.getHeight()) {
            // The strip may still sit at its 2000 parking spot; clamping to its height, e.g. 120,
            // makes a show slide 120 px instead of 2000.
            thumbList.setTranslationY(thumbList.getHeight());
        }
        // Cancel running animation
        if (slideAnimator != null && slideAnimator.isRunning()) {
            // This cancel keeps the listener, so onAnimationEnd reports the current position
            // before the new run starts.
            slideAnimator.cancel();
        }
        // Start thumb list animation
        CLog.logError("LC:WBTV", "start animation");
        // Starts from the current translation, so a reversed slide continues from where the strip
        // is.
        slideAnimator = ValueAnimator.ofFloat(thumbList.getTranslationY(), thumbOffset);
        slideAnimator.setDuration(500);
        slideAnimator.addUpdateListener(this);
        slideAnimator.setTarget(this);
        slideAnimator.addListener(this);
        slideAnimator.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
        // Like the other instrumented lifecycle methods, this calls the framework first and then
        // only forwards the event to the analytics tracker.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
