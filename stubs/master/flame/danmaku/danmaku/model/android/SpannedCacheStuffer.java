/* Stand-in for the DanmakuFlameMaster bullet-comment renderer, which no registry serves: only what the class screen calls. */
package master.flame.danmaku.danmaku.model.android;

/** Draws comments whose text holds spans (the class's smileys). */
public class SpannedCacheStuffer extends BaseCacheStuffer {
}
