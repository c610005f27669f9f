/*
 * Bus message with no payload, posted when the rank list turns visible.
 */
package com.zaltenex.liveclass.module.rank.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowRankListEvent extends BaseEvent {
}
