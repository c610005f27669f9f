/*
 * Controls local and remote audio: starting and stopping, muting, echo cancellation, recording,
 * routing to the speakerphone, rates, channels, gains and volume reporting, plus observer
 * registration and two state queries.
 */
package sg.bigo.opensdk.api;

import java.util.Map;

public interface IAudioManager {
    void startAudio();

    void stopAudio();

    void enableLoopback(boolean mute);

    void enableAudio(boolean enable);

    void muteLocalAudio(boolean mute);

    /**
     * Remote streams are addressed by long uid, as in getUserVolume.
     */
    void muteRemoteAudioStream(long uid, boolean mute);

    void enableEchoCancellation(boolean cancel);

    void enableRecording(boolean enableOrDisableRecording);

    void setAudioMode(int mode);

    void setAudioEnabled(boolean mute);

    void setAudioSessionEnabled(boolean enable);

    void setAudioSource(int source);

    void setAudioProfile(int profile, int scenario);

    /**
     * Some setters return an int while others return nothing, and the interface alone does not fix
     * what the int means.
     */
    int setAudioChannels(int channels, int level);

    int setAudioSampleRate(int samplerate);

    int setPlaybackGain(int volume);

    int setAudioRates(int recordRate, int playRate);

    int getAudioVolumeLevel(int user, int type);

    void enableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    void setRecordingGain(int volume);

    void setSpeakerphoneEnabled(boolean enable);

    int setDefaultAudioRouteToSpeakerphone(boolean defaultToSpeaker);

    int registerAudioFrameObserver(IAudioFrameObserver observer);

    int setRecordingVolume(double volume);

    void setVolumeLevel(int volume);

    /**
     * Takes a whole map of Integer keys to Integer volumes at once, beside the single-value
     * setVolumeLevel.
     */
    void setVolumeMap(Map<Integer, Integer> volumes);

    int getUserVolume(long uid);

    int getAudioLevel(int i);

    boolean isMicrophoneEnabled();

    boolean isPlaying();
}
