/*
 * Fills CourseTabsFragment's four view fields by id from the inflated layout, and unbind sets them
 * back to null. findRequiredViewAsType fails at once if an id is missing or its view has another
 * type.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;

public class CourseTabsFragment_ViewBinding implements Unbinder {
  private CourseTabsFragment target;

  @UiThread
  public CourseTabsFragment_ViewBinding(CourseTabsFragment target, View source) {
    this.target = target;

    target.tabParentView = Utils.findRequiredViewAsType(source, R.id.tabs_parent, "field 'tabParentView'", LinearLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", CheckedTextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", CheckedTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTabsFragment target = this.target;
    // Clearing target first makes a second unbind detectable, and that second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabParentView = null;
    target.tab1 = null;
    target.tab2 = null;
    target.mViewPager = null;
  }
}
