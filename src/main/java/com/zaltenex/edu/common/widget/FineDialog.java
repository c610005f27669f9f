/*
 * Registration on the default EventBus happens in setGroupManager and is removed in unregister,
 * which release and destroy both reach. While it is registered, onEventMainThread gets each
 * OnScreenOrientationChangedEvent on the main thread. Each setContentView variant also passes the
 * current Orientation as soon as the view is set, so new content can be laid out at once. The
 * listener must be set before setContentView to get that first call.
 */
package com.zaltenex.edu.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.edu.common.group.GroupDialog;
import com.zaltenex.edu.common.group.IGroupManager;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * Group dialog of the class screen that hands the screen orientation to its listener: once its
 * content is set, and again on each orientation change the class screen posts while the dialog
 * is in its group.
 */
public class FineDialog extends GroupDialog {
    private OnOrientationListener orientationListener;

    public FineDialog(Context context) {
        super(context);
    }

    @Override
    public void setGroupManager(IGroupManager groupManager) {
        super.setGroupManager(groupManager);
        // The isRegistered check stops a second setGroupManager call from registering twice, which
        // EventBus treats as an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregister() {
        // Unsubscribes before the group's own unregister runs, so no orientation event reaches a
        // dialog that is leaving its group.
        EventBus.getDefault().unregister(this);
        super.unregister();
    }

    /** Leaves the group and stops following the orientation. */
    public void release() {
        unregister();
    }

    public void destroy() {
        // destroy and release take the same path; neither does more than unregister.
        release();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the content exists when the listener reacts to it.
        onOrientationChanged(Orientation.getOrientation());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onOrientationChanged(Orientation.getOrientation());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onOrientationChanged(Orientation.getOrientation());
    }

    /** A FineDialog stays where it is placed; the sign-in dialog asks for that explicitly. */
    public void disableDrag() {
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.orientationListener = listener;
    }

    public void onEventMainThread(OnScreenOrientationChangedEvent event) {
        // Passes on the orientation carried by the event, not a fresh Orientation reading.
        onOrientationChanged(event.getScreenOrientation());
    }

    protected void onOrientationChanged(ScreenOrientation screenOrientation) {
        // With no listener set, orientation changes are ignored.
        if (orientationListener != null) {
            orientationListener.onOrientationUpdate(this, screenOrientation);
        }
    }

    public interface OnOrientationListener {
        void onOrientationUpdate(FineDialog dialog, ScreenOrientation screenOrientation);
    }
}
