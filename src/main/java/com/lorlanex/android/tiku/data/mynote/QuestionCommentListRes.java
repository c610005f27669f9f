/*
 * Wraps a server response whose data object nests the list of question comments, and gives callers
 * a one-step way to reach that list.
 */
package com.lorlanex.android.tiku.data.mynote;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.QuestionComment;

import java.util.List;

public class QuestionCommentListRes extends BaseRes {
    private QuestionCommentListInfo data;

    public QuestionCommentListInfo getData() {
        return data;
    }

    /**
     * 获取QuestionCommentList
     *
     * @return List<QuestionComment>
     */
    public List<QuestionComment> getQuestionCommentList() {
        // Returns null when data is absent and also when data carries no list, so callers must
        // check for null rather than expect an empty list.
        return data != null ? data.getDataList() : null;
    }

    public void setData(QuestionCommentListInfo data) {
        this.data = data;
    }

    public static class QuestionCommentListInfo {

        private List<QuestionComment> dataList;

        public List<QuestionComment> getDataList() {
            return dataList;
        }

        public void setDataList(List<QuestionComment> dataList) {
            this.dataList = dataList;
        }
    }
}
