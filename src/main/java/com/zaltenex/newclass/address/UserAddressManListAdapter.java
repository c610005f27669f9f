/*
 * Renders a user's saved addresses in a RecyclerView, with one inflated row for each
 * UserAddressDetailBean that the base adapter's getItem returns. Binding masks the phone number,
 * joins the address parts, marks the default entry, and wires four click targets. Each target
 * forwards the row's bean to a single OnUserAddressItemClickListener, and every click is also
 * reported to SensorsDataAutoTrackHelper. The mode field decides whether the default checkbox and
 * delete button are shown, and it applies to rows bound after it is set.
 */
package com.zaltenex.newclass.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserAddressManListAdapter extends AbstractBaseRecycleViewAdapter<UserAddressDetailBean> {

    /**
     * Read on every bind: 1 hides the default checkbox and the delete button, and any other value
     * shows them. Changing it affects only rows bound afterwards.
     */
    private int mode;

    /**
     * Callbacks the host implements; each one receives the bean of the tapped row, as captured
     * when that row was bound.
     */
    public interface OnUserAddressItemClickListener {
        void onEditAddressClick(@NonNull UserAddressDetailBean addressDetailBean);
        void onCheckAddressClick(@NonNull UserAddressDetailBean detailBean, boolean checked);
        void onDeleteAddressClick(@NonNull UserAddressDetailBean addressDetailBean);
        void onUserAddressItemClick(@NonNull UserAddressDetailBean addressDetailBean);
    }

    /**
     * May stay null; every click handler checks it first, so clicks are then only tracked.
     * Handlers read the field at click time, not at bind time.
     */
    private OnUserAddressItemClickListener itemClickListener;

    public void setMode(int mode){
        this.mode = mode;
    }

    public UserAddressManListAdapter(Context context){
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        int itemResId = R.layout.order_item_address_man_list_layout;
        View view = createItemView(parent, itemResId);
        return new UserAddressItemViewHolder(view);
    }

    private View createItemView(ViewGroup parent, @LayoutRes int itemResId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so RecyclerView can add the row itself while the row still gets
        // the parent's layout params.
        return inflater.inflate(itemResId, parent, false);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserAddressItemViewHolder) {
            final UserAddressItemViewHolder itemHolder = (UserAddressItemViewHolder) holder;
            final UserAddressDetailBean item = getItem(position);
            itemHolder.nameView.setText(item.name);
            String phoneNum = item.mobile;
            // Masks only numbers of exactly 11 characters by replacing characters 3 to 6, so
            // 12345678901 becomes 123****8901. Any other length, and null or empty values, leave
            // the phone field blank.
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
                itemHolder.phoneView.setText(phoneNum);
            } else {
                itemHolder.phoneView.setText("");
            }
            String addressInfo = item.addressDetail;
            // The stored detail is split on commas and rejoined with no separator, then the
            // address field is appended: parts A,B,C with address D display as ABCD.
            String[] infoArray = addressInfo.split(",");
            StringBuilder builder = new StringBuilder();
            for (String value : infoArray) {
                builder.append(value);
            }
            itemHolder.detailView.setText(builder.toString() + item.address);
            // Status 1 marks the default address: its box is checked and disabled so it cannot be
            // unset from the list. Other rows stay clickable.
            if (item.status == 1) {
                itemHolder.defaultCheckBox.setChecked(true);
                itemHolder.defaultCheckBox.setEnabled(false);
            } else {
                itemHolder.defaultCheckBox.setChecked(false);
                itemHolder.defaultCheckBox.setEnabled(true);
            }
            // Listeners are reassigned on every bind because holders are recycled; each closure
            // captures this position's item.
            itemHolder.defaultCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A CheckBox toggles before its click listener runs, so isChecked gives the
                    // new state. Only a check is forwarded; unchecking is not reported, and the
                    // box stays unchecked until the row is bound again.
                    if (itemClickListener != null && itemHolder.defaultCheckBox.isChecked()) {
                        itemClickListener.onCheckAddressClick(item, true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onEditAddressClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onDeleteAddressClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAddressItemClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // INVISIBLE rather than GONE keeps the space of the hidden views, so the row layout
            // lines up the same in both modes.
            if (mode == 1) {
                itemHolder.defaultCheckBox.setVisibility(View.INVISIBLE);
                itemHolder.deleteView.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.defaultCheckBox.setVisibility(View.VISIBLE);
                itemHolder.deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up the row's child views once for each inflated row, so later binds reuse them.
     */
    private class UserAddressItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView phoneView;
        private TextView detailView;
        private CheckBox defaultCheckBox;
        private View deleteView;
        private View editView;

        public UserAddressItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_user_address_name_view);;
            phoneView = itemView.findViewById(R.id.item_user_address_phone_view);;
            detailView = itemView.findViewById(R.id.item_user_address_detail_add_view);;
            defaultCheckBox = itemView.findViewById(R.id.item_user_address_default_add_chx);;
            deleteView = itemView.findViewById(R.id.item_user_address_delete_view);;
            editView = itemView.findViewById(R.id.item_user_address_edit_view);;
        }
    }

    public void setItemClickListener(OnUserAddressItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
