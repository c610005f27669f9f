/*
 * Requests the questions the user answered wrongly by GET. It sends the token, teach book id, box
 * id and object type to WebUrl's search URL, and it adds the object id only when one is given.
 */
package com.lorlanex.android.tiku.net.request;

import android.text.TextUtils;

import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取已做错的题目
 */
public class GetDoneErrorQuestionRequest extends BaseEduRequest {

    private String token;
    private String boxId;
    /**
     * objId的类型
     */
    private String objType;
    /**
     * 为空时不提交
     */
    private String objId;
    /**
     * 题目所属的科目id
     */
    private String teachBookId;

    /**
     * Mind the argument order: objType comes before objId, although the constructor assigns objId
     * first.
     */
    public GetDoneErrorQuestionRequest(String token, String boxId, String objType, String objId, String teachBookId) {
        this.token = token;
        this.boxId = boxId;
        this.objId = objId;
        this.objType = objType;
        this.teachBookId = teachBookId;
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("zaltenex_token", token));
        // teachBookId is always added, even when null or empty.
        params.add(new BasicNameValuePair("teach_book_id", teachBookId));
        params.add(new BasicNameValuePair("box_id", boxId));
        // objType is already a String. Here String.valueOf resolves to its Object overload, which
        // turns null into the text "null".
        params.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
        // TextUtils.isEmpty covers both null and "". For example, an objId of "" sends no obj_id
        // pair at all.
        if (!TextUtils.isEmpty(objId)) {
            params.add(new BasicNameValuePair("obj_id", objId));
        }
        return params;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getSearchUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
