package sg.bigo.opensdk.api.struct;

import android.opengl.GLSurfaceView;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the view a user's video is drawn into, with the render mode; it keeps them and draws nothing.
 */
public class BigoVideoCanvas {
    public final long uid;
    public final GLSurfaceView view;
    public final int renderMode;

    public BigoVideoCanvas(long uid, GLSurfaceView view) {
        this(uid, view, 0);
    }

    public BigoVideoCanvas(long uid, GLSurfaceView view, int renderMode) {
        this.uid = uid;
        this.view = view;
        this.renderMode = renderMode;
    }
}
