/*
 * Event with no payload; its class alone is the signal.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SwitchHandUpEvent extends BaseEvent {
	public SwitchHandUpEvent() {
	}
}
