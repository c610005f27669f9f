/*
 * Gives a play-list controller a one-item list and checks three things: that item is served as
 * current, its URL lookup by definition id falls back when the id is absent, and asking for an
 * index past the list yields null.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayListControllerTest {

    @Test
    public void currentItemPlaysTheChosenDefinitionOrFallsBack() {
        ListVideoPlayItem first = new ListVideoPlayItem();
        first.addDefinition(new VideoDefinition(1, "http://video/standard.mp4"));
        first.addDefinition(new VideoDefinition(2, "http://video/high.mp4"));
        ArrayList<ListVideoPlayItem> items = new ArrayList<>();
        items.add(first);
        PlayListController<ListVideoPlayItem> controller = new PlayListController<>();
        controller.setItems(items);

        ListVideoPlayItem current = controller.getCurrentItem();
        assertEquals("http://video/high.mp4", current.getUrl(2));
        // No definition 3 was added, so this lookup exercises the fallback, which here lands on
        // the standard URL.
        assertEquals("http://video/standard.mp4", current.getUrl(3));
        // With no id given, the play URL is the high one, the definition added last with id 2.
        assertEquals("http://video/high.mp4", current.getPlayUrl());
        // Index 1 is past the end of the one-item list.
        assertNull(controller.getItem(1));
    }
}
