/*
 * Response mapping String keys to QuestionAnswerDetail entries in its public data field.
 */
package com.velrono.data.server.response;

public class QuestionAnswerDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.Map<String, com.velrono.data.server.entity.QuestionAnswerDetail> data;
}
