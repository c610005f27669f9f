/*
 * Lists a user's coupons in a RecyclerView and lets one be picked. Two separate settings drive
 * binding: status, the kind of list being browsed, and selectMode, used when choosing a coupon.
 * getListType turns these two into either a browse layout or a selection layout. Rows carry their
 * bean and their position as view tags, so the shared click listeners can tell which row was
 * tapped. When no item listener is passed, a built-in listener toggles selectedPosition and
 * rebinds every row, and getSelectedCoupon reads the result.
 */
package com.zaltenex.newclass.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.coupon.widget.CouponConditionView;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CouponAdapter extends AbstractBaseRecycleViewAdapter<UserCouponBean> {

    /**
     * Formats both ends of each row's validity range, which are joined with a dash.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private CouponConditionView conditionView;
        private TextView nameView;
        private TextView effectTimeView;
        private ImageView statusView;
        TextView seeView;
        private TextView noStartView;
        private CheckBox selectBox;

        /**
         * Listeners are attached once, when the row is created, not on each bind. They identify
         * the row through the tags set during binding.
         */
        public CouponViewHolder(View itemView, View.OnClickListener seeClick, View.OnClickListener itemClick) {
            super(itemView);
            conditionView = itemView.findViewById(R.id.coupon_item_view);
            nameView = itemView.findViewById(R.id.item_coupon_name_view);
            effectTimeView = itemView.findViewById(R.id.item_coupon_effect_time_range_view);
            statusView = itemView.findViewById(R.id.item_coupon_status_view);
            seeView = itemView.findViewById(R.id.text_see);
            seeView.setOnClickListener(seeClick);
            itemView.setOnClickListener(itemClick);
            noStartView = itemView.findViewById(R.id.active_no_start);
            selectBox = itemView.findViewById(R.id.checkBox);
        }
    }

    private View.OnClickListener seeClickListener;
    private View.OnClickListener itemClickListener;

    public CouponAdapter(Context context, View.OnClickListener seeClickListener,
                         View.OnClickListener itemClickListener) {
        super(context);
        this.seeClickListener = seeClickListener;
        this.itemClickListener = itemClickListener;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Returns null while nothing is selected, which selectedPosition marks as -1.
     */
    public UserCouponBean getSelectedCoupon() {
        if (selectedPosition > -1) {
            return getItem(selectedPosition);
        }
        return null;
    }
    /**
     * Gives the selection layout (1) only when a select mode was set and status still has its
     * default -1. Any status set, even together with a select mode, gives the browse layout (0):
     * selectMode 0 with status -1 gives 1, and selectMode 0 with status 2 gives 0.
     */
    public int getListType() {
        if (selectMode >= 0 && status < 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder itemHolder = (CouponViewHolder) holder;
            UserCouponBean item = getItem(position);
            // The bean goes on both views so the see listener and the item listener can read it.
            // The position gets its own tag key for the built-in toggle listener.
            itemHolder.seeView.setTag(item);
            itemHolder.itemView.setTag(item);
            itemHolder.itemView.setTag(R.id.order_id_position, position);
            itemHolder.effectTimeView.setText(dateFormat.format(item.beginTime) + "-" +dateFormat.format(item.endTime));
            // The see button appears only for third-party coupons when status is 1. INVISIBLE
            // keeps its space in the other rows.
            if (item.isThirdCoupon() && status == 1) {
                itemHolder.seeView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.seeView.setVisibility(View.INVISIBLE);
            }
            // Reset on every bind because a recycled holder may still show a status stamp or be
            // disabled from an earlier row.
            itemHolder.statusView.setVisibility(View.GONE);
            itemHolder.itemView.setEnabled(true);
            itemHolder.nameView.setText(item.useRemark);
            switch (getListType()) {
                case 0:
                    itemHolder.selectBox.setVisibility(View.GONE);
                    if (item.getCouponRuleCondition() == null) {
                        itemHolder.conditionView.bindConditionText(item.couponType, item.isThirdCoupon(),
                                status, "");
                    } else {
                        itemHolder.conditionView.bindCondition(item.couponType, item.isThirdCoupon(),
                                status, item.getCouponRuleCondition());
                    }
                    // Status 2 and 3 draw the used and expired stamps. Any other status shows the
                    // not-started label when the current time is before beginTime.
                    switch (status) {
                        case 2:
                            itemHolder.statusView.setImageResource(R.mipmap.order_coupon_ic_state_used);
                            itemHolder.statusView.setVisibility(View.VISIBLE);
                            itemHolder.noStartView.setVisibility(View.GONE);
                            break;
                        case 3:
                            itemHolder.statusView.setImageResource(R.mipmap.order_coupon_ic_state_expired);
                            itemHolder.statusView.setVisibility(View.VISIBLE);
                            itemHolder.noStartView.setVisibility(View.GONE);
                            break;
                        default:
                            if (System.currentTimeMillis() < item.beginTime) {
                                itemHolder.noStartView.setVisibility(View.VISIBLE);
                            } else {
                                itemHolder.noStartView.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
                case 1:
                    // Selection rows always render their conditions as status 1 and never show the
                    // not-started label or a status stamp.
                    itemHolder.noStartView.setVisibility(View.GONE);
                    if (item.getCouponRuleCondition() == null) {
                        itemHolder.conditionView.bindConditionText(item.couponType, item.isThirdCoupon(),
                                1, "");
                    } else {
                        itemHolder.conditionView.bindCondition(item.couponType, item.isThirdCoupon(),
                                1, item.getCouponRuleCondition());
                    }
                    // selectMode 0 shows a checkbox that is ticked only on the selected row.
                    // selectMode 1 hides it and disables the row so it cannot be tapped.
                    switch (selectMode) {
                        case 0:
                            itemHolder.selectBox.setVisibility(View.VISIBLE);
                            itemHolder.selectBox.setChecked(selectedPosition == position);
                            break;
                        case 1:
                            itemHolder.selectBox.setVisibility(View.GONE);
                            itemHolder.itemView.setEnabled(false);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int itemResId = R.layout.order_item_coupon_list_layout;
        View view = LayoutInflater.from(parent.getContext()).inflate(itemResId, parent, false);
        // A caller's listener replaces the toggle behaviour completely; selectedPosition then
        // stays -1, and getSelectedCoupon returns null.
        return new CouponViewHolder(view, seeClickListener,
                itemClickListener == null ? defaultClickListener : itemClickListener);
    }

    /**
     * All three start at -1, meaning unset or nothing selected; they are read throughout the
     * adapter even though they are declared here.
     */
    private int status = -1;
    private int selectMode = -1;
    private int selectedPosition = -1;

    public void setStatus(int status) {
        this.status = status;
    }

    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Reads the position stored during binding. Tapping the selected row again clears the
            // selection, and tapping another row moves it there.
            int position = (int) v.getTag(R.id.order_id_position);
            if (selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            // A full rebind is needed so the row that was ticked before unticks as well as the new
            // row ticking.
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
