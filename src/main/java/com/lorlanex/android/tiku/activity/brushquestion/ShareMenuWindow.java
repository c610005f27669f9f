/*
 * A bottom popup that inflates the share menu layout and routes all four buttons to one click
 * handler. The constructor wires the buttons and keeps the more button so it can be hidden later.
 * show places the window at the bottom of the given parent, and onClick closes it before reporting
 * the choice.
 */
package com.lorlanex.android.tiku.activity.brushquestion;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlanex.android.platform.widgets.HqPopupWindow;
import com.lorlanex.android.tiku.R;

/**
 * The share menu at the bottom of a screen: WeChat moments, WeChat and more. A choice closes the
 * menu and hands the chosen view's id (R.id.share_friend_circle, share_wechat or share_more) to
 * the listener; cancel only closes it.
 */
public class ShareMenuWindow extends HqPopupWindow implements View.OnClickListener {

    public interface OnShareMenuSelectListener {
        void onShareMenuSelected(int menuId);
    }

    private final OnShareMenuSelectListener listener;
    /**
     * The same view as the share_more button, found a second time so setExtraOptionVisible can
     * hide it; GONE also frees the space it took.
     */
    private final View extraOptions;

    public ShareMenuWindow(Context context, OnShareMenuSelectListener listener) {
        super(context);
        this.listener = listener;
        View content = LayoutInflater.from(context).inflate(R.layout.window_share_menu, null);
        content.findViewById(R.id.share_friend_circle).setOnClickListener(this);
        content.findViewById(R.id.share_wechat).setOnClickListener(this);
        content.findViewById(R.id.share_more).setOnClickListener(this);
        content.findViewById(R.id.share_cancel).setOnClickListener(this);
        extraOptions = content.findViewById(R.id.share_more);
        setContentView(content);
        // -1 and -2 are the layout parameters' MATCH_PARENT and WRAP_CONTENT: full width, and the
        // content's own height.
        setWidth(-1);
        setHeight(-2);
        setOutsideTouchable(true);
    }

    /** Shows or hides the options beyond WeChat (the "more" entry). */
    public void setExtraOptionVisible(boolean visible) {
        extraOptions.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A menu that is not cancelable stays open on a touch outside it. */
    public void setCancelable(boolean cancelable) {
        setOutsideTouchable(cancelable);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the menu is gone whatever the listener does; a null listener or the
        // cancel button ends here.
        dismiss();
        if (v.getId() != R.id.share_cancel && listener != null) {
            listener.onShareMenuSelected(v.getId());
        }
    }
}
