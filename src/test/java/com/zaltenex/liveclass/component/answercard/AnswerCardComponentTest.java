/*
 * Checks the answer-card component that sits between the growth service and the class's RxBus.
 * Questions and right answers come in through the GrowthListener that FedGrowth keeps. Answers are
 * committed by posting CommitAnswerEvent on RxBus and reach commitAnswer. The component then posts
 * OnMyAnswerEvent and OnRightAnswerEvent, with the answers turned into letters. The second test
 * feeds the right answer before any view exists and expects a view attached later to show it.
 */
package com.zaltenex.liveclass.component.answercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnRightAnswerEvent;
import com.zaltenex.liveclass.module.answercard.view.AnswerCardPresenter;
import com.zaltenex.liveclass.module.answercard.view.AnswerCardView;
import com.zaltenex.liveclass.module.answercard.widget.RightAnswerDialog;
import com.zaltenex.liveclass.service.course.CourseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class AnswerCardComponentTest {

    /** The class's growth channel, as the test feeds it: questions in, committed answers out. */
    private static class FedGrowth extends GrowthService {
        GrowthListener listener;
        /**
         * Every answer the component hands to the service, in order, so the test can count
         * commits.
         */
        final List<String> committed = new ArrayList<>();

        @Override
        public void addListener(GrowthListener listener) {
            this.listener = listener;
        }

        @Override
        public void commitAnswer(String answer) {
            committed.add(answer);
        }
    }

    @Test
    public void anAnswerToTheOpenQuestionIsSentAndShownAsLetters() {
        FedGrowth growth = new FedGrowth();
        CourseService course = new CourseService();
        AnswerCardComponent component = new AnswerCardComponent();
        // The service lookup returns FedGrowth for Growth and the plain CourseService for every
        // other type.
        component.attachServices(type -> type == ServiceType.Growth ? growth : course);
        final List<String> shown = new ArrayList<>();
        // Both subscriptions are made before any event, so every post is caught; shown records
        // events in the order they arrive.
        Subscription mine = RxBus.getDefault().toObservable(OnMyAnswerEvent.class)
                .subscribe(event -> shown.add("mine " + event.getAnswer()));
        Subscription right = RxBus.getDefault().toObservable(OnRightAnswerEvent.class)
                .subscribe(event -> shown.add("right " + event.getAnswer()));
        try {
            growth.listener.onQuestionCreated(31, QuestionType.SELECT_IN_FOUR, 0);
            // This answer is for question 30, not the open question 31, and must be ignored:
            // nothing is committed and nothing is shown.
            RxBus.getDefault().post(new CommitAnswerEvent(30, QuestionType.SELECT_IN_FOUR, "2"));
            // Choices 1 and 3, joined by '|', go to the service unchanged. They come back as
            // letters, 1 as A and 3 as C, which gives AC.
            RxBus.getDefault().post(new CommitAnswerEvent(31, QuestionType.SELECT_IN_FOUR, "1|3"));
            // The right answer 3 for question 31 becomes C, the same mapping as above.
            growth.listener.onRightAnswer(31, QuestionType.SELECT_IN_FOUR, 0, "3");

            assertEquals(1, growth.committed.size());
            assertEquals("1|3", growth.committed.get(0));
            assertEquals("AC", component.getMyAnswer());
            assertEquals("C", component.getRightAnswer());
            // Exactly two events are expected: the mine event from the accepted commit, then the
            // right event. The commit for question 30 added nothing.
            assertEquals(2, shown.size());
            assertEquals("mine AC", shown.get(0));
            assertEquals("right C", shown.get(1));
        } finally {
            mine.unsubscribe();
            right.unsubscribe();
            component.destroy();
        }
    }

    @Test
    public void aViewBuiltAfterTheRightAnswerCameShowsTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.init(activity);
        FedGrowth growth = new FedGrowth();
        AnswerCardComponent component = new AnswerCardComponent();
        component.attachServices(type -> type == ServiceType.Growth ? growth : new CourseService());
        AnswerCardPresenter presenter = new AnswerCardPresenter(component);
        // The question and its right answer both arrive before the view exists, so the view can
        // only learn the result from what the component keeps.
        growth.listener.onQuestionCreated(31, QuestionType.SELECT_IN_FOUR, 0);
        growth.listener.onRightAnswer(31, QuestionType.SELECT_IN_FOUR, 0, "3");
        // Draining the main looper lets anything the component posted to the main thread run
        // before the view is built.
        shadowOf(Looper.getMainLooper()).idle();

        // Setting the presenter on a fresh view is expected to show the RightAnswerDialog straight
        // away, from the stored answer.
        new AnswerCardView(activity, new GroupManager()).setPresenter(presenter);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RightAnswerDialog && dialog.isShowing());
        TextView result = dialog.findViewById(R.id.lc_popup_answer_main);
        // The stored answer 3 is shown as C after the label text.
        assertEquals("正确答案：C", result.getText().toString());
        presenter.destroy();
        component.destroy();
    }
}
