/*
 * Decides when the class onboarding guides are shown, based on class-state, microphone, preview
 * and display-count events received on the main thread. Each guide type is requested at most once
 * per presenter, and only if its "lc_show_guide_" preference is still true (the default). The
 * preference is written false as the guide is requested, so it is not offered again after a
 * restart. Events are ignored while no view is attached, which leaves those guides available for a
 * later event.
 */
package com.zaltenex.edu.module.guide.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltenex.edu.app.common.message.OnAppPositionCountChangedEvent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.zaltenex.liveclass.module.guide.model.GuideType;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

import java.util.HashMap;
import java.util.Map;

public class GuidePresenter extends EventPresenter implements GuideContract.Presenter {
    private GuideContract.View view;

    /**
     * Seeded with the four types that events can trigger; showGuideIfNeeded unboxes the stored
     * value, so only these types may be passed to it. HandUp is never looked up here.
     */
    private Map<GuideType, Boolean> guideShownMap = new HashMap<>();
    /**
     * Latest count from OnAppPositionCountChangedEvent; GuideView reads it to place the switch
     * guide.
     */
    private int displayCount;

    public GuidePresenter() {
        guideShownMap.put(GuideType.MoreAction, false);
        guideShownMap.put(GuideType.Microphone, false);
        guideShownMap.put(GuideType.Camera, false);
        guideShownMap.put(GuideType.Switch, false);
    }

    /**
     * 是否启用引导
     */
    private boolean isGuideEnabled(GuideType type) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // The key uses the GuideType's string form, so it must match the key written in
        // saveGuideShown.
        return preference.getBoolean("lc_show_guide_" + type, true);
    }

    @Override
    public void attachView(GuideContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public int getDisplayCount() {
        return displayCount;
    }

    public void onEventMainThread(OnClassStateChangedEvent event) {
        showGuideIfNeeded(GuideType.MoreAction);
    }

    private void showGuideIfNeeded(GuideType type) {
        if (view == null) {
            return ;
        }
        // A type is marked handled even when its preference is off, so the preference is read at
        // most once per type.
        if (guideShownMap.get(type)) {
            return;
        }
        if (isGuideEnabled(type)) {
            // Persisted before the view gets the request, so the guide counts as seen even if the
            // view later cannot display it.
            saveGuideShown(type, false);
            view.showGuide(type);
            if (type == GuideType.MoreAction) {
                // HandUp is queued straight after MoreAction, so the view shows it after the
                // plus-button guide is dismissed.
                view.showGuide(GuideType.HandUp);
            }
        }
        guideShownMap.put(type, true);
    }

    public void onEventMainThread(SetMicOpenEvent event) {
        showGuideIfNeeded(GuideType.Microphone);
    }

    public void onEventMainThread(ShowPreviewEvent event) {
        showGuideIfNeeded(GuideType.Camera);
    }

    public void onEventMainThread(OnAppPositionCountChangedEvent event) {
        this.displayCount = event.getCount();
        // A single display leaves nothing to switch to, so the guide waits until a second one
        // appears.
        if (displayCount > 1) {
            showGuideIfNeeded(GuideType.Switch);
        }
    }

    private void saveGuideShown(GuideType type, boolean shown) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preference.edit();
        //存入需要保存的数据，相当于map的键值对，（“键”必须是独一无二的！）
        editor.putBoolean("lc_show_guide_" + type, shown);
        //提交修改
        editor.commit();
    }
}
