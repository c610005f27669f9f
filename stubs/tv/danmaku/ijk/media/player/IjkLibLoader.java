// Stand-in for ijkplayer's loader hook (tv.danmaku.ijk.media.player), which no registry serves:
// how the player loads its native libraries.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
