/*
 * Groups every AppView of one AppType so they move together: each setter fans the same slot,
 * orientation or bounds out to all registered views, and currentLayout keeps the last bounds
 * applied. As an animator listener it blends startLayout toward endLayout on each frame and pushes
 * the result through setLayoutBounds.
 */
package com.zaltenex.edu.app;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import android.animation.ValueAnimator;

import com.zaltenex.ghost.model.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

public class AppCollect implements ValueAnimator.AnimatorUpdateListener {
  private AppType type;
  /**
   * Views are only appended, never removed; a view added twice stays in the list twice and
   * receives every update twice.
   */
  private List<AppView> views = new ArrayList<>();

  private AppLayout currentLayout = new AppLayout();

  private AppLayout startLayout = new AppLayout();
  private AppLayout endLayout = new AppLayout();

  public AppCollect(AppType type) {
    this.type = type;
  }

  public void addView(AppView v) {
    views.add(v);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // The animated value is used directly as the blend factor below: a start width of 100, an end
    // width of 300 and a value of 0.5 give 100 + 200 * 0.5 = 200. A value of 100 or more applies
    // endLayout at once.
    float duration = (float) animator.getAnimatedValue();
    if (duration >= 100) {
      setLayout(endLayout);
      return;
    }

    int deltaWidth = (int) (startLayout.getWidth() + (endLayout.getWidth() - startLayout.getWidth()) * duration);
    int deltaHeight = (int) (startLayout.getHeight() + (endLayout.getHeight() - startLayout.getHeight()) * duration);
    int deltaTop = (int) (startLayout.getTop() + (endLayout.getTop() - startLayout.getTop()) * duration);
    int deltaLeft = (int) (startLayout.getLeft() + (endLayout.getLeft() - startLayout.getLeft()) * duration);
    setLayoutBounds(deltaWidth, deltaHeight, deltaTop, deltaLeft);
  }

  /**
   * True as soon as any one view is showing; an empty collection gives false.
   */
  public boolean hasShowingView() {
    for (AppView v : views) {
      if (v.isShowing()) {
        return true;
      }
    }
    return false;
  }

  public void setScreenOrientation(ScreenOrientation orientation) {
    for (AppView v : views) {
      v.setScreenOrientation(orientation);
    }
  }

  public void setAppSlot(AppSlot slot) {
    for (AppView v : views) {
      v.setAppSlot(slot);
    }
  }

  public void setLayout(AppLayout layout) {
    // The values are copied into currentLayout rather than keeping the caller's object, so later
    // changes to layout do not reach it.
    currentLayout.copyFrom(layout);
    for (AppView v : views) {
      v.setBounds(layout.getWidth(), layout.getHeight(), layout.getTop(), layout.getLeft());
    }
  }

  public void setLayoutBounds(int width, int height, int top, int left) {
    currentLayout.setBounds(width, height, top, left);
    for (AppView v : views) {
      v.setBounds(width, height, top, left);
    }
  }
}
