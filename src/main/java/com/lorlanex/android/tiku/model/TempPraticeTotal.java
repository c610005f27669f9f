/*
 * Serializable practice totals: total_answer and total_wrong each wrap a single total, held as a
 * string rather than a number.
 */
package com.lorlanex.android.tiku.model;

public class TempPraticeTotal implements java.io.Serializable {
    public com.lorlanex.android.tiku.model.TempPraticeTotal.Total_answerBean total_answer;
    public com.lorlanex.android.tiku.model.TempPraticeTotal.Total_wrongBean total_wrong;

    public static class Total_answerBean implements java.io.Serializable {
        public String total;
    }

    public static class Total_wrongBean implements java.io.Serializable {
        public String total;
    }
}
