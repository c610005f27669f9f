/*
 * Event carrying an int robot number, fixed when constructed and only readable afterwards through
 * its getter.
 */
package com.zaltenex.liveclass.component.robot.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnRobotNumberUpdateEvent extends BaseEvent {

    private int robotNumber;

    public OnRobotNumberUpdateEvent(int robotNumber) {
        this.robotNumber = robotNumber;
    }

    public int getRobotNumber() {
        return robotNumber;
    }
}
