/*
 * Checks that DefinitionView reports a chosen definition as a number, 2 for 高清 and 3 for standard,
 * and stays silent when the option already chosen is clicked again. Three clicks, high twice and
 * then standard, so give two calls, [2, 3].
 */
package io.vov.vitamio.caidao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lorlanex.android.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefinitionViewTest {

    @Test
    public void choosingADefinitionTellsTheListenerOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefinitionView view = new DefinitionView(activity);
        final List<Integer> chosen = new ArrayList<>();
        view.setOnDefinitionClickListener(chosen::add);

        TextView high = view.findViewById(R.id.tv_definition_high);
        assertEquals("高清", high.getText().toString());
        high.performClick();
        // The repeat click on the chosen option adds nothing to the list.
        high.performClick();
        view.findViewById(R.id.tv_definition_standard).performClick();

        assertEquals(2, chosen.size());
        assertEquals(Integer.valueOf(2), chosen.get(0));
        assertEquals(Integer.valueOf(3), chosen.get(1));
    }
}
