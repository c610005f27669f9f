package com.lorlanex.android.playercontroller.listener;

/**
 * 报名播放器进度条结果的接口
 */

public interface IOnTimerUpdateListener {
    /**
     * 监听播放器进度条的结果
     *
     * @param timer 当前播放时间
     */
    void onTimerUpdate(long timer);

}
