/*
 * Checks how the room chat component sends a student's message through the IM service and applies
 * the teacher's room rules. FedIM replaces native login and send with stubs that record each sent
 * text and its client id. Its helpers feed in the server's callbacks: the login result, the room
 * chat settings and send confirmations. Messages and tips reach the test through
 * onMessagesReceived, in the order the component reports them.
 */
package com.zaltenex.liveclass.component.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltenex.im.MessageService;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageStatus;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.liveclass.base.service.ServiceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    /** The IM connection as the test plays it: what is sent is kept, what the server says is fed in. */
    private static class FedIM extends MessageService {
        final List<String> sent = new ArrayList<>();
        /**
         * Kept in step with sent, so index i in each list belongs to the same send; confirm looks
         * up a client id by that index.
         */
        final List<String> clientIds = new ArrayList<>();

        FedIM() {
            super(RoleType.STUDENT);
        }

        /**
         * Login never reaches native code. The server's answer arrives only when loggedIn is
         * called.
         */
        @Override
        protected void nativeLogin(long context, long account, long appUid, String token, long sid, long subSid) {
        }

        @Override
        protected void nativeSendText(long context, int type, long toUid, String clientId, String text) {
            sent.add(text);
            clientIds.add(clientId);
        }

        /** What the server answers: login, the room's rules, a sent message's id. */
        void loggedIn() {
            onLogin(true);
        }

        void rules(boolean roomChatDisabled, long maxLength) {
            // Only the disabled flag and the maximum length vary here; the other three arguments
            // stay false, 0 and 0.
            onRoomChatSetting(roomChatDisabled, false, 0, 0, maxLength);
        }

        void confirm(int sentIndex, long messageId) {
            // The confirmation is matched to its message by client id. This is how a SENDING
            // message becomes SEND_SUCCESS with the server's id.
            onMessageSent(clientIds.get(sentIndex), messageId, 0, true);
        }
    }

    @Test
    public void aStudentsRoomMessageGoesOutUnderTheTeachersRules() {
        FedIM im = new FedIM();
        RoomChatComponent chat = new RoomChatComponent();
        // Only the IM service is supplied; every other type looks up null.
        chat.attachServices(type -> type == ServiceType.IM ? im : null);
        final List<CharSequence> shown = new ArrayList<>();
        final List<Message> got = new ArrayList<>();
        chat.addRoomChatListener(new RoomChatListenerImpl() {
            @Override
            public void onMessagesReceived(List<Message> messages) {
                got.addAll(messages);
                for (Message message : messages) {
                    shown.add(message.getText());
                }
            }
        });

        // Before login the send fails, and a failure tip is reported as a received message.
        assertFalse(chat.sendMessage("hi"));
        assertEquals("消息发送失败", shown.get(0).toString());

        im.login(5, 77, "token", 1001, 2002);
        im.loggedIn();
        im.rules(false, 10);
        // Earlier tips are cleared so that index 0 holds the next message.
        shown.clear();

        assertTrue(chat.sendMessage("hello"));
        assertEquals("[hello]", im.sent.toString());
        assertEquals("hello", shown.get(0).toString());
        // The echoed message stays SENDING until the server confirms it.
        assertEquals(MessageStatus.SENDING, got.get(got.size() - 1).getStatus());
        im.confirm(0, 42);
        assertEquals(MessageStatus.SEND_SUCCESS, got.get(got.size() - 1).getStatus());
        assertEquals(42, got.get(got.size() - 1).getMessageId());

        // Twenty characters against a limit of 10 are refused, and the tip names the limit.
        assertFalse(chat.sendMessage("this is far too long"));
        assertEquals("老师限制每次发言最多 [10] 字", shown.get(1).toString());

        // Disabling room chat reports its own tip at once, before any send is tried.
        im.rules(true, 10);
        assertEquals("老师屏蔽了上课发言", shown.get(2).toString());
        assertFalse(chat.sendMessage("again"));
        // Only hello ever reached the server; the too-long send and the send while chat was
        // disabled were both stopped before nativeSendText.
        assertEquals(1, im.sent.size());
        chat.destroy();
    }
}
