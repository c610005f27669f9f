/*
 * Gives typed access to the views of the distribution_activity_base_group_list layout: a
 * LinearLayout root holding a TabLayout, a HackyViewPager and a TitleBar. Both inflate overloads
 * end in bind, and bind can also be handed a root that is already inflated. bind resolves every
 * child by id before the private constructor stores them, so no public field is ever null once a
 * binding exists.
 */
package com.lorlanex.android.distribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.distribution.R;
import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public final class DistributionActivityBaseGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout groupFrgTabLayout;

  @NonNull
  public final HackyViewPager groupViewPager;

  @NonNull
  public final TitleBar titleBar;

  private DistributionActivityBaseGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout groupFrgTabLayout, @NonNull HackyViewPager groupViewPager,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.groupFrgTabLayout = groupFrgTabLayout;
    this.groupViewPager = groupViewPager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributionActivityBaseGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributionActivityBaseGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from the parent's
    // layout params without adding it; adding is done by hand below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.distribution_activity_base_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistributionActivityBaseGroupListBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Looks up the tab layout, then the pager, then the title bar. The first one missing breaks
    // out of this labeled block to the throw below, so no later id is searched and the message
    // names only that first gap.
    missingId: {
      id = R.id.group_frg_tab_layout;
      TabLayout groupFrgTabLayout = rootView.findViewById(id);
      if (groupFrgTabLayout == null) {
        missingId = "groupFrgTabLayout";
        break missingId;
      }

      id = R.id.group_view_pager;
      HackyViewPager groupViewPager = rootView.findViewById(id);
      if (groupViewPager == null) {
        missingId = "groupViewPager";
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        missingId = "titleBar";
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type fails on this cast with
      // ClassCastException.
      return new DistributionActivityBaseGroupListBinding((LinearLayout) rootView,
          groupFrgTabLayout, groupViewPager, titleBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
