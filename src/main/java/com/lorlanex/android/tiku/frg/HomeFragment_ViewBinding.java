/*
 * Fills five of HomeFragment's view fields from the given source view: the background image, the
 * title, the change-exam text, the header layout and the course list. It looks each one up by id
 * with findRequiredViewAsType, which fails at once if an id is missing or its view has another
 * type. unbind sets all five back to null.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.bgImage = Utils.findRequiredViewAsType(source, R.id.home_tab_bg_image, "field 'bgImage'", ImageView.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeChangeExam = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeChangeExam'", TextView.class);
    target.rlytHomeHeader = Utils.findRequiredViewAsType(source, R.id.rlyt_home_header, "field 'rlytHomeHeader'", RelativeLayout.class);
    target.lvExcellentCourse = Utils.findRequiredViewAsType(source, R.id.lv_excellent_course, "field 'lvExcellentCourse'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a second unbind detectable, and that second call throws
    // IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.tvHomeTitle = null;
    target.tvHomeChangeExam = null;
    target.rlytHomeHeader = null;
    target.lvExcellentCourse = null;
  }
}
