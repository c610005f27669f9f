/*
 * Controls mixing: start from a URL with two flags and a loop count, pause, resume and stop, and
 * read or set position, volume and loop.
 */
package sg.bigo.opensdk.api;

public interface IAudioMixManager {
    int getMixDuration(int i);

    int getMixPosition();

    int getMixCount();

    int getMixVolume();

    int getMixLevel(int i);

    void setMixLoop(int loopCount);

    void setMixPosition(int volume);

    void setMixVolume(int volume);

    void startMixing(String url, boolean enable, boolean repeat, int loop);

    void pauseMixing();

    void resumeMixing();

    void stopMixing();
}
