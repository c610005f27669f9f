package com.lorlanex.android.tiku.data.mynote;

public class QuestionCommentRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public String data;

    public String getData() {
        return data;
    }
}
