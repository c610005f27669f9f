/*
 * Holds one node of a report tree, with the annotated id and parentId placing it and data carrying
 * its content. ChapterOrKnowledge is filled either from a Chapter bean or from a KnowledgePoint.
 * The node counts as knowledge when knowledge_id is nonzero, and only the KnowledgePoint
 * constructor sets that field.
 */
package com.lorlanex.android.tiku.model.view;

import com.lorlanex.android.tiku.common.ui.tree.TreeNodeChapter;
import com.lorlanex.android.tiku.common.ui.tree.TreeNodeId;
import com.lorlanex.android.tiku.common.ui.tree.TreeNodePid;
import com.lorlanex.android.tiku.model.KnowledgePoint;
import com.lorlanex.android.tiku.storage.bean.Chapter;

public class ReportTreeModel {

    @TreeNodeId
    public int id;
    @TreeNodePid
    public int parentId;
    @TreeNodeChapter
    public ChapterOrKnowledge data;

    public ReportTreeModel(int id, int parentId, ChapterOrKnowledge data) {
        this.id = id;
        this.parentId = parentId;
        this.data = data;
    }

    public ChapterOrKnowledge getData() {
        return data;
    }

    /**
     * Reads data directly, so data must not be null.
     */
    public boolean isKnowledge() {
        return data.knowledge_id != 0;
    }

    public static class ChapterOrKnowledge {
        public Long id;
        public Long parent_id;
        public Long book_id;
        public String name;
        public String description;
        public Integer sort;
        public long knowledge_id;
        public long question_id;
        public String create_by;
        public String update_by;
        public String create_date;
        public String update_date;
        public Integer done_total;
        public Integer question_total;
        public Integer err_total;
        public Integer right_percent;

        /**
         * Neither constructor sets parent_ids, total or correct, so these fields keep null or 0
         * until set from outside.
         */
        public String parent_ids;
        public int total;
        public int correct;


        /**
         * Copies the chapter's metadata and counts but not err_total, so that field stays null. A
         * null right_percent becomes 0.
         */
        public ChapterOrKnowledge(Chapter chapter) {
            id = chapter.getId();
            parent_id = chapter.getParent_id();
            book_id = chapter.getBook_id();
            name = chapter.getName();
            description = chapter.getDescription();
            sort = chapter.getSort();
            create_by = chapter.getCreate_by();
            update_by = chapter.getUpdate_by();
            create_date = chapter.getCreate_date();
            update_date = chapter.getUpdate_date();
            done_total = chapter.getDone_total();
            question_total = chapter.getQuestion_total();
            right_percent = chapter.getRight_percent() != null ? chapter.getRight_percent() : 0;
        }

        /**
         * Copies only five fields, so parent_id, sort, the count fields and the audit strings stay
         * null. right_percent is taken as given, with no null default.
         */
        public ChapterOrKnowledge(KnowledgePoint point) {
            this.question_id = point.question_id;
            this.knowledge_id = point.knowledge_id;
            this.id = point.id;
            this.name = point.name;
            this.right_percent = point.right_percent;
        }
    }
}
