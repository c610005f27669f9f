/*
 * Carries the reset's own result in data.success, which can differ from the reply's status in
 * BaseRes.
 */
package com.lorlanex.android.tiku.data.response;

public class ResetChapterExerciseRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The reset's own outcome, beside the transport-level one. */
    public static class DataBean implements java.io.Serializable {
        /**
         * Defaults to false, so a DataBean whose value was never set reads as a failed reset.
         */
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
