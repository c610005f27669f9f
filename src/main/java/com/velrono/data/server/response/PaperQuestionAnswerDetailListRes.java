/*
 * Response adding one long userAnswerId to BaseRes, zero unless set.
 */
package com.velrono.data.server.response;

public class PaperQuestionAnswerDetailListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public long userAnswerId;
}
