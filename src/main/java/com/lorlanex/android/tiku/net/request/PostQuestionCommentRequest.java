/*
 * Posts a user's comment on one question to the submit-comment URL. objId picks the question, and
 * obj_type is the same for every instance. The token comes from UserHelper at the moment getParams
 * is called.
 */
package com.lorlanex.android.tiku.net.request;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 评论/反馈某道题目
 */
public class PostQuestionCommentRequest extends BaseEduRequest {

    private long objId;
    private String content;

    public PostQuestionCommentRequest(long objId, String content) {
        this.objId = objId;
        this.content = content;
    }

    @Override
    public List<BasicNameValuePair> getParams() {

        // Built from an empty list, so no base-class pairs are sent with the comment.
        List<BasicNameValuePair> params = new ArrayList<>();
        String token = UserHelper.getUserPassport(TikuApp.getInstance());

        params.add(new BasicNameValuePair("zaltenex_token", token));
        params.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
        // Always 2; callers cannot change the object type.
        params.add(new BasicNameValuePair("obj_type", String.valueOf(2)));
        // Content is passed through unchanged, so a null content yields a pair whose value is
        // null.
        params.add(new BasicNameValuePair("content", content));

        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getSubmitCommentUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
