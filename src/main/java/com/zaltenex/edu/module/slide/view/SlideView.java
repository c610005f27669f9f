/*
 * A fragment holding the landscape side panel, shown by translating it to x 0 and hidden by
 * translating it right by its own width, lc_landscape_side_width in pixels. Each show or hide
 * posts OnSlideVisibilityChangedEvent so other parts, such as the control that reopens the panel,
 * can follow the panel's state. The presenter must be set before onCreateView, which attaches this
 * view again; until the view is created, show and hide do nothing and isShowing reports false.
 */
package com.zaltenex.edu.module.slide.view;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

/**
 * 直播课侧边栏
 *
 */
public class SlideView extends Fragment implements SlideContract.View {

    /**
     * Stays 0 until onCreateView reads the dimension.
     */
    private float slideWidth = 0; //侧边栏宽度
    private View view;
    private SlideContract.Presenter presenter;

    @Override
    public void setPresenter(SlideContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();
    }

    @Override
    public void hideView(boolean animated) {
        if (view == null) {
            return;
        }
        // Posted before moving, with visible false; SlideControlPresenter uses it to decide
        // whether to show its reopen control.
        EventBus.getDefault().post(new OnSlideVisibilityChangedEvent(false, false));
        view.setTranslationX(slideWidth);
    }

    @Override
    public boolean isShowing() {
        if (view == null) {
            return false;
        }
        // Any translation left of the hidden position counts as showing, for example 0 with a
        // width of 300 px.
        if (view.getTranslationX() < slideWidth) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.lc_fragment_side, container, false);
        View hideButton = rootView.findViewById(R.id.lc_l_btn_hide_side);
        hideButton.setClickable(true);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The panel's own hide button closes it immediately, without animation.
                hideView(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = rootView;

        slideWidth = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.lc_landscape_side_width);
        // Attaching here covers a fragment that builds a new view after onDestroyView detached the
        // presenter.
        presenter.attachView(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaching stops presenter events from reaching a view that is being torn down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showView(final boolean animated) {
        if (view == null) {
            return;
        }
        EventBus.getDefault().post(new OnSlideVisibilityChangedEvent(true, false));
        view.setTranslationX(0);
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
