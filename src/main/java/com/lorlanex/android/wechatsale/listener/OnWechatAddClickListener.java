/*
 * Receives both the tapped view and the sale bean of its entry, so one listener can serve a whole
 * list of entries.
 */
package com.lorlanex.android.wechatsale.listener;

import android.view.View;

import com.velrono.data.server.wechatsale.entity.ISaleBean;

/**
 * Told when the user taps a sale entry's add button (to add the teacher or join the group).
 */
public interface OnWechatAddClickListener {

    void onWechatAddClick(View view, ISaleBean saleBean);
}
