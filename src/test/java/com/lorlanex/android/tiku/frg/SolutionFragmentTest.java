/*
 * Builds a SolutionWrapper by hand, passes it to SolutionFragment as the "model" parcelable
 * argument, attaches the fragment and reads back the rendered index, content and analysis views. A
 * listener registered before attach records the id given to onShareClick, so clicking the share
 * view must pass qId through.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.SolutionWrapper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A question's solution page: its text and right answer, and the share button tells the screen. */
@RunWith(RobolectricTestRunner.class)
public class SolutionFragmentTest {

    @Test
    public void showsTheQuestionAndItsAnswerAndTellsAShare() {
        SolutionWrapper model = new SolutionWrapper();
        model.qId = 42;
        // index 3 and total 10 are expected to render as "3/10" in solution_index.
        model.index = 3;
        model.total = 10;
        // The content is HTML; the check trims the rendered text, so only the paragraph's words
        // are compared.
        model.content = "<p>下列哪项正确？</p>";
        model.showSolution = true;
        Question.Topic topic = new Question.Topic();
        // The analysis view is expected to join this option, after the 正确答案： prefix, and the
        // analysis text with a newline.
        topic.answer_option = "B";
        topic.analysis_text = "因为 B 符合定义";
        model.topics = Collections.singletonList(topic);
        Bundle args = new Bundle();
        args.putParcelable("model", model);
        SolutionFragment fragment = new SolutionFragment();
        fragment.setArguments(args);
        // A one-element array so the anonymous listener can write to it; it stays 0 unless
        // onShareClick runs.
        final long[] shared = {0};
        fragment.setQuestionEventListener(new IQuestionEventListener() {
            @Override
            public void onShareClick(long questionId) {
                shared[0] = questionId;
            }

            @Override
            public void onRectifyClick(long questionId) {
            }
        });

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("3/10", ((TextView) fragment.getView().findViewById(R.id.solution_index)).getText().toString());
        assertEquals("下列哪项正确？", ((TextView) fragment.getView().findViewById(R.id.solution_content)).getText().toString().trim());
        assertEquals("正确答案：B\n因为 B 符合定义",
                ((TextView) fragment.getView().findViewById(R.id.solution_analysis)).getText().toString());
        fragment.getView().findViewById(R.id.solution_share).performClick();
        // 42 is model.qId, so the share click passed the question id through.
        assertEquals(42, shared[0]);
    }
}
