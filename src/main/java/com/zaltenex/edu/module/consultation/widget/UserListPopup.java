/*
 * Shows a popup with a RecyclerView of users and turns a row tap into a call on an
 * OnUserClickListener. The constructor builds the content and adapter once; setUsers replaces the
 * rows and the caller shows the popup.
 */
package com.zaltenex.edu.module.consultation.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.PopupWindowExt;
import com.zaltenex.ghost.widget.WrapLinearLayoutManager;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.im.user.User;

import java.util.List;

public class UserListPopup extends PopupWindowExt implements BaseAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private UserListAdapter adapter;

    private OnUserClickListener itemClickListener;

    public UserListPopup(Context context, int popupLayoutResId, int itemLayoutResId) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View contentView = layoutInflater.inflate(popupLayoutResId, null, false);
        // Inflated without a parent, so layout params are set explicitly to wrap the content in
        // both directions.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);

        recyclerView = contentView.findViewById(R.id.lc_popup_im_user_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(context));
        adapter = new UserListAdapter();
        adapter.setLayoutResId(itemLayoutResId);
        // Rows are made clickable and routed to this popup's onItemClick.
        adapter.setItemClickable(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(int position, View view) {
        // With no listener set, taps are ignored and no user is looked up.
        if (itemClickListener != null) {
            // The row position is mapped back to the user through the adapter's current data.
            User user = adapter.getItem(position);
            itemClickListener.onUserClick(user);
        }
    }

    public void setUsers(List<User> users) {
        // Replaces the whole list; the adapter does the refresh.
        adapter.setData(users);
    }

    public interface OnUserClickListener {
        void onUserClick(User user);
    }
}
