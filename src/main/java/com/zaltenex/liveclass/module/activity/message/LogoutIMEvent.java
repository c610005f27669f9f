/*
 * Payload-free event; subscribers react to its type alone.
 */
package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class LogoutIMEvent extends BaseEvent {

}
