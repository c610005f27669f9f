/*
 * Binds the chapter record section, a LinearLayout root holding a TabLayout above a ViewPager. The
 * binding only finds the two views; connecting the tabs to the pager and supplying pages are left
 * to callers. inflate hands the new root to bind, which resolves both views or throws a
 * NullPointerException naming the missing id.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lorlanex.android.tiku.R;

/**
 * Binds the views of R.layout.home_item_vp_chapter_record (the chapter records' tabs over their pages).
 */
public final class HomeItemVpChapterRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is the androidx ViewPager, not ViewPager2, so it is driven by a PagerAdapter rather than
   * a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager viewPager;

  private HomeItemVpChapterRecordBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemVpChapterRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemVpChapterRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation ignores attachToParent and always passes false; the separate addView keeps the
    // returned view as this layout's root, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.home_item_vp_chapter_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemVpChapterRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tab_layout is resolved first. If both views are missing, the exception names tab_layout
      // and view_pager is never looked up.
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the section's root to be a LinearLayout.
      return new HomeItemVpChapterRecordBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
