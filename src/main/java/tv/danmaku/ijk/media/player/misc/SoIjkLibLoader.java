package tv.danmaku.ijk.media.player.misc;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import tv.danmaku.ijk.media.player.IjkLibLoader;

/**
 * Routes IjkPlayer native library loading through SoLoader instead of System.loadLibrary.
 */
public class SoIjkLibLoader implements IjkLibLoader {

    /**
     * Uses the application context so a short-lived caller's context is not the one handed on.
     */
    public SoIjkLibLoader(Context context) {
        // Initialize SoLoader with the application context
        SoLoader.init(context.getApplicationContext(), false);
    }

    @Override
    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
        // Load the native library through SoLoader
        SoLoader.loadLibrary(libName);
    }
}
