/*
 * Event carrying one HandUpState value (None, Up, Down or Disable), stored in a field set by the
 * constructor.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.handup.model.HandUpState;

public class OnHandUpStateChangedEvent extends BaseEvent {
	private HandUpState state;

	public OnHandUpStateChangedEvent(HandUpState state) {
		this.state = state;
	}
}
