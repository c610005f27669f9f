/*
 * The constructor fills the fragment's view fields by id, requiring the pager and treating the
 * tabs and the title as optional. unbind sets them to null once and throws if it is called again.
 */
package com.lorlanex.android.tiku.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.widgets.tablayout.TabLayout;

/**
 * Binds BaseCategoryTabFragment's views (the pager, and the tabs and title where the layout has
 * them); the subclasses' bindings extend it.
 */
public class BaseCategoryTabFragment_ViewBinding implements Unbinder {
  private BaseCategoryTabFragment target;

  @UiThread
  public BaseCategoryTabFragment_ViewBinding(BaseCategoryTabFragment target, View source) {
    this.target = target;

    // The pager is required, so a layout without it fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    // These fields stay null when the layout lacks the id, and BaseCategoryTabFragment checks for
    // null before using them.
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mTitleView = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseCategoryTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTitleView = null;
  }
}
