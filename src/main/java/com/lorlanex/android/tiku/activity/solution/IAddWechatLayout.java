/*
 * Implementers place the given banner view wherever their own layout chooses.
 */
package com.lorlanex.android.tiku.activity.solution;

import android.view.View;

/**
 * A solution page that takes the wechat sale banner into its own layout.
 */
public interface IAddWechatLayout {
    void addWechatLayout(View wechatLayout);
}
