/*
 * Sends recitation statistics as a GET to the feedback URL. The constructor flattens the two
 * category ids into teach_info and the question ids into question_list, both as bracketed text.
 * getParams then adds these after the base pairs, along with the token read from UserHelper.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 背题统计
 */
public class PostReciteQuestionRequest extends BaseEduRequest {
    private String teachInfo;
    private int objId;
    private int objType;
    private String questionList;

    public PostReciteQuestionRequest(long firstCateId, long secondCateId, int objId, int objType, List<Long> questionIds) {
        // For firstCateId 12 and secondCateId 34 this stores the text "[12, 34]".
        this.teachInfo = toListString(String.valueOf(firstCateId), String.valueOf(secondCateId));
        this.objId = objId;
        this.objType = objType;
        this.questionList = listToString(questionIds);
    }

    /**
     * A null list becomes "[]"; otherwise List.toString is used, so ids 5, 8 and 13 give "[5, 8,
     * 13]".
     */
    public String listToString(List<Long> list) {
        if (list == null) {
            return "[]";
        }
        return list.toString();
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();

        String token = UserHelper.getUserPassport(TikuApp.getInstance());
        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("teach_info", teachInfo));
        params.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
        params.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
        // questionList is never null after construction, so String.valueOf here only passes the
        // stored text through.
        params.add(new BasicNameValuePair("question_list", String.valueOf(questionList)));

        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getFeedbackUrl();
    }

    /**
     * Arrays.asList wraps the varargs so that toString gives the bracketed, comma-and-space
     * separated form.
     */
    public String toListString(String... str) {
        return Arrays.asList(str).toString();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
