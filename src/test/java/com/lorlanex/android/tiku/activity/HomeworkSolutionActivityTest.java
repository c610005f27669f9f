/*
 * Feeds the solution screen a prepared DataToSolution through the disk cache and checks what it
 * shows for the one wrong question. The data is written under solution_cache before
 * startForResult. The screen is built from the intent that call records on a plain host activity,
 * so the cache must be filled first. The page is checked for the question text, the answer line,
 * the options with the user's choice checked, and the intent that 纠错 starts.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.Homeinfo;
import com.lorlanex.android.tiku.model.wrapper.HomeworkAnswer;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A homework's wrong questions with their options, the user's answer and the solutions, as the
 * exercise report leaves them in the cache; 纠错 reports on the homework.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSolutionActivityTest {

    @Test
    public void showsTheWrongQuestionsWithTheirSolutions() {
        DataToSolution solution = new DataToSolution();
        solution.type = 2;
        // wrongIds holds only 102, so question 101 is left out and the pager has a single page.
        solution.wrongIds = new ArrayList<>(Arrays.asList(102L));
        solution.homeinfo = new Homeinfo();
        // Question 102 carries topic 12 with correct option C, its analysis and three options; 101
        // has no topics.
        solution.homeinfo.questionList = new Gson().fromJson("[{\"id\":101,\"qtype\":0,\"content\":\"<p>一加一等于几？</p>\"},"
                + "{\"id\":102,\"qtype\":0,\"content\":\"<p>二加二等于几？</p>\",\"topic_list\":[{\"id\":12,\"qtype\":0,"
                + "\"answer_option\":\"C\",\"analysis_text\":\"二加二等于四\",\"option_list\":[{\"seq\":\"A\",\"content\":\"二\"},"
                + "{\"seq\":\"B\",\"content\":\"三\"},{\"seq\":\"C\",\"content\":\"四\"}]}]}]",
                new TypeToken<List<Question>>() {}.getType());
        // The answer record marks 102 and its topic 12 wrong with B chosen. Its obj_id 77 and
        // obj_type 3 come back as the 纠错 source.
        solution.homeworkAnswer = new Gson().fromJson("{\"homeworkAnswerInfo\":{\"obj_id\":77,\"obj_type\":3},"
                + "\"homeworkAnswerDetail\":[{\"question_id\":102,\"is_right\":0,"
                + "\"answer_detail\":[{\"question_id\":102,\"topic_id\":12,\"is_right\":0,\"answer\":[\"B\"]}]}]}", HomeworkAnswer.class);
        // A plain activity hosts the start call, so its shadow can hand over the intent that
        // startForResult records; 1000 is the request code.
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        new SimpleDiskLruCache(report).setParcelable("solution_cache", solution);
        HomeworkSolutionActivity.startForResult(report, "答案解析", 1000);
        HomeworkSolutionActivity activity = Robolectric.buildActivity(HomeworkSolutionActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.vp_solution);
        assertEquals("答案解析", ((TextView) activity.findViewById(R.id.tv_middle_title)).getText().toString());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("二加二等于几？", ((TextView) pager.getChildAt(0).findViewById(R.id.solution_content)).getText().toString().trim());
        // The analysis line joins three parts: the user's answer B with the wrong mark, the
        // correct option C taken from answer_option, and topic 12's analysis_text.
        assertEquals("你的答案：B（回答错误）\n正确答案：C\n二加二等于四",
                ((TextView) pager.getChildAt(0).findViewById(R.id.solution_analysis)).getText().toString().trim());
        // The options, the user's one checked.
        ViewGroup options = pager.getChildAt(0).findViewById(R.id.solution_options);
        // The options keep the order A, B, C. Index 1 is B, the user's choice, and is checked;
        // index 2 is the correct C and stays unchecked, since only the chosen option is marked.
        assertEquals(3, options.getChildCount());
        assertEquals("三", ((TextView) options.getChildAt(1).findViewById(R.id.itv_option_content)).getText().toString());
        assertTrue(((CheckedTextView) options.getChildAt(1).findViewById(R.id.chktv_option_icon)).isChecked());
        assertFalse(((CheckedTextView) options.getChildAt(2).findViewById(R.id.chktv_option_icon)).isChecked());

        // 纠错 names the homework as the fault's source.
        pager.getChildAt(0).findViewById(R.id.solution_rectify).performClick();
        // questionId is 102, source is obj_type 3 and sourceId is obj_id 77, all passed as
        // strings.
        Intent fault = shadowOf(activity).getNextStartedActivity();
        assertEquals("102", fault.getStringExtra("questionId"));
        assertEquals("3", fault.getStringExtra("source"));
        assertEquals("77", fault.getStringExtra("sourceId"));
    }
}
