/*
 * Carries a TotalQuestionIds as its data, read through the public field because no getter is
 * declared.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.model.TotalQuestionIds;

public class ErrorQuestionIdsRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    /** The wrong questions' ids of the asked page and how many there are in all. */
    public TotalQuestionIds data;
}
