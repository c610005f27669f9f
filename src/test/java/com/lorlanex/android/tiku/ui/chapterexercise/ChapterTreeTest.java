/*
 * Builds a chapter tree by hand, outside any screen, and checks how TreeViewAdapter shows it in a
 * RecyclerView. Two chapters start closed, and the first already holds two sections. The list is
 * laid out at a fixed size after each change so its rows exist. Toggling the first chapter puts
 * its sections under it, and toggling it again removes them.
 */
package com.lorlanex.android.tiku.ui.chapterexercise;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterKnowledgeNodeModel;
import com.lorlanex.android.tiku.ui.chapterexercise.widget.ChapterNodeBinder;
import com.lorlanex.android.tiku.ui.chapterexercise.widget.KnowledgeNodeBinder;
import com.lorlanex.android.tiku.ui.chapterexercise.widget.SectionNodeBinder;
import com.lorlanex.android.tiku.widgets.recyclertree.LazyLoadTreeNode;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The chapter tree of an exercise: chapters show their progress, the chapter last practised says
 * "继续", and toggling a chapter opens its sections under it and closes them again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterTreeTest {

    /**
     * Children are the laid-out rows in order, since every row fits in the 1920-pixel height.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView creates and binds rows only on layout, so this runs after every change before
     * rows are read.
     */
    private static void layOut(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void chaptersOpenToTheirSections() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The model's third value shows as "50%", and its fourth and fifth show as "7/20".
        LazyLoadTreeNode<ChapterKnowledgeNodeModel> first =
                new LazyLoadTreeNode<>(new ChapterKnowledgeNodeModel(1, "总论", 50, 7, 20, 1, 0), false);
        // The sections are given up front, so opening the chapter loads nothing.
        first.setChildList(Arrays.asList(
                new LazyLoadTreeNode<>(new ChapterKnowledgeNodeModel(11, "会计要素", 80, 4, 5, 2, 1)),
                new LazyLoadTreeNode<>(new ChapterKnowledgeNodeModel(12, "会计科目", 0, 0, 0, 2, 1))));
        TreeNode<ChapterKnowledgeNodeModel> second =
                new LazyLoadTreeNode<>(new ChapterKnowledgeNodeModel(2, "资产", 0, 0, 9, 1, 0), false);
        // Chapter 2 is the row expected to show 继续, the same number ChapterNodeBinder is given.
        TreeViewAdapter adapter = new TreeViewAdapter(Arrays.asList(first, second),
                Arrays.asList(new ChapterNodeBinder(2), new SectionNodeBinder(0), new KnowledgeNodeBinder(0)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);

        // Both chapters are closed, so there are two rows and no sections.
        assertEquals(2, list.getChildCount());
        assertEquals("总论", text(list, 0, R.id.tv_title));
        assertEquals("7/20", text(list, 0, R.id.tv_count_ratio));
        assertEquals("50%", text(list, 0, R.id.text_right_percent));
        // The arrow text is empty for a chapter that doesn't show 继续.
        assertEquals("", text(list, 0, R.id.arrow));
        assertEquals("继续", text(list, 1, R.id.arrow));

        // The first chapter opens, and its two sections are inserted right after it, before
        // chapter 2: four rows.
        list.getChildAt(0).findViewById(R.id.toggle_view).performClick();
        layOut(list);
        assertEquals(4, adapter.getItemCount());
        assertEquals("会计要素", text(list, 1, R.id.tv_title));
        // "4/5" comes from the section's fourth and fifth values, as for chapters.
        assertEquals("4/5", text(list, 1, R.id.tv_count_ratio));
        assertEquals("会计科目", text(list, 2, R.id.tv_title));
        assertEquals("资产", text(list, 3, R.id.tv_title));

        // A second toggle closes the chapter, and the adapter drops back to the two chapters.
        list.getChildAt(0).findViewById(R.id.toggle_view).performClick();
        layOut(list);
        assertEquals(2, adapter.getItemCount());
        // The second chapter was never given children, and its child list reads as empty rather
        // than null.
        assertEquals(Collections.emptyList(), second.getChildList());
    }
}
