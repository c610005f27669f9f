// Stand-in for ijkplayer's player interface (tv.danmaku.ijk.media.player), which no registry
// serves: only what the edu class's small live window calls.
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

public interface IMediaPlayer {
    void setDisplay(SurfaceHolder holder);

    /**
     * Declares no checked exception, unlike ijkplayer, whose setDataSource declares IOException.
     */
    void setDataSource(String path);

    void prepareAsync();

    void start();

    void stop();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
