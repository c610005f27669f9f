/*
 * Tracks phone-call and wired-headset state for a player and reports changes to one
 * PhoneAndHeadsetStateListener. Call state arrives from TelephonyManager call-state callbacks
 * after startPhoneStateListening, from audio-focus changes after acquireAudioFocus, and from
 * direct syncCallState calls. All of these go through setCallActive and setCallInactive, which
 * flip callActive under lock and notify only on a real transition. Headset plug and becoming-noisy
 * broadcasts, received after registerHeadsetReceiver, are forwarded as connect or disconnect
 * without storing any state. Each register, start and acquire method has a matching unregister,
 * stop or abandon method that the caller must pair with it.
 */
package io.vov.vitamio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PhoneAndHeadsetListener {
    private final String tag = "PhoneListener";
    /**
     * Fetched again from the context by the audio methods whenever it is null.
     */
    private AudioManager audioManager = null;
    private Context context = null;
    private PhoneAndHeadsetStateListener stateListener;
    /**
     * Focus gain is treated as the end of a call, while permanent or transient loss re-reads the
     * telephony call state; other focus changes, such as ducking, are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // GAIN事件，说明所有audiofocus已经回到当前app
                onAudioFocusGained();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // LOSS，失去AudioFocus
                syncCallState();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // 暂时性丢失AudioFocus，并会很快再次获得
                syncCallState();
            }
        }
    };
    private boolean wiredHeadsetFlag = false;
    /**
     * Set true whether or not the request was granted, so that abandonAudioFocus runs only after a
     * request was made.
     */
    private boolean focusRequested = false;
    /**
     * True only when listen() did not throw; stopPhoneStateListening checks it before
     * unregistering.
     */
    private boolean phoneStateListening = false;
    /**
     * Ringing and off-hook both count as an active call, and idle ends it.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                setCallActive();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                setCallActive();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                setCallInactive();
                break;
            }
        }
    };
    /**
     * A zero-length array used only as the monitor guarding callActive.
     */
    private byte[] lock = new byte[0];
    private boolean callActive = false;

    /**
     * 消息接收器
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) { // 有线耳机状态已改变
                // A "state" extra of 0 means unplugged; a missing extra also defaults to 0 and is
                // reported as a disconnect.
                if (intent.getIntExtra("state", 0) == 0) {
                    // 无耳机
                    notifyHeadsetDisconnected();
                } else {
                    // 有耳机
                    notifyHeadsetConnected(context);
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // Becoming noisy is reported as a disconnect without checking any extra.
                notifyHeadsetDisconnected();
            }
        }
    };

    public PhoneAndHeadsetListener(Context context) {
        super();
        this.context = context;
        this.audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * notify call ends
     */
    private void notifyCallEnded() {
        if (stateListener != null) {
            stateListener.onCallEnded();
        }
    }

    /**
     * notify call starts
     */
    private void notifyCallStarted() {
        if (stateListener != null) {
            stateListener.onCallStarted();
        }
    }

    private boolean isWiredHeadsetConnected() {
        if (audioManager == null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        // Returns false when no AudioManager can be obtained.
        if (audioManager == null) {
            return false;
        }
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * notify headset is disconnected
     */
    private void notifyHeadsetDisconnected() {
        if (stateListener != null) {
            stateListener.onHeadsetDisconnected();
        }
    }

    /**
     * set call status to inactive
     */
    private void setCallInactive() {
        // Returns early if no call is active, so repeated idle events yield one onCallEnded; the
        // listener is notified outside the lock.
        synchronized (lock) {
            if (!callActive) {
                return;
            }
            callActive = false;
        }
        notifyCallEnded();
    }

    /**
     * set call status to active
     */
    private void setCallActive() {
        // Ringing followed by off-hook sets the flag once, so that sequence produces a single
        // onCallStarted.
        synchronized (lock) {
            if (callActive) {
                return;
            }
            callActive = true;
        }
        notifyCallStarted();
    }

    public void syncCallState() {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Polls the current state; idle, or a missing TelephonyManager, goes to onCallIdle,
            // which has an empty body, so callActive is not cleared here.
            int callState = tm.getCallState();
            switch (callState) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                setCallActive();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                setCallActive();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                onCallIdle();
                break;
            }
        } else {
            onCallIdle();
        }
    }

    private void onCallIdle() {
    }

    /**
     * register headset receiver
     */
    public void registerHeadsetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering can deliver the current plug
        // state at once and fire a connect or disconnect callback.
        this.context.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * start listening phone state
     */
    public void startPhoneStateListening() {
        TelephonyManager tmgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tmgr != null) {
            try {
                // Any exception from listen(), for example a permission failure, leaves listening
                // marked off; with no TelephonyManager the flag is not changed.
                int events = PhoneStateListener.LISTEN_CALL_STATE;
                tmgr.listen(phoneStateListener, events);
                phoneStateListening = true;
            } catch (Exception e) {
                phoneStateListening = false;
            }
        }
    }

    /**
     * acquire audio focus
     */
    public void acquireAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        // Requests lasting focus for the music stream; the returned grant result is not checked.
        audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        focusRequested = true;
    }

    /**
     * unregister headset receiver
     */
    public void unregisterHeadsetReceiver() {
        try {
            // Exceptions such as unregistering a receiver that was never registered are caught and
            // printed.
            this.context.unregisterReceiver(headsetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stop phone state listening
     */
    public void stopPhoneStateListening() {
        TelephonyManager tmgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Skips unregistering when listening never started or already stopped.
        if (tmgr != null && phoneStateListening) {
            tmgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListening = false;
        }
    }

    public boolean isCallActive() {
        synchronized (lock) {
            return callActive;
        }
    }

    /**
     * Notify audioFocus has changed to GAIN event
     */
    public void onAudioFocusGained() {
        // Public, so callers can also force the call state to inactive, with one onCallEnded if a
        // call was active.
        setCallInactive();
    }

    /**
     * abandon audio focus
     */
    public void abandonAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        // Abandons focus only after a request, then clears the flag so a second call does nothing.
        if (focusRequested) {
            audioManager.abandonAudioFocus(audioFocusListener);
            focusRequested = false;
        }
    }

    /**
     * notify headset is connected
     */
    private void notifyHeadsetConnected(Context context) {
        if (stateListener != null) {
            stateListener.onHeadsetConnected();
        }
    }

    /**
     * set state listener for notifying state changes for phone and headset
     */
    public void setStateListener(PhoneAndHeadsetStateListener stateListener) {
        // Holds a single listener; a new one replaces the previous one, and null silences every
        // notification.
        this.stateListener = stateListener;
    }

    public static final String ALARM_ALERT_ACTION = "com.android.alarmclock.ALARM_ALERT";

    public interface PhoneAndHeadsetStateListener {
        /**
         * headset is disconnected
         */
        public void onHeadsetDisconnected();

        /**
         * headset is connected
         */
        public void onHeadsetConnected();

        /**
         * call started
         */
        public void onCallStarted();

        /**
         * call ended
         */
        public void onCallEnded();
    }

}
