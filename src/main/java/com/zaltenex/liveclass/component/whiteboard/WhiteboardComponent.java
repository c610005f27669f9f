/*
 * Decides what the local user may do on the shared whiteboard and which tool is active. Three
 * inputs drive this: the permission the whiteboard service reports, the app reported in use, and
 * the slot the whiteboard sits in. Each change re-runs refreshTouchMode, which grants the reported
 * permission only in the main slot with the whiteboard or courseware app in use, and grants 0
 * otherwise. A permission change is posted on the bus and prunes the allowed tools, which may
 * reset the painting state and post that too, while tool requests from UpdatePaintingStateEvent
 * become service touch and drawing modes.
 */
package com.zaltenex.liveclass.component.whiteboard;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingTool;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnPaintingStateChangedEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnWhiteboardAppSlotChangedEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.UpdatePaintingStateEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.WhiteboardPermissionChangedEvent;
import com.zaltenex.whiteboard.WhiteboardAuth;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class WhiteboardComponent extends ClassStateComponent {

    private WhiteboardService service;
    private WhiteboardListener listener;
    private AppSlot appSlot;
    /**
     * Compared with AppId.WHITEBOARD and AppId.COURSEWARE, although it is filled from the event's
     * getUsingCount().
     */
    private int usingAppId;
    /**
     * Last permission the service reported. It is applied only when refreshTouchMode allows it, so
     * it survives periods when the effective permission is forced to 0.
     */
    private long pendingPermission = 0L;
    /**
     * Effective permission. It starts at -1 so the first updatePermission call, even with 0,
     * differs, posts an event and computes the tool set.
     */
    private long permission = -1L;
    /**
     * Current tool state. It is changed in place by update(), and getPaintingState() and
     * OnPaintingStateChangedEvent hand out this same instance.
     */
    private PaintingState paintingState = new PaintingState(false, PaintingTool.None);

    @Override
    protected void onAttached() {
        super.onAttached();
        service = (WhiteboardService) getService(ServiceType.Whiteboard);
        // The service callback only records the value; refreshTouchMode decides whether it takes
        // effect.
        listener = new WhiteboardListenerImpl() {
            @Override
            public void onPermissionChanged(long permission) {
                pendingPermission = permission;
                refreshTouchMode();
            }
        };
        service.addListener(listener);
        // Each bus subscription is bounded by takeUntil(observeEvents()). Each handler stores its
        // input before calling refreshTouchMode, so the decision always uses the latest slot, app
        // and permission together.
        RxBus.getInstance().toObservable(OnAppUsingEvent.class).takeUntil(observeEvents())
                .subscribe(new Action1<OnAppUsingEvent>() {
                    @Override
                    public void call(OnAppUsingEvent event) {
                        usingAppId = event.getUsingCount();
                        refreshTouchMode();
                    }
                });
        RxBus.getInstance().toObservable(OnWhiteboardAppSlotChangedEvent.class).takeUntil(observeEvents())
                .subscribe(new Action1<OnWhiteboardAppSlotChangedEvent>() {
                    @Override
                    public void call(OnWhiteboardAppSlotChangedEvent event) {
                        appSlot = event.getAppSlot();
                        refreshTouchMode();
                    }
                });
        RxBus.getInstance().toObservable(UpdatePaintingStateEvent.class).takeUntil(observeEvents())
                .subscribe(new Action1<UpdatePaintingStateEvent>() {
                    @Override
                    public void call(UpdatePaintingStateEvent event) {
                        // The service is reconfigured only when the requested state differs from
                        // the stored one. A painting request with None sets touch mode 1 and
                        // leaves the drawing type as it was.
                        if (!paintingState.equals(event.getPaintingState())) {
                            boolean painting = event.getPaintingState().isPainting();
                            PaintingTool tool = event.getPaintingState().getTool();
                            if (painting) {
                                if (tool == PaintingTool.Erase) {
                                    // 擦除
                                    service.setTouchMode(2);
                                } else if (tool == PaintingTool.Text) {
                                    // 文字
                                    service.setTouchMode(4);
                                } else {
                                    // 笔画
                                    service.setTouchMode(1);
                                    if (tool == PaintingTool.Ellipse) {
                                        // 椭圆
                                        service.setDrawingType(2);
                                    } else if (tool == PaintingTool.Rectangle) {
                                        // 矩形
                                        service.setDrawingType(1);
                                    } else if (tool == PaintingTool.Brush) {
                                        // 自由画笔
                                        service.setDrawingType(0);
                                    }
                                }
                            } else {
                                // 未绘制
                                service.setTouchMode(3);
                            }
                        }
                        // Runs even when the state is unchanged; in that case update() returns
                        // false and nothing is posted.
                        updatePaintingState(event.getPaintingState());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        service.removeListener(listener);
    }

    @Override
    protected void onStateChanged(ClassState state) {
        // When the class ends, the effective permission drops to 0 but pendingPermission is kept.
        // A later refreshTouchMode in the main slot with a whiteboard app in use can therefore
        // grant it again.
        if (state == ClassState.After) {
            updatePermission(0L);
        }
    }

    private void updatePaintingState(PaintingState paintingState) {
        // update() copies the new values into the existing object and reports whether anything
        // changed, so listeners get one event per real change.
        if (this.paintingState.update(paintingState)) {
            RxBus.getInstance().post(new OnPaintingStateChangedEvent(this.paintingState));
        }
    }

    public PaintingState getPaintingState() {
        return paintingState;
    }

    private void refreshTouchMode() {
        // Any slot other than Main, including a null slot before the first slot event, revokes
        // permission and sets touch mode 3. An app in use other than the two listed below does the
        // same.
        if (appSlot != AppSlot.Main) {
            updatePermission(0L);
            service.setTouchMode(3);
        } else if (usingAppId == AppId.WHITEBOARD || usingAppId == AppId.COURSEWARE) {
            // Sets no touch mode. The current mode is kept, and tools are pruned through
            // updatePermission only if the permission changed.
            updatePermission(pendingPermission);
        } else {
            updatePermission(0L);
            service.setTouchMode(3);
        }
    }

    private void updatePermission(long permission) {
        // Repeating the same value does nothing. The field is assigned before posting, so
        // listeners that call getPermission see the new value.
        if (this.permission != permission) {
            this.permission = permission;
            RxBus.getInstance().post(new WhiteboardPermissionChangedEvent(permission));
            updateAvailableTools(permission);
        }
    }

    public long getPermission() {
        return permission;
    }

    /**
     * Rebuilds the allowed tools from the permission flags. If the current tool is no longer
     * allowed, it switches to a non-painting state with a default tool, chosen as brush first,
     * then eraser, then text. Example: if hasFlag accepts 8 and 4 but not 2, Erase and Text are
     * allowed and Erase becomes the default, so a current Brush becomes (false, Erase).
     */
    private void updateAvailableTools(long permission) {
        // The Integer values are never read; only the keys matter.
        Map<PaintingTool, Integer> availableTools = new HashMap<>();
        PaintingTool defaultTool = null;
        if (WhiteboardAuth.hasFlag(permission, 2L)) {
            availableTools.put(PaintingTool.Brush, 1);
            availableTools.put(PaintingTool.Ellipse, 1);
            availableTools.put(PaintingTool.Rectangle, 1);
            defaultTool = PaintingTool.Brush;
        }
        if (WhiteboardAuth.hasFlag(permission, 8L)) {
            availableTools.put(PaintingTool.Erase, 1);
            if (defaultTool == null) {
                defaultTool = PaintingTool.Erase;
            }
        }
        if (WhiteboardAuth.hasFlag(permission, 4L)) {
            availableTools.put(PaintingTool.Text, 1);
            if (defaultTool == null) {
                defaultTool = PaintingTool.Text;
            }
        }
        // None is never a key, so a None tool is replaced by the default whenever one exists. With
        // no flags the state becomes (false, None), which posts nothing if it already was that.
        // This path changes only the stored state and does not call setTouchMode.
        if (!availableTools.containsKey(paintingState.getTool())) {
            if (defaultTool != null) {
                updatePaintingState(new PaintingState(false, defaultTool));
            } else {
                updatePaintingState(new PaintingState(false, PaintingTool.None));
            }
        }
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Whiteboard;
    }
}
