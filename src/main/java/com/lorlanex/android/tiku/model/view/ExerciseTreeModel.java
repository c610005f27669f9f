/*
 * Holds one node of an exercise tree of chapters and knowledge points. The annotated id, parentId
 * and sort fields place the node in the tree, and data holds what the node shows.
 * ChapterOrKnowledge is built either from a Chapter or from a Knowledge bean, and a null
 * right_percent becomes 0. A node counts as knowledge when knowledge_id is nonzero, and only the
 * Knowledge constructor sets that field.
 */
package com.lorlanex.android.tiku.model.view;

import com.lorlanex.android.tiku.common.ui.tree.TreeNodeChapter;
import com.lorlanex.android.tiku.common.ui.tree.TreeNodeId;
import com.lorlanex.android.tiku.common.ui.tree.TreeNodePid;
import com.lorlanex.android.tiku.common.ui.tree.TreeNodeSort;
import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.storage.bean.Knowledge;

public class ExerciseTreeModel {
    @TreeNodeId
    public int id;
    @TreeNodePid
    public int parentId;
    @TreeNodeSort
    public int sort;
    @TreeNodeChapter
    public ChapterOrKnowledge data;

    public ExerciseTreeModel(int id, int parentId, ChapterOrKnowledge data) {
        this.id = id;
        this.parentId = parentId;
        this.data = data;
    }

    /**
     * Runs the same test as data.isKnowledge(), so data must not be null here.
     */
    public boolean isKnowledge() {
        return data.knowledge_id != 0;
    }

    /**
     * The three-argument constructor leaves sort at 0, while this one sets it from the caller.
     */
    public ExerciseTreeModel(int id, int parentId, ChapterOrKnowledge data, int sort) {
        this.id = id;
        this.parentId = parentId;
        this.data = data;
        this.sort = sort;
    }

    public static class ChapterOrKnowledge {
        public static final int TYPE_CHAPTER = 1;
        public static final int TYPE_KNOWLEDGE = 2;
        public Long id;
        public String name;
        public Integer done_total;
        public Integer question_total;
        public Integer err_total;
        public Integer right_percent;
        public Integer parentId;
        public long knowledge_id;
        private boolean isFirstChapter;

        public ChapterOrKnowledge(Chapter chapter, boolean isFirstChapter) {
            id = chapter.getId();
            name = chapter.getName();
            done_total = chapter.getDone_total();
            question_total = chapter.getQuestion_total();
            err_total = chapter.getErr_total();
            right_percent = chapter.getRight_percent() != null ? chapter.getRight_percent() : 0;
            this.isFirstChapter = isFirstChapter;
            // A chapter with no parent gets a null parentId, and isChapter() then returns false; a
            // Long parent id is narrowed with intValue().
            parentId = chapter.getParent_id() != null ? chapter.getParent_id().intValue() : null;
        }

        public ChapterOrKnowledge(Knowledge knowledge) {
            id = knowledge.getId();
            // id and knowledge_id both take the bean's id, so the node reads as knowledge unless
            // that id is 0.
            knowledge_id = knowledge.getId();
            name = knowledge.getName();
            done_total = knowledge.getDone_total();
            err_total = knowledge.getErr_total();
            question_total = knowledge.getQuestion_total();
            right_percent = knowledge.getRight_percent() != null ? knowledge.getRight_percent() : 0;
        }
        public boolean isChapter() {
            // Only a parentId of exactly 0 counts as a chapter; knowledge nodes never set
            // parentId, so they always return false.
            return parentId != null && parentId == 0;
        }
        public boolean isKnowledge() {
            return knowledge_id != 0;
        }
        public boolean isFirstChapter() {
            // A knowledge node never reports itself as first chapter, even if the flag were set.
            return !isKnowledge() && isFirstChapter;
        }
    }
}
