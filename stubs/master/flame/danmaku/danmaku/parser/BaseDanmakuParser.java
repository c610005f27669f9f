/* Stand-in for the DanmakuFlameMaster bullet-comment renderer, which no registry serves: only what the class screen calls. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

/** Gives the comments a view starts with, and the screen they are drawn on. */
public abstract class BaseDanmakuParser {
    private IDisplayer displayer;

    protected abstract IDanmakus parse();

    /**
     * This stub parses anew on each call; the library keeps the first result.
     */
    public IDanmakus getDanmakus() {
        return parse();
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public IDisplayer getDisplayer() {
        return displayer;
    }
}
