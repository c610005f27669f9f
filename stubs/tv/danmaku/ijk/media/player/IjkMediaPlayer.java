// Stand-in for ijkplayer's native player (tv.danmaku.ijk.media.player), an engine that no
// registry serves. It keeps the stream it is given and its state; it decodes nothing, so it
// never reports itself prepared and shows no picture.
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {
    private String dataSource;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;

    /**
     * Empty here, so no native library loads; ijkplayer loads its libraries through the given
     * loader.
     */
    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    public static void native_profileBegin(String libName) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public void release() {
        playing = false;
        onPreparedListener = null;
        onErrorListener = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
