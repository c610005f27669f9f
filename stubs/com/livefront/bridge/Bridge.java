/*
 * Stand-in for livefront's Bridge (com.livefront:bridge, not served by any registry), which keeps
 * a screen's saved state out of the system's Bundle: this one hands the state straight to
 * android-state's StateSaver (the served library the screens' @State fields are for), in the
 * Bundle itself.
 */
package com.livefront.bridge;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;

public class Bridge {

    /** Puts the target's @State fields back from the saved state (none when state is null). */
    public static void restoreInstanceState(Object target, Bundle state) {
        if (state != null) {
            StateSaver.restoreInstanceState(target, state);
        }
    }

    /** Saves the target's @State fields into the outgoing state. */
    public static void saveInstanceState(Object target, Bundle state) {
        StateSaver.saveInstanceState(target, state);
    }

    /** Forgets what is kept for the target; the state lives in its Bundle, so there is nothing. */
    public static void clear(Object target) {
    }
}
