/*
 * Binds User items into rows of a RecyclerView for the consultation user list. The row layout
 * comes from setLayoutResId and must be set before any holder is created. Each row shows the
 * nickname and one of three status badges, and hides the divider on the first row.
 */
package com.zaltenex.edu.module.consultation.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.im.user.User;
import com.zaltenex.im.user.UserState;

public class UserListAdapter extends BaseAdapter<User> {

    /**
     * Inflated for every row; stays 0 until setLayoutResId is called.
     */
    private int layoutResId;

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(layoutResId, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, User user) {
        // Only this adapter's Holder is bound; any other holder type is left unchanged.
        if (holder instanceof Holder) {
            ((Holder) holder).bind(position, user);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView statusView;
        private View dividerView;

        public Holder(View itemView) {
            super(itemView);

            ImageView iconView = itemView.findViewById(R.id.lc_listitem_im_user_icon);

            nameView = itemView.findViewById(R.id.lc_listitem_im_user_name);

            statusView = itemView.findViewById(R.id.lc_listitem_im_user_status);

            dividerView = itemView.findViewById(R.id.lc_listitem_im__user_divider);
        }

        public void bind(int position, User user) {
            nameView.setText(user.getNickname());

            String status;
            int statusBgRes;
            int statusColor;
            // The flag is checked first, so a flagged user gets the first badge even while online;
            // any state other than ONLINE gets the third badge.
            if (user.isFlagged()) {
                statusBgRes = R.drawable.lc_im_unread_bg_1;
                statusColor = 0XFFC02D2D;
                status = "未读";
            } else if (user.getState() == UserState.ONLINE) {
                statusBgRes = R.drawable.lc_im_unread_bg_2;
                statusColor = 0XFF33B169;
                status = "咨询";
            } else {
                statusBgRes = R.drawable.lc_im_unread_bg_3;
                statusColor = 0XFFEF7438;
                status = "留言";
            }
            statusView.setText(status);
            statusView.setTextColor(statusColor);
            statusView.setBackgroundResource(statusBgRes);

            // The null check lets row layouts without a divider work; the first row never shows
            // one.
            if (dividerView != null) {
                dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
