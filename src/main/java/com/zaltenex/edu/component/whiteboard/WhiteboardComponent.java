/*
 * Keeps the latest allowed-operation lists that the whiteboard service reports, one for type 1 and
 * one for type 0, in public fields. A listener is added to the service in registerEvents and
 * removed in unregisterEvents. The class state delivered through onStateChanged gates that
 * listener, so lists are only taken while the class is On.
 */
package com.zaltenex.edu.component.whiteboard;

import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

public class WhiteboardComponent extends ClassStateComponent {

    /**
     * Each field holds the array reference the service passed in, and stays null until a report of
     * that type arrives while the class is On.
     */
    public int[] allowedOpListType1;
    public int[] allowedOpListType0;

    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;
    private ClassState classState;

    @Override
    protected void registerEvents() {
        super.registerEvents();
        whiteboardService = (WhiteboardService) getService(ServiceType.Whiteboard);
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onAllowedOPListChange(int type, int[] allowedOpList) {
                // Before the first onStateChanged, classState is null, so early reports are
                // dropped along with any that arrive while the class is not On.
                if (classState != ClassState.On) {
                    return;
                }

                // Report types other than 1 and 0 are ignored.
                if (type == 1) {
                    allowedOpListType1 = allowedOpList;
                } else if (type == 0) {
                    allowedOpListType0 = allowedOpList;
                }
            }
        };
        whiteboardService.addListener(whiteboardListener);
    }

    @Override
    protected void unregisterEvents() {
        super.unregisterEvents();
        // Relies on registerEvents having already set whiteboardService and whiteboardListener.
        whiteboardService.removeListener(whiteboardListener);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Whiteboard;
    }

    @Override
    protected void onStateChanged(ClassState classState) {
        this.classState = classState;
    }
}
