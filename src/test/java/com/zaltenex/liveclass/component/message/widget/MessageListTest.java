/*
 * Checks that after older messages are prepended to the message list, the controls in a tapped row
 * act on the message that row now shows. Two messages are appended and laid out, then one older
 * message is prepended and the list is laid out again. The row at adapter position 2 must then
 * belong to message 2, the image at the end.
 */
package com.zaltenex.liveclass.component.message.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.content.Content;
import com.zaltenex.im.content.ImageContent;
import com.zaltenex.im.content.TextContent;
import com.zaltenex.im.message.Message;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.component.message.message.CheckReSendMessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @Test
    public void afterOlderMessagesArePrependedATapActsOnTheTappedRowsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ViewLayout sizes are taken from the activity before the list view is built.
        ViewLayout.updateSizes(activity);
        MessageListView list = new MessageListView(activity);
        list.init(Glide.with(activity), false, false);
        activity.setContentView(list);
        list.appendMessages(Arrays.asList(message(1, new TextContent("Hello")),
                message(2, new ImageContent("/sdcard/2.png", "/sdcard/2.png", 10, 10))));
        // Laying out after each change makes the list bind its rows, so
        // findViewHolderForAdapterPosition has a holder to return.
        layout(list);
        // Message 0 goes in front, which shifts message 1 to position 1 and message 2 to position
        // 2.
        list.prependMessages(Arrays.asList(message(0, new ImageContent("http://img/0.png", "http://img/0.png", 10, 10))));
        layout(list);

        List<Long> resent = new ArrayList<>();
        Subscription subscription = RxBus.getDefault().toObservable(CheckReSendMessageEvent.class)
                .subscribe(event -> resent.add(event.getMessageId()));
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        // The error button is expected to post CheckReSendMessageEvent carrying id 2, the message
        // now at this position.
        row.findViewById(R.id.lc_list_item_im_message_err).performClick();
        // Unsubscribing straight after the click keeps any later posts out of resent.
        subscription.unsubscribe();
        assertEquals(Arrays.asList(2L), resent);
        // Tapping the picture in the same row is expected to open a PreviewDialog.
        row.findViewById(R.id.lc_list_item_im_message_content_pic).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewDialog);
    }

    private static Message message(long id, Content content) {
        Message message = new Message();
        message.setMessageId(id);
        message.setContent(content);
        return message;
    }

    private static void layout(View list) {
        // measure(0, 0) passes unspecified size specs, and layout then gives the list a fixed 1000
        // by 1000 area.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }
}
