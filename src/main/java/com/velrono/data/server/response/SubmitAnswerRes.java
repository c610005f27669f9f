/*
 * Response returning a single ArrayList of AnswerDetail entries as its data.
 */
package com.velrono.data.server.response;

public class SubmitAnswerRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.ArrayList<com.velrono.data.server.entity.AnswerDetail> data;
}
