/* Stand-in for the DanmakuFlameMaster bullet-comment renderer, which no registry serves: only what the class screen calls. */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
