/*
 * Carries no data; the event type alone is what subscribers react to.
 */
package com.zaltenex.liveclass.component.videoquality.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowPortraitVideoQualityEvent extends BaseEvent {
}
