package com.zaltenex.liveclass.module.consultation.widget;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.im.user.User;
import com.zaltenex.im.user.UserState;
import com.zaltenex.liveclass.R;

/**
 * Adapter for the user list popup; each row shows a user's name and a status badge whose text,
 * colour and background depend on unread messages and online state.
 */
public class UserListAdapter extends BaseAdapter<User> {

    /**
     * Must be set through setLayoutRes before the first row is created, since
     * onCreateItemViewHolder inflates it directly.
     */
    private int layoutRes;

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutRes, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, User user) {
        // Other holder types are skipped silently, so only rows created by this adapter get bound.
        if (holder instanceof Holder) {
            Holder h = (Holder) holder;
            h.bind(position, user);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView status;
        private View divider;

        public Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.lc_listitem_im_user_icon);
            name = (TextView) itemView.findViewById(R.id.lc_listitem_im_user_name);
            status = (TextView) itemView.findViewById(R.id.lc_listitem_im_user_status);
            // Some item layouts may omit the divider, which is why bind checks it for null.
            divider = itemView.findViewById(R.id.lc_listitem_im__user_divider);
        }

        public void bind(int position, User user) {
            name.setText(user.getNickname());

            int backgroundResId;
            String statusText;
            int textColor;
            // Unread messages take priority over the online state, so an offline user with unread
            // messages still shows the unread badge.
            if (user.isFlagged()) {
                statusText = "未读";
                textColor = 0xFFC02D2D;
                backgroundResId = R.drawable.lc_im_unread_bg_1;
            } else {
                // Only OFFLINE maps to the second badge; every other state, including null, falls
                // through to the third.
                if (user.getState() == UserState.OFFLINE) {
                    statusText = "咨询";
                    textColor = 0xFF33B169;
                    backgroundResId = R.drawable.lc_im_unread_bg_2;
                } else {
                    statusText = "留言";
                    textColor = 0xFFEF7438;
                    backgroundResId = R.drawable.lc_im_unread_bg_3;
                }
            }
            status.setText(statusText);
            status.setTextColor(textColor);
            status.setBackgroundResource(backgroundResId);

            // The first row hides its divider so the list has no line above the top item.
            if (divider != null) {
                divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
