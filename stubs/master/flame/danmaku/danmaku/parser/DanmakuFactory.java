/* Stand-in for the DanmakuFlameMaster bullet-comment renderer, which no registry serves: only what the class screen calls. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    /** A new comment of the type (1: scrolling right to left). */
    public BaseDanmaku createDanmaku(int type) {
        // This stub ignores the type and never returns null, unlike the library's factory.
        return new BaseDanmaku();
    }
}
