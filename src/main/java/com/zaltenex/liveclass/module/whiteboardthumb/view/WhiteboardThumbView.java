/*
 * Fragment hosting the horizontal thumbnail list of whiteboard frames, which slides in and out by
 * changing its vertical translation. Requests arrive through setPanelVisible and are applied
 * either at once or by a 500 ms ValueAnimator whose updates move the list. When an animation ends,
 * the final state is reported through presenter.setThumbVisible. The presenter must be set before
 * onCreateView, which initializes the list from the presenter's whiteboard service and attaches
 * this view; onDestroyView detaches it. A tap on the area outside the list posts an animated hide
 * request.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.widget.ThumbAdapter;
import com.zaltenex.liveclass.module.whiteboardthumb.widget.ThumbHListView;
import com.zaltenex.whiteboard.FrameInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class WhiteboardThumbView extends Fragment implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, View.OnClickListener, WhiteboardThumbContract.View, ThumbAdapter.ThumbItemListener {

    private ThumbHListView thumbList;
    private View emptyView;
    private WhiteboardThumbContract.Presenter presenter;
    /**
     * Holds the target translation, not the current one. It starts at 2000 so the list begins
     * off-screen, and animateTranslationY skips requests equal to it.
     */
    private float translationY = 2000;
    private ValueAnimator animator;

    public void setPresenter(WhiteboardThumbContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CLog.log("LC:WBTV", "onCreateView");
        View view = inflater.inflate(R.layout.lc_fragment_wb_thumb, container, false);

        thumbList = (ThumbHListView) view.findViewById(R.id.lc_wbc_thumb_list);
        thumbList.init(presenter.getWhiteboardService());
        thumbList.setOnFrameClickedListener(this);
        // Starts from the last target, so a recreated view appears where the panel was left.
        thumbList.setTranslationY(translationY);

        emptyView = view.findViewById(R.id.lc_wbc_thumb_list_empty);
        emptyView.setOnClickListener(this);
        // The outside area takes taps only while the panel is shown; setPanelVisible toggles this.
        emptyView.setClickable(false);

        presenter.attachView(this);

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // List updates run only between onResume and onPause.
        thumbList.startUpdates();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        thumbList.stopUpdates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachPresenter();
    }


    public void releaseList(){
        // Any exception from release is printed and not rethrown.
        try {
            if (thumbList != null) {
                thumbList.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void selectFrame(String frameId) {
        thumbList.setSelect(frameId);
    }

    @Override
    public void setFrames(List<FrameInfo> frames) {
        thumbList.setFrames(frames);
    }

    @Override
    public void setPanelVisible(boolean visible, boolean animate) {
        // Hiding slides the list down by exactly its own height. A list that is not laid out yet
        // (height 0) cannot be hidden this way, so the request stops after making the outside area
        // non-clickable.
        emptyView.setClickable(visible);
        if (!visible && thumbList.getHeight() == 0) {
            return;
        }
        animateTranslationY(visible ? 0 : thumbList.getHeight(), animate);
    }

    private void animateTranslationY(float translationY, boolean animate) {
        // A repeated request for the same target does nothing; for example, a second hide while
        // hiding does not restart the animation.
        if (this.translationY == translationY) {
            return;
        }

        this.translationY = translationY;

        if (animate) {

            // Clamps the start position: from the initial 2000 on a list 300 high, the animation
            // starts at 300 instead of spending most of its 500 ms off-screen.
            if (thumbList.getTranslationY() > thumbList.getHeight()) {
                thumbList.setTranslationY(thumbList.getHeight());
            }

            // Cancelling the old animator fires its onAnimationEnd, which reports the state at
            // that moment. The new animation starts from the current position, so a reversal
            // mid-way continues smoothly.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            CLog.log("LC:WBTV", "start animation");

            animator = ValueAnimator.ofFloat(thumbList.getTranslationY(), translationY);
            animator.setDuration(500);
            animator.addUpdateListener(this);
            animator.setTarget(this);
            animator.addListener(this);
            animator.start();

        } else {
            if (animator != null && animator.isRunning()) {
                // The listener is removed first so the cancel does not report a passing state; an
                // instant move reports nothing to the presenter.
                animator.removeListener(this);
                animator.cancel();
            }
            thumbList.setTranslationY(translationY);
        }
    }


    @Override
    public void onFrameClick(String frameId) {
        presenter.gotoFrame(frameId);
    }

    @Override
    public void onFrameDelete(String frameId) {
        // The single id is wrapped in a list because the presenter deletes frames in batches.
        List<String> frameIds = new ArrayList<String>();
        frameIds.add(frameId);
        presenter.deleteFrames(frameIds);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Asks, through the RxBus, for an animated hide; the presenter relays it to
        // setPanelVisible.
        RxBus.getInstance().post(new SetWhiteboardThumbVisibleEvent(false, true));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Reports visible only when the list sits exactly at 0, so an animation cancelled mid-way
        // reports hidden.
        presenter.setThumbVisible(thumbList.getTranslationY() == 0);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value runs from the start translation to the target, as a float.
        float value =  (float) valueAnimator.getAnimatedValue();
        this.thumbList.setTranslationY(value);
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
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
