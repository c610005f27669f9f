/*
 * Payload-free bus event that makes SharePresenter open the share dialog.
 */
package com.zaltenex.liveclass.module.share.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowShareEvent extends BaseEvent {
}
