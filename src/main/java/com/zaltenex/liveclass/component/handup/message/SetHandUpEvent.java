/*
 * Event carrying one boolean hand-up flag, fixed at construction and read through isHandUp.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SetHandUpEvent extends BaseEvent {
	private boolean handUp;

	public SetHandUpEvent(boolean handUp) {
		this.handUp = handUp;
	}

	public boolean isHandUp() {
		return handUp;
	}
}
