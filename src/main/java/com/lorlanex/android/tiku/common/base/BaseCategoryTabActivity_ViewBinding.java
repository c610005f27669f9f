/*
 * The constructor fills the activity's five view fields from the source view by id and fails if a
 * view is missing or has the wrong type. unbind clears those fields and can run only once.
 */
package com.lorlanex.android.tiku.common.base;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.widgets.tablayout.TabLayout;

/**
 * Binds BaseCategoryTabActivity's views (the tabs, the pager, the title bar, the root and the add
 * button); ButterKnife finds it for the screens that extend the activity.
 */
public class BaseCategoryTabActivity_ViewBinding implements Unbinder {
  private BaseCategoryTabActivity target;

  @UiThread
  public BaseCategoryTabActivity_ViewBinding(BaseCategoryTabActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent, so
    // the layout must contain all five views.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.mIconAddCategory = Utils.findRequiredViewAsType(source, R.id.icon_add_category, "field 'mIconAddCategory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseCategoryTabActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTitleBar = null;
    target.rootView = null;
    target.mIconAddCategory = null;
  }
}
