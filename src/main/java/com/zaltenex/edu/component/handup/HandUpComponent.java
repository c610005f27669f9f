/*
 * Derives the local student's hand-up state from three inputs: the inherited class state, whether
 * classroom behavior 1 is in progress, and whether the user's uid is in the latest hand-up list.
 * Every event handler updates one input and then calls updateHandUpState, which recomputes the
 * state and posts OnHandUpStateChangedEvent only on a change. handUp and cancelHandUp just send
 * requests through SuiteService. The local state changes only when the resulting list or behavior
 * events arrive.
 */
package com.zaltenex.edu.component.handup;

import com.zaltenex.edu.CLog;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorBegin;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorEnd;
import com.zaltenex.edu.component.handup.message.OnHandUpStateChangedEvent;
import com.zaltenex.edu.component.handup.message.OnHandUpStudentChangedEvent;
import com.zaltenex.liveclass.component.handup.message.SetHandUpEvent;
import com.zaltenex.liveclass.component.handup.message.SwitchHandUpEvent;
import com.zaltenex.liveclass.component.handup.model.HandUpState;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

public class HandUpComponent extends ClassStateComponent {
    private boolean inClassroomBehavior = false;
    private boolean inHandUpStudentList = false;
    private HandUpState handUpState = HandUpState.None;

    /**
     * The rule is as follows. If the class is not On, the state is Disable. If it is On with the
     * behavior active, the state is Up when the user is in the list and Down when not. If it is On
     * with no behavior, the state is Disable. For example, On, active and not listed gives Down.
     */
    private void updateHandUpState() {
        HandUpState oldHandUpState = handUpState;
        if (getState() != ClassState.On) { // Class not start, not support hand up.
            handUpState = HandUpState.Disable;
        } else {
            if (inClassroomBehavior) {
                handUpState = inHandUpStudentList ? HandUpState.Up : HandUpState.Down;
            } else {
                handUpState = HandUpState.Disable;
            }
        }

        if (oldHandUpState != handUpState) {
            EventBus.getDefault().post(new OnHandUpStateChangedEvent(handUpState));
        }
    }

    @Override
    protected void onStateChanged(ClassState state) {
        // Clearing list membership when the class leaves On means a later restart cannot show Up
        // from an old list before a fresh one arrives.
        if (state != ClassState.On) {
            inHandUpStudentList = false;
        }
        updateHandUpState();
    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    @Override
    protected void onUninit() {
        super.onUninit();
    }

    /**
     * Any exception, including a missing service, is logged and swallowed, so the result is always
     * true and says nothing about success.
     */
    public boolean cancelHandUp() {
        try {
            SuiteService suiteService = (SuiteService) getService(ServiceType.Suite);
            suiteService.cancelHandup();
        } catch (Exception e) {
            CLog.debug("LC:HandUpComponent", "hand down with exception " + e.getMessage());
        }
        return true;
    }

    public boolean handUp() {
        try {
            SuiteService suiteService = (SuiteService) getService(ServiceType.Suite);
            suiteService.handup();
        } catch (Exception e) {
            CLog.debug("LC:HandUpComponent", "hand up with exception " + e.getMessage());
        }
        return true;
    }

    public boolean isHandUp() {
        return handUpState == HandUpState.Up;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.HandUp;
    }

    /**
     * The choice uses the derived state, so Down, Disable and None all lead to a hand-up request.
     */
    public boolean toggleHandUp() {
        if (isHandUp()) {
            cancelHandUp();
        } else {
            handUp();
        }
        return true;
    }

    public void onEventMainThread(OnClassroomBehaviorEnd event) {
        // Only behavior code 1 affects hand-up; other codes are ignored.
        if (event.getBehavior() == 1) {
            inClassroomBehavior = false;
            updateHandUpState();
        }
    }

    public void onEventMainThread(OnClassroomBehaviorBegin event) {
        if (event.getBehavior() == 1) {
            inClassroomBehavior = true;
            updateHandUpState();
        }
    }

    public void onEventMainThread(SwitchHandUpEvent event) {
        toggleHandUp();
    }

    public void onEventMainThread(SetHandUpEvent event) {
        if (event.isHandUp()) {
            handUp();
        } else {
            cancelHandUp();
        }
    }

    public void onEventMainThread(OnHandUpStudentChangedEvent event) {
        // If the uid lookup throws, this stays -1 and the loop compares the list against -1.
        long myYYUid = -1;
        try {
            myYYUid = getMyUid();
        } catch (Exception e) {
            CLog.debug("LC:HandUpComponent", "get my yy uid with exception: " + e.getMessage());
        }

        for (Long yyUid : event.getUids()) {
            // Each Long is unboxed for this comparison, so a null entry in the list would throw.
            if (yyUid == myYYUid) {
                inHandUpStudentList = true;
                updateHandUpState();
                return;
            }
        }

        // Reached when the uid is absent or the list is empty, which marks the user as not listed.
        inHandUpStudentList = false;
        updateHandUpState();
    }
}
