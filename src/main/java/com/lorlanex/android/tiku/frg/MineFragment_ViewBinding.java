/*
 * Binds views for MineFragment: the constructor looks up each view in the inflated layout by id
 * and stores it in the matching fragment field, and unbind sets all of those fields back to null.
 * A lookup throws an exception naming the field when its id is missing from the layout or holds
 * another view type, so the layout and the fields must change together.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CircleImageView;
import com.lorlanex.android.tiku.ui.CircleBackgroundTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterward marks the binding as cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent; the quoted field name is used only in that
    // error message.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'mTvUserDesc'", TextView.class);
    target.mRlytLogin = Utils.findRequiredViewAsType(source, R.id.rlyt_click_to_login, "field 'mRlytLogin'", RelativeLayout.class);
    target.mUserMaterialLayout = Utils.findRequiredViewAsType(source, R.id.rlyt_my_user_info, "field 'mUserMaterialLayout'", RelativeLayout.class);
    target.mRlytMyOrders = Utils.findRequiredViewAsType(source, R.id.rlyt_my_orders, "field 'mRlytMyOrders'", RelativeLayout.class);
    target.mRlytMyComment = Utils.findRequiredViewAsType(source, R.id.rlyt_my_comment, "field 'mRlytMyComment'", RelativeLayout.class);
    target.mRlytMySwitch = Utils.findRequiredViewAsType(source, R.id.rlyt_my_switch, "field 'mRlytMySwitch'", RelativeLayout.class);
    target.mTvSwitchDesc = Utils.findRequiredViewAsType(source, R.id.tv_switch_desc, "field 'mTvSwitchDesc'", TextView.class);
    target.mRlytMyFeedback = Utils.findRequiredViewAsType(source, R.id.rlyt_my_feedback, "field 'mRlytMyFeedback'", RelativeLayout.class);
    target.mRlytMySetting = Utils.findRequiredViewAsType(source, R.id.rlyt_my_setting, "field 'mRlytMySetting'", RelativeLayout.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mTvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'mTvFavorite'", TextView.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mTvPapers = Utils.findRequiredViewAsType(source, R.id.tv_papers, "field 'mTvPapers'", TextView.class);
    target.mIvActiveSign = Utils.findRequiredViewAsType(source, R.id.iv_active_sign, "field 'mIvActiveSign'", TextView.class);
    // announce_view is declared as a plain View, so this lookup does no type cast.
    target.announce_view = Utils.findRequiredView(source, R.id.announce_view, "field 'announce_view'");
    target.announce_msg_count = Utils.findRequiredViewAsType(source, R.id.announce_msg_count, "field 'announce_msg_count'", CircleBackgroundTextView.class);
    target.activating_help = Utils.findRequiredViewAsType(source, R.id.activating_help, "field 'activating_help'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mRlytMyAddress = Utils.findRequiredViewAsType(source, R.id.rlyt_my_address, "field 'mRlytMyAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the fragment before it clears the fragment's fields.
    this.target = null;

    // After this the fragment's view fields are null. Only the announce-count methods check for
    // that; the other methods use the fields directly, so they must not run after unbind.
    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.mTvUserDesc = null;
    target.mRlytLogin = null;
    target.mUserMaterialLayout = null;
    target.mRlytMyOrders = null;
    target.mRlytMyComment = null;
    target.mRlytMySwitch = null;
    target.mTvSwitchDesc = null;
    target.mRlytMyFeedback = null;
    target.mRlytMySetting = null;
    target.mTvCoupon = null;
    target.mTvFavorite = null;
    target.mTvRecord = null;
    target.mTvScan = null;
    target.mTvPapers = null;
    target.mIvActiveSign = null;
    target.announce_view = null;
    target.announce_msg_count = null;
    target.activating_help = null;
    target.mTvCommentCount = null;
    target.mRlytMyAddress = null;
  }
}
