/*
 * Turns each new room chat message into a bullet comment on the attached view, and switches bullet
 * comments on or off as enable events arrive. The chat listener is added in the constructor and
 * stays until destroy removes it. Messages that arrive while no view is attached are dropped, not
 * queued. Each comment is the sender's nickname, a full-width colon and the text, in a colour
 * chosen by the sender's role.
 */
package com.zaltenex.edu.module.danmaku.view;

import com.zaltenex.edu.component.chat.RoomChatComponent;
import com.zaltenex.edu.component.chat.RoomChatListener;
import com.zaltenex.edu.component.chat.RoomChatListenerImpl;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.im.content.ContentType;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.module.danmaku.message.OnDanmakuEnableChangedEvent;

import java.util.List;

/**
 * The edu class's bullet comments (the live class's DanmakuView): each room text message runs
 * across the video, students' in one of three colours, the teacher's and assistants' in a fourth.
 */
public class DanmakuPresenter extends EventPresenter
        implements com.zaltenex.liveclass.module.danmaku.view.DanmakuContract.Presenter {
    /**
     * Students get index 0, 1 or 2 at random; every other role gets index 3.
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFFFFFF00, 0xFF00FFFF, 0xFFFF8800};

    private com.zaltenex.liveclass.module.danmaku.view.DanmakuContract.View view;
    private final RoomChatComponent chatComponent;
    private final RoomChatListener chatListener;

    public DanmakuPresenter(RoomChatComponent chatComponent) {
        this.chatComponent = chatComponent;
        chatListener = new RoomChatListenerImpl() {
            @Override
            public void onNewMessages(List<Message> messages) {
                for (Message message : messages) {
                    showMessageAsDanmaku(message);
                }
            }
        };
        chatComponent.addListener(chatListener);
    }

    @Override
    public void attachView(com.zaltenex.liveclass.module.danmaku.view.DanmakuContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Without this removal, chat messages would keep reaching this presenter after it is
        // destroyed.
        chatComponent.removeListener(chatListener);
    }

    /**
     * attachView does not push the enabled state, so a view only learns of changes made while it
     * is attached.
     */
    public void onEventMainThread(OnDanmakuEnableChangedEvent event) {
        if (view != null) {
            view.setDanmakuEnabled(event.getEnabled());
        }
    }

    private void showMessageAsDanmaku(Message message) {
        // Only TEXT content becomes a comment; any other type, a null message or a missing view
        // returns here.
        if (view == null || message == null || message.getContentType() != ContentType.TEXT) {
            return;
        }
        User sender = message.getSender();
        if (sender == null) {
            return;
        }
        // Math.random() is in [0, 1), so multiplied by 3 and truncated it gives 0, 1 or 2; for
        // example, 0.7 becomes 2.1 and then 2.
        int color = sender.getRole() == RoleType.STUDENT ? COLORS[(int) (Math.random() * 3.0)] : COLORS[3];
        view.showDanmaku(sender.getNickname() + "：" + message.getText(), color);
    }
}
