/*
 * Connects a HotVedioAdapter.ViewHolder to its row view. The constructor finds the picture and
 * title views by id and stores them in the holder's fields, and unbind clears both fields and
 * releases the holder.
 */
package com.lorlanex.android.tiku.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;

public class HotVedioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotVedioAdapter.ViewHolder target;

  @UiThread
  public HotVedioAdapter$ViewHolder_ViewBinding(HotVedioAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_video_item_pic = Utils.findRequiredViewAsType(source, R.id.iv_video_item_pic, "field 'iv_video_item_pic'", ImageView.class);
    target.tv_video_item_title = Utils.findRequiredViewAsType(source, R.id.tv_video_item_title, "field 'tv_video_item_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotVedioAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video_item_pic = null;
    target.tv_video_item_title = null;
  }
}
