/*
 * Turns incoming room chat messages into danmaku calls on an attached view, and passes enable or
 * disable events from the RxBus to it. The constructor registers a chat listener and an event
 * subscription. attachView and detachView only swap the view reference, so messages or events that
 * arrive while no view is attached are dropped rather than queued. destroy removes the chat
 * listener, and the subscription ends through takeUntil when the presenter's getObservable()
 * stream emits.
 */
package com.zaltenex.liveclass.module.danmaku.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.content.ContentType;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.component.chat.RoomChatComponent;
import com.zaltenex.liveclass.component.chat.RoomChatListener;
import com.zaltenex.liveclass.component.chat.RoomChatListenerImpl;
import com.zaltenex.liveclass.module.danmaku.message.OnDanmakuEnableChangedEvent;

import java.util.List;

import rx.functions.Action1;

public class DanmakuPresenter extends RxPresenter implements DanmakuContract.Presenter {
    private DanmakuContract.View view;

    private RoomChatComponent chatComponent;
    private RoomChatListener chatListener;

    public DanmakuPresenter(RoomChatComponent chatComponent) {
        super();

        this.chatComponent = chatComponent;

        // Only the batch callback is overridden, and each message in a batch goes through the same
        // filtering one at a time.
        chatListener = new RoomChatListenerImpl() {
            @Override
            public void onMessagesReceived(List<Message> messages) {
                for (Message msg : messages) {
                    showMessageAsDanmaku(msg);
                }
            }
        };
        this.chatComponent.addRoomChatListener(chatListener);

        RxBus.getDefault()
                .toObservable(OnDanmakuEnableChangedEvent.class)
                .takeUntil(getObservable())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onEnableChanged((OnDanmakuEnableChangedEvent) o);
                    }

                    public void onEnableChanged(OnDanmakuEnableChangedEvent event) {
                        // An event that arrives while no fragment is attached is ignored, and
                        // nothing stores the flag for a later attach.
                        if (view != null) {
                            view.setDanmakuEnabled(event.getEnabled());
                        }
                    }
                });
    }

    @Override
    public void attachView(DanmakuContract.View v) {
        view = v;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        chatComponent.removeRoomChatListener(chatListener);
        chatListener = null;
    }

    private void showMessageAsDanmaku(Message msg) {
        if (view == null || msg == null) {
            return;
        }

        if (msg.getContentType() != ContentType.TEXT) {
            return;
        }

        int[] danmakuRandColor = {
                0xFFFFFFFF, 0xFFFFFF00, 0xFF00FFFF, 0xFFFF8800
        };

        User sender = msg.getSender();
        if (sender == null) return;

        // 学生随机取前三种颜色之一，其他角色固定使用第四种
        int colorIndex;
        // Math.random() lies in [0, 1), so students get an index from 0 to 2: for example 0.7 *
        // 3.0 = 2.1, which truncates to 2, so the fourth entry is never picked for them. Every
        // other role gets index 3.
        if (sender.getRole() == RoleType.STUDENT) {
            colorIndex = (int) (Math.random() * 3.0);
        } else {
            colorIndex = 3;
        }

        view.showDanmaku(sender.getNickname() + "" + msg.getText(), danmakuRandColor[colorIndex]);
    }
}
