/*
 * Binds user addresses to the rows of a RecyclerView and turns taps on a row into callbacks on one
 * listener. Each bind fills in the name, a masked phone number and a flattened address, and sets
 * the default checkbox from the entry's status. It also reattaches click handlers that capture
 * that row's entry. The listener is read at click time and the view mode at bind time, so either
 * may be set after construction; a mode change shows only on rows bound afterwards.
 */
package com.lorlanex.android.tiku.mall.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用户地址列表 Adapter
 */

public class UserAddressManListAdapter extends AbstractBaseRecycleViewAdapter<UserAddressDetailBean> {

    /**
     * Receives default, edit, delete and row taps. Every click handler checks it for null, so if
     * it is unset a tap only reaches the analytics call.
     */
    private OnUserAddressItemClickListener itemClickListener;
    /**
     * A value of 1 hides the default checkbox and the delete control on bound rows; any other
     * value, including the default 0, shows them.
     */
    private int viewMode;

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setItemClickListener(OnUserAddressItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public UserAddressManListAdapter(Context context) {
        super(context);
    }

    /**
     * Passing attachToRoot false lets the RecyclerView, not the inflater, add the row, while the
     * parent's layout params still apply to it.
     */
    private View inflateItemView(ViewGroup parent, int id) {
        return LayoutInflater.from(parent.getContext())
                .inflate(id, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new UserAddressItemViewHolder(
                inflateItemView(parent, R.layout.item_address_man_list_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof UserAddressItemViewHolder) {
            final UserAddressItemViewHolder itemHolder = (UserAddressItemViewHolder) viewHolder;
            final UserAddressDetailBean bean = getItem(i);
            itemHolder.nameView.setText(bean.name);

            String phone = bean.mobile;
            // Only a number of exactly 11 characters is masked: the first three and last four stay
            // and the middle four become asterisks, so 12345678901 shows as 123****8901. Null,
            // empty or any other length shows blank text, which also clears text left over from a
            // recycled row.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                StringBuilder builder = new StringBuilder();
                builder.append(phone.substring(0, 3));
                builder.append("****");
                builder.append(phone.substring(7, phone.length()));
                itemHolder.phoneView.setText(builder.toString());
            } else {
                itemHolder.phoneView.setText("");
            }

            // The comma-separated parts of addressDetail are joined with no separator and the
            // street address follows, so "A,B,C" plus "D" shows as "ABCD".
            String[] detail = bean.addressDetail.split(",");
            StringBuilder builder = new StringBuilder();
            for (String str : detail) {
                builder.append(str);
            }
            builder.append(bean.address);
            itemHolder.detailView.setText(builder.toString());

            // The default entry is ticked and disabled so it cannot be unticked here. Every other
            // row is unticked and enabled, which resets any state a recycled holder carried.
            if (bean.status == 1) { // bean状态：1默认
                itemHolder.defaultCheckBox.setChecked(true);
                itemHolder.defaultCheckBox.setEnabled(false);
            } else {
                itemHolder.defaultCheckBox.setChecked(false);
                itemHolder.defaultCheckBox.setEnabled(true);
            }

            // Listeners are set anew on each bind so that a recycled holder's handlers refer to
            // this position's bean rather than an earlier one.
            itemHolder.defaultCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // CheckBox toggles itself before onClick runs, so isChecked is true right
                    // after a non-default row is ticked, and only that case reports true;
                    // unticking makes no callback.
                    if (itemClickListener != null && itemHolder.defaultCheckBox.isChecked()) {
                        itemClickListener.onDefaultChanged(bean, true);
                    }
                    // Reports the click to the Sensors Data analytics SDK whether or not a
                    // listener handled it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            itemHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onEdit(bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            itemHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onDelete(bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // INVISIBLE rather than GONE keeps the hidden controls' space, so the row layout is
            // the same in both modes.
            if (viewMode == 1) {
                itemHolder.defaultCheckBox.setVisibility(View.INVISIBLE);
                itemHolder.deleteView.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.defaultCheckBox.setVisibility(View.VISIBLE);
                itemHolder.deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class UserAddressItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView phoneView;
        private TextView detailView;
        private CheckBox defaultCheckBox;
        private View deleteView;
        private View editView;

        public UserAddressItemViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.item_user_address_name_view);
            phoneView = (TextView) itemView.findViewById(R.id.item_user_address_phone_view);
            detailView = (TextView) itemView.findViewById(R.id.item_user_address_detail_add_view);
            defaultCheckBox = (CheckBox) itemView.findViewById(R.id.item_user_address_default_add_chx);
            deleteView = itemView.findViewById(R.id.item_user_address_delete_view);
            editView = itemView.findViewById(R.id.item_user_address_edit_view);
        }
    }

    public interface OnUserAddressItemClickListener {
        public void onDefaultChanged(UserAddressDetailBean bean, boolean isChecked);

        public void onDelete(UserAddressDetailBean bean);

        public void onEdit(UserAddressDetailBean bean);

        public void onItemClick(UserAddressDetailBean bean);
    }
}
