/*
 * Grouped dialog that passes the screen orientation to an optional listener. Joining a group
 * through setGroupManager also subscribes to orientation-change events on the shared RxBus, and
 * each event is forwarded to onOrientationChanged. removeFromGroup ends that subscription before
 * leaving the group. Every setContentView variant reports the current orientation right after the
 * content is set, so a listener set beforehand can lay out new content for the present
 * orientation.
 */
package com.zaltenex.liveclass.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.IGroupManager;
import com.zaltenex.liveclass.common.group.IGroupView;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;

import rx.Subscription;
import rx.functions.Action1;

public class FineDialog extends GroupDialog implements IGroupView {
    private OnOrientationListener orientationListener;
    private Subscription orientationSubscription;

    public FineDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setGroupManager(IGroupManager groupManager) {
        super.setGroupManager(groupManager);

        // The subscription is stored so removeFromGroup can end it; until then, events keep
        // reaching this dialog even while it is hidden.
        orientationSubscription = RxBus.getDefault().toObservable(OnScreenOrientationChangedEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // The raw Action1 receives an Object, so it is cast here before being forwarded.
                handleEvent((OnScreenOrientationChangedEvent) o);
            }

            public void handleEvent(OnScreenOrientationChangedEvent event) {
                onOrientationChanged(event.getScreenOrientation());
            }
        });
    }

    @Override
    public void removeFromGroup() {
        RxBus.unsubscribe(orientationSubscription);
        orientationSubscription = null;

        super.removeFromGroup();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onOrientationChanged(Orientation.getOrientation());
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        onOrientationChanged(Orientation.getOrientation());
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onOrientationChanged(Orientation.getOrientation());
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        // This listener receives both the bus events and the calls made after setContentView.
        // While it is null, onOrientationChanged does nothing.
        this.orientationListener = listener;
    }

    /**
     * Subclasses can override this to handle orientation themselves; the listener is called only
     * from this default body.
     */
    protected void onOrientationChanged(ScreenOrientation screenOrientation) {
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(this, screenOrientation);
        }
    }

    public interface OnOrientationListener {
        void onOrientationChanged(FineDialog dialog, ScreenOrientation screenOrientation);
    }
}
