package com.zaltenex.edu.module.goods.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The delivery address dialog was closed.
 */
public class CloseAddressEvent extends BaseEvent {
}
