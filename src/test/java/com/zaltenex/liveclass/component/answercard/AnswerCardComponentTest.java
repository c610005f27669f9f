package com.zaltenex.liveclass.component.answercard;

import static org.junit.Assert.assertEquals;

import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.model.QuestionType;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnRightAnswerEvent;
import com.zaltenex.liveclass.service.course.CourseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class AnswerCardComponentTest {

    /** The class's growth channel, as the test feeds it: questions in, committed answers out. */
    private static class FedGrowth extends GrowthService {
        GrowthListener listener;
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
        component.attachServices(type -> type == ServiceType.Growth ? growth : course);
        final List<String> shown = new ArrayList<>();
        Subscription mine = RxBus.getDefault().toObservable(OnMyAnswerEvent.class)
                .subscribe(event -> shown.add("mine " + event.getAnswer()));
        Subscription right = RxBus.getDefault().toObservable(OnRightAnswerEvent.class)
                .subscribe(event -> shown.add("right " + event.getAnswer()));
        try {
            growth.listener.onQuestionCreated(31, QuestionType.SELECT_IN_FOUR, 0);
            RxBus.getDefault().post(new CommitAnswerEvent(30, QuestionType.SELECT_IN_FOUR, "2"));
            RxBus.getDefault().post(new CommitAnswerEvent(31, QuestionType.SELECT_IN_FOUR, "1|3"));
            growth.listener.onRightAnswer(31, QuestionType.SELECT_IN_FOUR, 0, "3");

            assertEquals(1, growth.committed.size());
            assertEquals("1|3", growth.committed.get(0));
            assertEquals("AC", component.getMyAnswer());
            assertEquals("C", component.getRightAnswer());
            assertEquals(2, shown.size());
            assertEquals("mine AC", shown.get(0));
            assertEquals("right C", shown.get(1));
        } finally {
            mine.unsubscribe();
            right.unsubscribe();
            component.destroy();
        }
    }
}
