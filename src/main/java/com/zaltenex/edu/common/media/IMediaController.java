/*
 * Playback controller contract: show it, optionally for a timeout or once over a view, hide it,
 * attach a player and anchor view, enable it, query visibility.
 */
package com.zaltenex.edu.common.media;

import android.view.View;
import android.widget.MediaController;

/**
 * 媒体控制器接口
 */
public interface IMediaController {

    /**
     * 显示控制器
     */
    void show();

    /**
     * 显示一次性的控制器
     */
    void showOnce(View view);

    void show(int timeout);

    void hide();

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    boolean isShowing();
}
