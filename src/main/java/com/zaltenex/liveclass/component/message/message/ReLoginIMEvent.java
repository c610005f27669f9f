/*
 * Payload-free event; receiving it is the whole message.
 */
package com.zaltenex.liveclass.component.message.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ReLoginIMEvent extends BaseEvent {
	public ReLoginIMEvent() {
	}
}
