package com.lorlanex.android.tiku.data.response;

public class UnCategorizedQuestionIdsRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
