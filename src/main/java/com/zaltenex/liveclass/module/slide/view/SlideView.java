/*
 * Fragment holding the side panel, shown or hidden by shifting its root view horizontally:
 * translation 0 shows it, translation equal to the landscape side width moves it out by that
 * width. Every show or hide posts an OnSlideVisibilityChangedEvent, which SlideControlPresenter
 * uses to show or hide the reopen button. The panel's own hide button calls hideSlide directly
 * without going through the presenter. The last four overrides only pass lifecycle changes on to
 * analytics tracking after the framework call.
 */
package com.zaltenex.liveclass.module.slide.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SlideView extends Fragment implements SlideContract.View {

    private SlideContract.Presenter presenter;

    private View view;

    /**
     * Pixel width from R.dimen.lc_landscape_side_width, used both as the hidden offset and as the
     * threshold in isSlideShown.
     */
    private float landscapeSideWidth;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lc_fragment_side, container, false);

        // 隐藏侧边栏
        View hideButton = view.findViewById(R.id.lc_l_btn_hide_side);
        hideButton.setClickable(true);
        hideButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                // Hides without animation and bypasses the presenter; the posted visibility event
                // still lets the reopen button appear.
                hideSlide(false);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.view = view;

        this.landscapeSideWidth = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.lc_landscape_side_width);

        // Requires attachPresenter to have run before the view is created, since presenter is
        // dereferenced here; this.view is set first so the presenter's first calls can move it.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches before the base call so the presenter stops calling into this fragment during
        // teardown.
        presenter.detachView();
        super.onDestroyView();
    }

    public void attachPresenter(SlideContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        this.presenter.detachView();
    }

    @Override
    public void showSlide(boolean animated) {
        // Before onCreateView has run the view is null, so the call does nothing and posts no
        // event.
        if (this.view == null) {
            return;
        }

        RxBus.getDefault().post(new OnSlideVisibilityChangedEvent(true, false));
        this.view.setTranslationX(0);
    }

    @Override
    public void hideSlide(boolean animated) {
        if (this.view == null) {
            return;
        }

        RxBus.getDefault().post(new OnSlideVisibilityChangedEvent(false, false));
        this.view.setTranslationX(this.landscapeSideWidth);
    }

    @Override
    public boolean isSlideShown() {
        if (this.view == null) {
            return false;
        }
        // Example: with a width of 300 px, translation 0 reads as shown and 300 as hidden; any
        // offset in between, such as 150, also counts as shown.
        return this.view.getTranslationX() < landscapeSideWidth;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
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
