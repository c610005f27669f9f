/*
 * Checks that a known smiley tag in chat text becomes an ImageSpan covering just that tag, while
 * an unrecognised tag stays plain text.
 */
package com.zaltenex.liveclass.component.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.zaltenex.liveclass.component.chat.model.SmileysUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmileysTest {

    @Test
    public void aSmileysTagInAMessageShowsItsPicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SmileysUtils smileys = new SmileysUtils();
        // Four smileys are expected from the app's resources.
        assertEquals(4, smileys.loadSmileys(app).size());

        // /{zan starts at index 5, right after 'good ', and is five characters long, so its span
        // should run from 5 to 10. /{xx is expected to get no span.
        SpannableString text = smileys.convertToSpannable(app, "good /{zan and /{xx");

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, text.getSpanStart(spans[0]));
        assertEquals(10, text.getSpanEnd(spans[0]));
    }
}
