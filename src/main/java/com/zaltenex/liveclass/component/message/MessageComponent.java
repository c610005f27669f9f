/*
 * Once attached, listens on RxBus for ReSendMessageEvent and asks the IM MessageService to resend
 * the named message by type, id and conversation id.
 */
package com.zaltenex.liveclass.component.message;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.MessageService;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.message.message.ReSendMessageEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessageComponent extends BaseComponent {
	@Override
	public ComponentType getType() {
		return ComponentType.Message;
	}

	@Override
	protected void onAttached() {
		// The subscription lasts until observeEvents() emits, and each callback runs on the
		// Android main thread.
		RxBus.getDefault().toObservable(ReSendMessageEvent.class)
				.takeUntil(observeEvents())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ReSendMessageEvent>() {
					@Override
					public void call(ReSendMessageEvent event) {
						// The IM service is looked up on every event rather than cached; if none
						// is available, the resend is dropped without notice.
						MessageService messageService = (MessageService) getService(ServiceType.IM);
						if (messageService != null) {
							messageService.resendMessage(event.getType(), event.getMessageId(), event.getConversationId());
						}
					}
				});
	}

	@Override
	protected void onDestroy() {

	}
}
