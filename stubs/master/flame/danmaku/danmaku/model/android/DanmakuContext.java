/* Stand-in for the DanmakuFlameMaster bullet-comment renderer, which no registry serves: only what the class screen calls. */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import java.util.Map;

/** The settings of a comment view: speed, scale, lines, margins. */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public int maximumLines = 0;
    public int margin = 0;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * Style, duplicate merging, cache stuffer and overlap prevention are taken and ignored in this
     * stub, unlike DanmakuFlameMaster, which applies them.
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    /** Larger is slower. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        return this;
    }

    /** Lines per comment type; the scrolling type's count is kept. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        Integer scrolling = lines == null ? null : lines.get(1);
        maximumLines = scrolling == null ? 0 : scrolling;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabled) {
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }
}
