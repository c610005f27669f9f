package com.zaltenex.edu.module.goods.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Asks for the delivery address dialog to show.
 */
public class ShowAddressEvent extends BaseEvent {
}
