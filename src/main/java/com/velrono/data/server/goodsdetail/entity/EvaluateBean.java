/*
 * Holds one review as parsed by Gson: star rating, text, reviewer, reply and creation time, with
 * snake_case JSON keys mapped through SerializedName.
 */
package com.velrono.data.server.goodsdetail.entity;

import com.google.gson.annotations.SerializedName;

public class EvaluateBean {
    public int star;
    public String content;
    @SerializedName(value = "user_name")
    public String userName;
    public String faceUrl;
    @SerializedName(value = "reply_content")
    public String replyContent;
    @SerializedName(value = "create_date")
    public long createDate;
    public int status;
    public long uid;
}
