/*
 * Checks the private conversation between a student and an assistant over one IM service. FedIM
 * swaps native login and send for stubs that record each send as type>toUid:text. Its serve method
 * feeds in a successful login, the assistant list and a batch of customer-service messages. The
 * assistant component and the conversation component share that one FedIM. Every message the
 * conversation adds, tips included, lands in added through the listener that conversationOn
 * installs.
 */
package com.zaltenex.liveclass.component.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltenex.im.MessageService;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.assistant.AssistantComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * list. It is filled by conversationOn's listener and read by the assertions.
     */
    private final List<Message> added = new ArrayList<>();

    /** The IM connection as the test plays it: what is sent is kept, the server's pushes are fed in. */
    private static class FedIM extends MessageService {
        final List<String> sent = new ArrayList<>();

        FedIM() {
            super(RoleType.STUDENT);
        }

        @Override
        protected void nativeLogin(long context, long account, long appUid, String token, long sid, long subSid) {
        }

        @Override
        protected void nativeSendText(long context, int type, long toUid, String clientId, String text) {
            sent.add(type + ">" + toUid + ":" + text);
        }

        void serve(String assistantsJson, long from, String messagesJson) {
            // Login success is fed first, so the users and messages that follow arrive on a
            // logged-in service.
            onLogin(true);
            onUsers(assistantsJson.getBytes());
            onMessagesArrived(MessageType.CUSTOMER_SERVICE.code, from, messagesJson.getBytes());
        }
    }

    @Test
    public void anAssistantsMessageIsUnreadUntilTheStudentOpensTheConversationAndAnswers() {
        FedIM im = new FedIM();
        AssistantComponent assistants = new AssistantComponent();
        // The assistant component gets FedIM for every service type.
        assistants.attachServices(type -> im);
        ConversationComponent conversation = conversationOn(im);

        im.login(5, 77, "token", 1001, 2002);
        // User 9 has status 1, and there is one message of type 10 from uid 9 to uid 77, the
        // second argument given to login above.
        im.serve("[{\"uid\":9,\"nickName\":\"Ms Wang\",\"status\":1}]", 9,
                "[{\"id\":3,\"reqSeq\":3,\"sendTime\":1700000000,\"status\":2,\"beenReCall\":false,"
                        + "\"type\":10,\"toUid\":77,\"sender\":{\"uid\":9,\"nickname\":\"Ms Wang\",\"roleType\":200},"
                        + "\"msgAddType\":1,\"content\":\"Any questions?\"}]");

        User assistant = assistants.getAssistantList().getUsers().get(0);
        assertEquals("Ms Wang", assistant.getNickname());
        // The arrived message is expected to mark its sender as flagged and to count one unread
        // message under uid 9.
        assertTrue(assistant.isFlagged());
        assertEquals(Integer.valueOf(1), im.getDetailUnreadMessageCount().get(9L));

        conversation.openConversation(9);
        // Opening the conversation with uid 9 clears its unread count, which leaves the map empty.
        assertTrue(im.getDetailUnreadMessageCount().isEmpty());
        assertTrue(conversation.sendTextMessage("Page 3 please"));
        // The recorded send is type 10 to uid 9, the assistant of the open conversation.
        assertEquals("[10>9:Page 3 please]", im.sent.toString());
        assertEquals("Page 3 please", added.get(added.size() - 1).getText().toString());

        // An empty text is refused, and a tip is added as a message instead of anything being
        // sent.
        assertFalse(conversation.sendTextMessage(""));
        assertEquals("消息不能为空", added.get(added.size() - 1).getText().toString());
        conversation.destroy();
        assistants.destroy();
    }

    @Test
    public void anImageFileThatCannotBeReadIsNotSentAndATipSaysSo() {
        FedIM im = new FedIM();
        ConversationComponent conversation = conversationOn(im);
        im.login(5, 77, "token", 1001, 2002);
        // The empty message array logs in and lists the assistant without delivering any messages.
        im.serve("[{\"uid\":9,\"nickName\":\"Ms Wang\",\"status\":1}]", 9, "[]");
        conversation.openConversation(9);

        // The path is never created, so reading the file must fail and the failure tip must be
        // added.
        assertFalse(conversation.sendImageMessage("/sdcard/DCIM/gone.jpg"));
        assertEquals("消息发送失败", added.get(added.size() - 1).getText().toString());
        conversation.destroy();
    }

    /** The conversation on the IM, as the class attaches it; the messages it adds are kept in added. */
    private ConversationComponent conversationOn(FedIM im) {
        ConversationComponent conversation = new ConversationComponent();
        conversation.attachServices(type -> type == ServiceType.Launcher ? new LiveClassLauncher() : im);
        // Each call adds another listener, and all of them write to the same added list.
        conversation.addListener(new ConversationListenerImpl() {
            @Override
            public void onMessagesAdded(List<Message> messages) {
                added.addAll(messages);
            }
        });
        return conversation;
    }
}
