/*
 * Shows a list of users in a popup and reports which one was tapped. The constructor inflates the
 * caller's popup layout, finds its RecyclerView and wires a UserListAdapter that uses the caller's
 * item layout. setUsers fills the adapter. A tapped row comes back through onItemClick, which
 * looks the user up by position and hands it to the listener set with setOnUserClickListener.
 */
package com.zaltenex.liveclass.module.consultation.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.widget.PopupWindowExt;
import com.zaltenex.ghost.widget.WrapLinearLayoutManager;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.R;

import java.util.List;

/**
 * 用户列表弹窗
 */
public class UserListPopup extends PopupWindowExt implements BaseAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private UserListAdapter adapter;
    private OnUserClickListener listener;

    public UserListPopup(Context context, int popupLayoutRes, int itemLayoutRes) {
        // Inflated without a parent, so the root gets no layout params from a container; the next
        // step sets WRAP_CONTENT explicitly.
        View contentView = LayoutInflater.from(context).inflate(
                popupLayoutRes, null, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);

        // Precondition: popupLayoutRes must contain a RecyclerView with this id.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.lc_popup_im_user_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(context));
        adapter = new UserListAdapter();
        adapter.setLayoutRes(itemLayoutRes);
        adapter.setItemClickable(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<User> users) {
        adapter.setData(users);
    }

    @Override
    public void onItemClick(int position, View view) {
        // A tap with no listener set is ignored; the position is resolved against the adapter's
        // current data.
        if (listener != null) {
            User user = adapter.getItem(position);
            listener.onUserClick(user);
        }
    }

    /**
     * 用户单击监听器
     */
    public interface OnUserClickListener {
        void onUserClick(User user);
    }
}
