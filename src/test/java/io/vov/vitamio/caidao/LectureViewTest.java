/*
 * Two LectureView tests on a bare Robolectric activity. Empty content shows a placeholder whose
 * clicks reach the lecture listener, while HTML hides it and goes to the web view through
 * loadData, which ShadowWebView records. The second test reads the recorded data back as a data:
 * URL, so it passes only if characters with a meaning in URLs arrive encoded.
 */
package io.vov.vitamio.caidao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.lorlanex.android.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LectureViewTest {

    @Test
    public void lectureShowsItsHtmlOrTheEmptyPlaceholder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LectureView view = new LectureView(activity);
        final int[] clicks = {0};
        view.setLactureOnClickListener(v -> clicks[0]++);

        view.loadContent("", null);
        View empty = view.findViewById(R.id.rlyt_no_content);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        assertEquals(1, clicks[0]);

        view.setContentHtml("<p>lecture</p>");
        WebView web = view.findViewById(R.id.webview_lacture);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("<p>lecture</p>", shadowOf(web).getLastLoadData().data);
    }

    @Test
    public void lectureWithHashPercentOrQuestionMarkIsShownWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LectureView view = new LectureView(activity);

        // as the course player does for a local video
        view.loadContent("<p>Chapter #2: 100% of the syllabus?</p>", true);
        WebView web = view.findViewById(R.id.webview_lacture);
        // the web view reads the data as a data: URL
        Uri page = Uri.parse("data:text/html," + shadowOf(web).getLastLoadData().data);
        // A raw # would end the scheme-specific part at "Chapter " and a raw % would be read as an
        // escape, so the whole text coming back means # and % went out encoded.
        assertEquals("text/html,<p>Chapter #2: 100% of the syllabus?</p>", page.getSchemeSpecificPart());
    }
}
