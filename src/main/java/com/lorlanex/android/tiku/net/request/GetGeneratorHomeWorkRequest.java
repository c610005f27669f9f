/*
 * Builds a GET to the practice service's generate_homework path. It sends seven numeric values
 * that describe the homework to make: subject, category, paper, auto id, knowledge point, question
 * count and time limit.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A homework made for the user from a paper or a knowledge point: so many questions, in so many minutes.
 */
public class GetGeneratorHomeWorkRequest extends BaseEduRequest {

    private long subjectId;
    private long categoryId;
    private int paperId;
    private int autoId;
    private int knowledgeId;
    private int questionNum;
    private int totalMinute;

    public GetGeneratorHomeWorkRequest(long subjectId, long categoryId, int paperId, int autoId, int knowledgeId, int questionNum, int totalMinute) {
        this.subjectId = subjectId;
        this.categoryId = categoryId;
        this.paperId = paperId;
        this.autoId = autoId;
        this.knowledgeId = knowledgeId;
        this.questionNum = questionNum;
        this.totalMinute = totalMinute;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Every value is sent as decimal text, and all seven pairs go out every time, including
        // zeros. For example, paperId 0 is sent as "paper_id" = "0".
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("subject_id", String.valueOf(subjectId)));
        params.add(new BasicNameValuePair("category_id", String.valueOf(categoryId)));
        params.add(new BasicNameValuePair("paper_id", String.valueOf(paperId)));
        params.add(new BasicNameValuePair("auto_id", String.valueOf(autoId)));
        params.add(new BasicNameValuePair("knowledge_id", String.valueOf(knowledgeId)));
        // questionNum 20 and totalMinute 30 become "20" and "30".
        params.add(new BasicNameValuePair("question_num", String.valueOf(questionNum)));
        params.add(new BasicNameValuePair("total_minute", String.valueOf(totalMinute)));
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPracticeUrl() + "/generate_homework";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
