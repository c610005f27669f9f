/*
 * Coordinates which app panes sit in which on-screen slot and keeps their views laid out to match.
 * A DisplayManager holds the slot order, one AppCollect per app type holds the views, and
 * ViewLayout turns orientation, slot and shown count into bounds. Three RxBus subscriptions feed
 * visibility and main-display requests into the DisplayManager. After each change the affected
 * collects are relaid, and when the number of shown apps changes, OnAppPositionCountChangedEvent
 * is posted. Orientation starts null, so layouts stay empty AppLayout objects until setOrientation
 * is called.
 */
package com.zaltenex.liveclass.app;

import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.liveclass.app.common.message.OnAppPositionCountChangedEvent;
import com.zaltenex.liveclass.app.common.message.OnAppViewVisibilityChangedEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class AppControl {
    /**
     * Emitting on this subject ends every subscription made in the constructor, through takeUntil.
     */
    private PublishSubject<String> destroySignal = PublishSubject.create();

    private DisplayManager displayManager = new DisplayManager();

    /**
     * There is one collect per type except None, so a lookup for any type that DisplayManager
     * places in a slot finds a collect.
     */
    private Map<AppType, AppCollect> collects = new HashMap<>();
    private ScreenOrientation orientation;

    public AppControl() {
        collects.put(AppType.Course, new AppCollect(AppType.Course));
        collects.put(AppType.Teacher, new AppCollect(AppType.Teacher));
        collects.put(AppType.Other, new AppCollect(AppType.Other));
        collects.put(AppType.Student, new AppCollect(AppType.Student));

        // Only this subscription is moved to the main thread; the two visibility subscriptions
        // below have no observeOn, so they run on whatever thread RxBus delivers on.
        RxBus.getInstance().toObservable(ChangeMainDisplayEvent.class)
            .takeUntil(destroySignal.asObservable())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ChangeMainDisplayEvent>() {
                @Override
                public void call(ChangeMainDisplayEvent event) {
                    handleChangeMainDisplay(event);
                }
            });
        RxBus.getInstance().toObservable(OnAppViewVisibilityChangedEvent.class)
            .takeUntil(destroySignal.asObservable())
            .subscribe(new Action1<OnAppViewVisibilityChangedEvent>() {
                @Override
                public void call(OnAppViewVisibilityChangedEvent event) {
                    handleAppViewVisibilityChanged(event);
                }
            });
        RxBus.getInstance().toObservable(OnSlideVisibilityChangedEvent.class)
            .takeUntil(destroySignal.asObservable())
            .subscribe(new Action1<OnSlideVisibilityChangedEvent>() {
                @Override
                public void call(OnSlideVisibilityChangedEvent event) {
                    handleSlideVisibilityChanged(event);
                }
            });
    }

    public void destroy() {
        // onNext trips takeUntil in all three subscriptions before the subject completes.
        destroySignal.onNext("destroy");
        destroySignal.onCompleted();
    }

    /**
     * Types without a collect, such as None, are ignored.
     */
    public void registerView(AppType appType, AppView view) {
        AppCollect collect = collects.get(appType);
        if (collect != null) {
            collect.addView(view);
        }
    }

    public boolean isSecondSlotOccupied() {
        return displayManager.getAppTypeInSlot(AppSlot.Second) != AppType.None;
    }

    public void setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
        relayoutAll();
    }

    /**
     * Swaps the chosen app with the one in Main and relays only those two, because a swap leaves
     * the shown count unchanged and so posts no count event. The swap is refused when Main is
     * empty, when the chosen app is already in Main, when it is Course or None, or when it holds
     * no slot.
     */
    private void changeMainDisplay(AppType appType) {
        AppType selectedAppType = appType;
        AppType mainAppType = displayManager.getAppTypeInSlot(AppSlot.Main);
        if (displayManager.swapApps(mainAppType, selectedAppType)) {
            int count = displayManager.getShownCount();
            layoutApp(selectedAppType, displayManager.getSlotOfApp(selectedAppType), count);
            layoutApp(mainAppType, displayManager.getSlotOfApp(mainAppType), count);
        }
    }

    /**
     * Course is pinned to FixedMain, so for it only a relayout happens. Any other type is placed
     * in a free slot when it becomes visible. When hidden, it is removed only if it holds a slot,
     * is not Other, and no view of the type is still showing.
     */
    private void updateAppVisibility(AppType appType, boolean visible) {
        AppSlot slot = displayManager.getSlotOfApp(appType);
        if (slot == AppSlot.FixedMain) {
            int count = displayManager.getShownCount();
            layoutApp(appType, slot, count);
        } else if (visible) {
            if (slot == AppSlot.None) {
                // 添加到 Slot 中
                showApp(appType);
            }
        } else {
            if (slot != AppSlot.None && appType != AppType.Other && !collects.get(appType).hasShowingView()) {
                hideApp(appType);
            }
        }
    }

    /**
     * addApp fails when the type is already placed, is None or Course, or no slot is free; in that
     * case nothing is relaid or posted. On success every app is relaid, because the new count
     * changes the landscape sizes of Main, Second and Third.
     */
    private void showApp(AppType appType) {
        if (displayManager.addApp(appType)) {
            int count = displayManager.getShownCount();
            relayoutAllWithCount(count);
            RxBus.getInstance().post(new OnAppPositionCountChangedEvent(count));
        }
    }

    /**
     * The removed type drops out of getSlotAssignments, so only the remaining apps are relaid; its
     * own views keep their last bounds and slot.
     */
    private void hideApp(AppType appType) {
        if (displayManager.removeApp(appType)) {
            int count = displayManager.getShownCount();
            relayoutAllWithCount(count);
            RxBus.getInstance().post(new OnAppPositionCountChangedEvent(count));
        }
    }

    private void handleAppViewVisibilityChanged(OnAppViewVisibilityChangedEvent event) {
        boolean visible = event.isVisible();
        AppType appType = event.getAppType();
        updateAppVisibility(appType, visible);
    }

    /**
     * A slide that becomes visible is swapped into Main; when it hides, showApp places its type in
     * a free slot if it has none.
     */
    private void handleSlideVisibilityChanged(OnSlideVisibilityChangedEvent event) {
        if (event.isVisible()) {
            changeMainDisplay(event.getAppType());
        } else {
            showApp(event.getAppType());
        }
    }

    private void handleChangeMainDisplay(ChangeMainDisplayEvent event) {
        changeMainDisplay(event.getAppType());
    }

    /**
     * Both landscape variants ignore isControllerVisible and do nothing in other orientations. The
     * One variant passes a count of 1, which gives Main the full landscape width and moves Second
     * and Third to x = landscapeWidth, just past the right edge.
     */
    private void relayoutLandscape(boolean isControllerVisible) {
        if (orientation == ScreenOrientation.Landscape) {
            int count = displayManager.getShownCount();
            Map<AppType, AppSlot> slotTypeMap = displayManager.getSlotAssignments();
            for (Map.Entry<AppType, AppSlot> entry : slotTypeMap.entrySet()) {
                layoutApp(entry.getKey(), entry.getValue(), count);
            }
        }
    }

    private void relayoutLandscapeOne(boolean isControllerVisible) {
        if (orientation == ScreenOrientation.Landscape) {
            Map<AppType, AppSlot> slotTypeMap = displayManager.getSlotAssignments();
            for (Map.Entry<AppType, AppSlot> entry : slotTypeMap.entrySet()) {
                layoutApp(entry.getKey(), entry.getValue(), 1);
            }
        }
    }

    /**
     * getSlotAssignments always includes Course, so the fixed main pane is relaid on every pass.
     */
    private void relayoutAll() {
        int count = displayManager.getShownCount();
        Map<AppType, AppSlot> slotTypeMap = displayManager.getSlotAssignments();
        for (Map.Entry<AppType, AppSlot> entry : slotTypeMap.entrySet()) {
            layoutApp(entry.getKey(), entry.getValue(), count);
        }
    }

    private void relayoutAllWithCount(int count) {
        Map<AppType, AppSlot> slotTypeMap = displayManager.getSlotAssignments();
        for (Map.Entry<AppType, AppSlot> entry : slotTypeMap.entrySet()) {
            layoutApp(entry.getKey(), entry.getValue(), count);
        }
    }


    /**
     * Bounds are applied before the slot and orientation, so a view's onAppSlotChanged and
     * onScreenOrientationChanged hooks run with its new bounds already set.
     */
    private void layoutApp(AppType appType, AppSlot slot, int count) {
        AppLayout layout = ViewLayout.getLayout(orientation, slot, count);
        AppCollect collect = collects.get(appType);
        collect.setLayout(layout);
        collect.dispatchAppSlot(slot);
        collect.dispatchScreenOrientation(orientation);
    }
}
