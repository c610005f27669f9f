/*
 * Event carrying an int behavior code for the start of a classroom behavior, set only at
 * construction.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnClassroomBehaviorBegin extends BaseEvent {

	private int behavior;

	public OnClassroomBehaviorBegin(int behavior) {
		this.behavior = behavior;
	}

	public int getBehavior() {
		return behavior;
	}
}
