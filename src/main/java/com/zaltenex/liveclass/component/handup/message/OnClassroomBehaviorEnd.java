/*
 * Counterpart event for the end of a classroom behavior, carrying the same kind of int code, set
 * once.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnClassroomBehaviorEnd extends BaseEvent {
	private int behavior;

	public OnClassroomBehaviorEnd(int behavior) {
		this.behavior = behavior;
	}

	public int getBehavior() {
		return behavior;
	}
}
