/*
 * Declares no fields, so everything it carries comes from BaseRes.
 */
package com.lorlanex.android.tiku.data.response;

public class PaperUserAnswerRecordRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
