/*
 * Marker event with no fields beyond those of BaseEvent.
 */
package com.zaltenex.edu.module.signin.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowSignInEvent extends BaseEvent {

}
