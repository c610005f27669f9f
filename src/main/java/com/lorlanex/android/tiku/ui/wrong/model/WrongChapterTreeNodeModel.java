/*
 * Holds the title and error count for one row of the wrong-question chapter tree, on top of the
 * two numbers NodeModel takes. The three tree binders read it back by casting node content to this
 * class.
 */
package com.lorlanex.android.tiku.ui.wrong.model;

import com.lorlanex.android.tiku.presenter.NodeModel;

public class WrongChapterTreeNodeModel extends NodeModel {
    private String title; // 标题
    private int errorCount; // 错题数

    /**
     * Leaves title null and errorCount 0, and passes 0 for both NodeModel values.
     */
    public WrongChapterTreeNodeModel() {
        super(0, 0);
    }

    public int getErrorCount() {
        return errorCount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Passes chapterId as NodeModel's first value and 0 as its second. The overload below passes
     * both values through.
     */
    public WrongChapterTreeNodeModel(int nodeType, String title, int errorCount,
                                     long chapterId) {
        super(chapterId, 0);

        this.title = title;
        this.errorCount = errorCount;
    }

    public WrongChapterTreeNodeModel(
            int nodeType, String title, int errorCount,
            long id, long paperId) {
        super(id, paperId);

        this.title = title;
        this.errorCount = errorCount;
    }

}
