/*
 * Decides when to show each feature guide. It listens on RxBus for class-state, microphone,
 * camera-preview and position-count events and maps each to one guide type. A guide is shown at
 * most once per presenter instance, tracked in shownGuides. It is also shown at most once across
 * instances, through a default SharedPreferences flag that is cleared before the guide is shown.
 * The view must be attached first; events that arrive while it is detached are ignored and do not
 * use up the guide.
 */
package com.zaltenex.liveclass.module.guide.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.common.message.OnAppPositionCountChangedEvent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.zaltenex.liveclass.module.guide.model.GuideType;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Desc: 新功能引导的具体实现 MVC-P
 * <p>
 */

public class GuidePresenter extends RxPresenter implements GuideContract.Presenter {

    private GuideContract.View view;
    /**
     * Per-instance record of the guide types already handled; only the four types seeded in the
     * constructor have entries, and the get in showGuideIfNeeded unboxes it, so only those four
     * may be passed there.
     */
    private Map<GuideType, Boolean> shownGuides;
    /**
     * Last count from OnAppPositionCountChangedEvent; GuideView reads it to place the switch
     * guide.
     */
    private int positionCount;


    public GuidePresenter() {
        shownGuides = new HashMap<>();
        shownGuides.put(GuideType.MoreAction, false);
        shownGuides.put(GuideType.Microphone, false);
        shownGuides.put(GuideType.Camera, false);
        shownGuides.put(GuideType.Switch, false);

        // Each subscription ends when the observable from getObservable() emits, and delivers on
        // the Android main thread, so the view is always driven from the UI thread.
        RxBus.getDefault().toObservable(OnClassStateChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnClassStateChangedEvent>() {
                    @Override
                    public void call(OnClassStateChangedEvent event) {
                        showGuideIfNeeded(GuideType.MoreAction);
                    }
                });

        RxBus.getDefault().toObservable(SetMicOpenEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetMicOpenEvent>() {
                    @Override
                    public void call(SetMicOpenEvent setMicOpenEvent) {
                        showGuideIfNeeded(GuideType.Microphone);
                    }
                });

        RxBus.getDefault().toObservable(ShowPreviewEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowPreviewEvent>() {
                    @Override
                    public void call(ShowPreviewEvent event) {
                        showGuideIfNeeded(GuideType.Camera);
                    }
                });

        RxBus.getDefault().toObservable(OnAppPositionCountChangedEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAppPositionCountChangedEvent>() {
                    @Override
                    public void call(OnAppPositionCountChangedEvent event) {
                        // The count is stored even when it is 1 or less, but the switch guide is
                        // only tried once there are at least two positions.
                        positionCount = event.getPositionCount();
                        if (positionCount > 1) {
                            showGuideIfNeeded(GuideType.Switch);
                        }
                    }
                });
    }

    @Override
    public void attachView(GuideContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getPositionCount() {
        return positionCount;
    }

    private void showGuideIfNeeded(GuideType guideType) {
        // Returning before the put below means an event that arrives with no view attached does
        // not mark the guide as handled.
        if (view == null || shownGuides.get(guideType)) {
            return;
        }

        if (shouldShowGuide(guideType)) {
            // The flag is saved as false before the view is called, and commit writes it at once,
            // so a crash while showing still counts as shown.
            saveShowGuide(guideType, false);
            view.showGuide(guideType);
            if (guideType == GuideType.MoreAction) {
                // HandUp has no event of its own and is only queued here, right after MoreAction.
                view.showGuide(GuideType.HandUp);
            }
        }
        // The type is marked even when the preference said not to show it, so later events of that
        // kind skip the preference read.
        shownGuides.put(guideType, true);
    }

    private boolean shouldShowGuide(GuideType guideType) {
        // The key uses the enum name, e.g. "lc_show_guide_Camera", and a missing key means the
        // guide has not been shown yet.
        return PreferenceManager.getDefaultSharedPreferences(App.getContext())
                .getBoolean("lc_show_guide_" + guideType, true);
    }

    private void saveShowGuide(GuideType guideType, boolean isShow) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        editor.putBoolean("lc_show_guide_" + guideType, isShow);
        editor.commit();
    }
}
