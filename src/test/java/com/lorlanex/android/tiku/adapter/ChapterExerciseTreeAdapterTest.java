/*
 * Builds a small chapter tree with ChapterExerciseConverter and checks how
 * ChapterExerciseTreeAdapter, in report mode, turns it into list rows. The chapters arrive out of
 * order and include a sub-chapter, and the knowledge map is keyed by chapter. The adapter shows
 * only top-level rows until one is expanded. It keeps its expanded state when updateData is given
 * the same models.
 */
package com.lorlanex.android.tiku.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.dataconverter.ChapterExerciseConverter;
import com.lorlanex.android.tiku.model.view.ExerciseTreeModel;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report's chapter tree: chapters with their knowledge points, opened and closed. */
@RunWith(RobolectricTestRunner.class)
public class ChapterExerciseTreeAdapterTest {

    /**
     * Makes a chapter named after its id with no wrong answers; in this test, parentId 0 puts it
     * at top level and sort orders its siblings.
     */
    private static Chapter chapter(long id, long parentId, int sort) {
        Chapter chapter = new Chapter();
        chapter.setId(id);
        chapter.setParent_id(parentId);
        chapter.setName("chapter " + id);
        chapter.setSort(sort);
        chapter.setErr_total(0);
        return chapter;
    }

    /**
     * Makes a knowledge point whose report values are its question total, wrong total and right
     * percent.
     */
    private static Knowledge knowledge(long id, int questions, int wrong, int percent) {
        Knowledge knowledge = new Knowledge(id);
        knowledge.setName("knowledge " + id);
        knowledge.setQuestion_total(questions);
        knowledge.setErr_total(wrong);
        knowledge.setRight_percent(percent);
        return knowledge;
    }

    /**
     * Inflates a fresh row, with no view to reuse, and reads the text of one of its views.
     */
    private static String text(ChapterExerciseTreeAdapter adapter, int position, int id) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        return ((TextView) adapter.getView(position, null, parent).findViewById(id)).getText().toString();
    }

    @Test
    public void chaptersOpenOntoTheirKnowledgePointsWithTheirReport() {
        // The chapters are given in the order second, first, sub, yet the adapter lists chapter 1
        // before chapter 2, so sort 1 comes first.
        Chapter second = chapter(2, 0, 2);
        Chapter first = chapter(1, 0, 1);
        Chapter sub = chapter(3, 1, 1);
        Map<Chapter, List<Knowledge>> knowledges = new LinkedHashMap<>();
        // The sub-chapter of chapter 1 holds knowledge 10 and knowledge 11, which has no
        // questions.
        knowledges.put(sub, Arrays.asList(knowledge(10, 5, 2, 60), knowledge(11, 0, 0, 0)));
        knowledges.put(second, Collections.singletonList(knowledge(12, 3, 1, 67)));
        List<ExerciseTreeModel> models = ChapterExerciseConverter.buildTreeWithQuestionKnowledge(
                Arrays.asList(second, first, sub), knowledges);

        ChapterExerciseTreeAdapter adapter = new ChapterExerciseTreeAdapter(RuntimeEnvironment.getApplication(), 0);
        adapter.setReportMode(true);
        adapter.setData(models);

        // While collapsed, only the two top-level chapters are rows, and chapter 1 shows the +
        // mark.
        assertEquals(2, adapter.getCount());
        assertEquals("chapter 1", text(adapter, 0, R.id.tree_name));
        assertEquals("+", text(adapter, 0, R.id.tree_expand));

        adapter.expandOrCollapse(0);
        // Opening chapter 1 adds a single row, knowledge 10, placed before chapter 2; neither the
        // sub-chapter nor knowledge 11 gets a row of its own.
        assertEquals(3, adapter.getCount());
        assertEquals("knowledge 10", text(adapter, 1, R.id.tree_name));
        // The count line is built from wrong total 2 and right percent 60.
        assertEquals("错题 2 道，正确率 60%", text(adapter, 1, R.id.tree_count));
        assertEquals("chapter 2", ((ExerciseTreeModel.ChapterOrKnowledge) adapter.getNode(2).getObj()).name);

        // Updating with the same models keeps chapter 1 open, so the count stays 3 and the next
        // toggle closes it back to 2.
        adapter.updateData(models);
        assertEquals(3, adapter.getCount());
        adapter.expandOrCollapse(0);
        assertEquals(2, adapter.getCount());
    }
}
