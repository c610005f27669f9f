/*
 * Carries one SubmitHomework as data, and getData returns it as is, or null if the field was never
 * set.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.model.wrapper.SubmitHomework;

/**
 * The ids under which a submitted homework's answers are kept, for its report.
 */
public class SubmitHomeworkRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public SubmitHomework data;

    public SubmitHomework getData() {
        return data;
    }
}
