/*
 * Robolectric tests that the discussion page lists the room messages pushed through the IM
 * service. FedIM feeds JSON to MessageService's arrival callbacks, and the room chat component
 * picks the messages up. The discuss presenter and fragment then show them in a list that the
 * tests lay out by hand. The second test first switches the portrait page to the teacher page over
 * RxBus, then checks that the fragment stays hidden while its list still receives the message.
 */
package com.zaltenex.liveclass.module.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.chat.RoomChatComponent;
import com.zaltenex.liveclass.component.message.widget.MessageListView;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.discuss.view.DiscussPresenter;
import com.zaltenex.liveclass.module.discuss.view.DiscussView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscussTest {

    /** The IM connection as the test plays it: the server pushes the room's messages. */
    private static class FedIM extends MessageService {
        FedIM() {
            super(RoleType.STUDENT);
        }

        void push(String json) {
            // Delivers a batch of messages as one JSON array under the room message type code,
            // with 0 as the second argument.
            onMessagesArrived(MessageType.ROOM.code, 0, json.getBytes());
        }

        void pushOne(String json) {
            // Delivers a single message as a JSON object through the change callback, with true as
            // the second argument.
            onMessageChanged(json.getBytes(), true);
        }
    }

    @Test
    public void theRoomsMessagesShowInTheDiscussionWithTheirSender() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.init(activity);
        FedIM im = new FedIM();
        RoomChatComponent chat = new RoomChatComponent();
        // The chat component gets the IM stub only for ServiceType.IM, and null for any other
        // type.
        chat.attachServices(type -> type == ServiceType.IM ? im : null);
        ViewStateComponent viewState = new ViewStateComponent();
        // The view state gets null for every service type, so it runs with no services behind it.
        viewState.attachServices(type -> null);

        DiscussView view = new DiscussView();
        view.setRequestManager(Glide.with(activity));
        // The launcher's app uid 55 differs from uid 7, the sender in the pushed messages.
        view.setPresenter(new DiscussPresenter(new LiveClassLauncher().setAppUid(55), chat, viewState));
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();

        // One room message: id and request sequence 1, a sender with uid 7 and a nickname, and the
        // text content.
        im.push("[{\"id\":1,\"reqSeq\":1,\"sendTime\":1700000000,\"status\":2,\"beenReCall\":false,"
                + "\"type\":12,\"toUid\":0,\"sender\":{\"uid\":7,\"nickname\":\"Teacher Li\",\"roleType\":150},"
                + "\"msgAddType\":1,\"content\":\"Open page 12\"}]");
        // Idling the main looper runs the updates posted after the push.
        shadowOf(Looper.getMainLooper()).idle();

        MessageListView list = activity.findViewById(R.id.lc_p_discuss_recyclerview);
        // Nothing lays the list out in this test, so it is measured and laid out by hand; only
        // then does its first row exist for findViewById.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView content = list.getChildAt(0).findViewById(R.id.lc_list_item_im_message_content);
        // The row shows the sender's nickname, a colon and a space, then the content.
        assertEquals("Teacher Li: Open page 12", content.getText().toString());
        chat.destroy();
        viewState.destroy();
    }

    @Test
    public void aNewMessageIsAddedToTheDiscussionWhichStaysHiddenWhileTheTeacherPageShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.init(activity);
        FedIM im = new FedIM();
        RoomChatComponent chat = new RoomChatComponent();
        chat.attachServices(type -> type == ServiceType.IM ? im : null);
        ViewStateComponent viewState = new ViewStateComponent();
        viewState.attachServices(type -> null);
        // The page switch is posted and delivered before the view is built, so the fragment starts
        // with the teacher page already chosen.
        RxBus.getDefault().post(new ChangePortraitPageEvent(PortraitPage.TeacherInfo));
        shadowOf(Looper.getMainLooper()).idle();

        DiscussView view = new DiscussView();
        view.setRequestManager(Glide.with(activity));
        view.setPresenter(new DiscussPresenter(new LiveClassLauncher().setAppUid(55), chat, viewState));
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();

        im.pushOne("{\"id\":2,\"reqSeq\":2,\"sendTime\":1700000000,\"status\":2,\"beenReCall\":false,"
                + "\"type\":12,\"toUid\":0,\"sender\":{\"uid\":7,\"nickname\":\"Teacher Li\",\"roleType\":150},"
                + "\"msgAddType\":1,\"content\":\"Close the book\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment is hidden, yet the row checked below shows that the message still reached
        // the list.
        assertTrue(view.isHidden());
        MessageListView list = activity.findViewById(R.id.lc_p_discuss_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView content = list.getChildAt(0).findViewById(R.id.lc_list_item_im_message_content);
        assertEquals("Teacher Li: Close the book", content.getText().toString());
        chat.destroy();
        viewState.destroy();
    }
}
