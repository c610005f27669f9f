/* Stand-in for the DanmakuFlameMaster bullet-comment renderer, which no registry serves: only what the class screen calls. */
package master.flame.danmaku.danmaku.model;

/** The view's clock, in milliseconds since it started. */
public class DanmakuTimer {
    public long currMillisecond;
}
