/*
 * Response carrying one SubmitYunsishuAnswer as data, null until assigned.
 */
package com.velrono.data.server.response;

public class SubmitYunsishuAnswerRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.SubmitYunsishuAnswer data;
}
