package com.velrono.data.server.entity;

public class EvaluateBean implements java.io.Serializable {
    public String userName;
    public long createDate;
    public int star;
    public String content;
    public String replyContent;
    public String faceUrl;
}
