/*
 * Decides where each app area sits on screen. DisplayManager holds which AppType occupies which
 * AppSlot; this class reacts to EventBus events (app view or slide visibility, main-display swaps,
 * app use), updates DisplayManager, computes bounds through ViewLayout.computeLayout and pushes
 * them to the AppCollect of each type. After slot changes it posts OnAppPositionCountChangedEvent
 * with the new count. Handlers receive events once the constructor registers with the default
 * EventBus, until unregister is called. Every layout pass reads the stored orientation, so
 * setScreenOrientation must run before bounds are meaningful.
 */
package com.zaltenex.edu.app;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.DisplayManager;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.edu.app.common.message.OnAppPositionCountChangedEvent;
import com.zaltenex.edu.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.app.common.message.OnAppViewVisibilityChangedEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.ghost.model.ScreenOrientation;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 状态管控类
 */
public class AppControl {
  /**
   * Null until setScreenOrientation; with null, computeLayout matches neither orientation and
   * returns an all-zero layout.
   */
  private ScreenOrientation orientation;
  private DisplayManager displayManager = new DisplayManager();
  /**
   * One AppCollect per type is created up front, so bindView for these four types always finds a
   * collection; a view bound to any other type is dropped.
   */
  private Map<AppType, AppCollect> collects = new HashMap<>();

  public AppControl() {
    collects.put(AppType.Course, new AppCollect(AppType.Course));
    collects.put(AppType.Teacher, new AppCollect(AppType.Teacher));
    collects.put(AppType.Other, new AppCollect(AppType.Other));
    collects.put(AppType.Student, new AppCollect(AppType.Student));
    EventBus.getDefault().register(this);
  }

  /**
   * A hidden Other app frees one position once more than two are shown: 3 shown with Other hidden
   * gives 2, while 2 shown stays 2.
   */
  private int getPositionCount() {
    int positions = displayManager.getShownCount();
    if (!collects.get(AppType.Other).hasShowingView() && positions > 2) {
      positions -= 1;
    }
    return positions;
  }

  private void refreshLayouts() {
    int positionCount = getPositionCount();
    Map<AppType, AppSlot> showApps = displayManager.getSlotAssignments();
    Iterator<Map.Entry<AppType, AppSlot>> it = showApps.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<AppType, AppSlot> e = it.next();
      layoutApp(e.getKey(), e.getValue(), positionCount);
    }
  }

  public void unregister() {
    EventBus.getDefault().unregister(this);
  }

  public boolean isOtherShowing() {
    return collects.get(AppType.Other).hasShowingView();
  }

  /**
   * The Second slot counts only if it is occupied and either Other has a showing view or the Third
   * slot is occupied.
   */
  public boolean isSecondShown() {
    return displayManager.getAppTypeInSlot(AppSlot.Second) != AppType.None && (isOtherShowing() || isThirdShown());
  }

  public boolean isThirdShown() {
    return displayManager.getAppTypeInSlot(AppSlot.Third) != AppType.None;
  }

  public void onEventMainThread(ChangeMainDisplayEvent event) {
    changeMainDisplay(event.getAppType());
  }

  private void notifyAppAdded(AppType type) {
    // Takes type out of the display; only when displayManager reports a change are all shown apps
    // laid out again, here with the raw shown count, and an event flagged removed posted.
    if (displayManager.removeApp(type)) {
      int appCount = displayManager.getShownCount();
      layoutAll(appCount);
      OnAppPositionCountChangedEvent event = new OnAppPositionCountChangedEvent(appCount);
      event.removed = true;
      EventBus.getDefault().post(event);
    }
  }

  private void changeMainDisplay(AppType target) {
    AppType mainApp = displayManager.getAppTypeInSlot(AppSlot.Main);
    // Only the two swapped apps are laid out again, since every other app keeps its slot.
    if (displayManager.swapApps(mainApp, target)) {
      int positionCount = getPositionCount();
      layoutApp(mainApp, displayManager.getSlotOfApp(mainApp), positionCount);
      layoutApp(target, displayManager.getSlotOfApp(target), positionCount);
    }
  }

  public void bindView(AppType type, AppView view) {
    AppCollect collect = collects.get(type);
    if (null != collect) {
      collect.addView(view);
    }
  }

  public void onEventMainThread(OnAppViewVisibilityChangedEvent event) {
    onAppVisibilityChanged(event.getAppType(), event.isVisible());
  }

  public void onEventMainThread(OnSlideVisibilityChangedEvent event) {
    // A visible slide puts the app into the display, a hidden one takes it out.
    if (event.isVisible()) {
      relayoutAfterRemoval(event.getAppType());
    } else {
      notifyAppAdded(event.getAppType());
    }
  }

  public void setScreenOrientation(ScreenOrientation orientation) {
    this.orientation = orientation;
    refreshLayouts();
  }

  private void onAppVisibilityChanged(AppType type, boolean showing) {
    // A FixedMain app is laid out in place on any visibility change and never moves between slots.
    AppSlot slot = displayManager.getSlotOfApp(type);
    if (slot == AppSlot.FixedMain) {
      layoutApp(type, slot, displayManager.getShownCount());
      return;
    }
    if (showing) {
      if (slot == AppSlot.None) {
        relayoutAfterRemoval(type);
        return;
      }
      // Other becoming visible only announces the count; slots and bounds are left as they are.
      if (type == AppType.Other && collects.get(type).hasShowingView()) {
        EventBus.getDefault().post(new OnAppPositionCountChangedEvent(displayManager.getShownCount()));
      }
    } else {
      // Hiding an app that has no slot needs nothing. When Other's last view hides, a position
      // frees up, so every app is laid out with the reduced count and the count is posted.
      if (slot == AppSlot.None || type == AppType.Other) {
        if (type == AppType.Other && !collects.get(type).hasShowingView()) {
          int appCount = getPositionCount();
          layoutAll(appCount);
          EventBus.getDefault().post(new OnAppPositionCountChangedEvent(appCount));
        }
        return;
      }
      // Other slotted types leave the display only once none of their views is still showing.
      if (!collects.get(type).hasShowingView()) {
        notifyAppAdded(type);
      }
    }
  }

  public void onEventMainThread(OnAppUsingEvent event) {
    EventBus.getDefault().post(new OnAppPositionCountChangedEvent(displayManager.getShownCount()));
  }

  private void relayoutLandscape(boolean isShow) {
    if (orientation == ScreenOrientation.Landscape) {
      int positionCount = getPositionCount();
      Map<AppType, AppSlot> showApps = displayManager.getSlotAssignments();
      Iterator<Map.Entry<AppType, AppSlot>> iterator = showApps.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<AppType, AppSlot> e = iterator.next();
        layoutApp(e.getKey(), e.getValue(), positionCount);
      }
    }
  }

  private void relayoutAfterRemoval(AppType type) {
    // Puts type into the display; only if displayManager reports it was added are all apps laid
    // out with the position count and the count posted.
    if (displayManager.addApp(type)) {
      int appCount = getPositionCount();
      layoutAll(appCount);
      EventBus.getDefault().post(new OnAppPositionCountChangedEvent(appCount));
    }
  }

  private void relayoutLandscapeMinimal(boolean unused) {
    if (orientation == ScreenOrientation.Landscape) {
      Map<AppType, AppSlot> showApps = displayManager.getSlotAssignments();
      Iterator<Map.Entry<AppType, AppSlot>> iterator = showApps.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<AppType, AppSlot> e = iterator.next();
        layoutApp(e.getKey(), e.getValue(), 1);
      }
    }
  }

  private void layoutAll(int positionCount) {
    Map<AppType, AppSlot> showApps = displayManager.getSlotAssignments();
    Iterator<Map.Entry<AppType, AppSlot>> it = showApps.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<AppType, AppSlot> e = it.next();
      layoutApp(e.getKey(), e.getValue(), positionCount);
    }
  }

  /**
   * Bounds come from the shared orientation and the given count, then each view of the type
   * receives bounds, slot and orientation in that order.
   */
  private void layoutApp(AppType type, AppSlot slot, int positionCount) {
    AppLayout layout = ViewLayout.computeLayout(orientation, slot, positionCount);
    AppCollect collect = collects.get(type);
    collect.setLayout(layout);
    collect.setAppSlot(slot);
    collect.setScreenOrientation(orientation);
  }
}
