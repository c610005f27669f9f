package com.lorlanex.android.tiku.data.response;

public class ResetChapterExerciseRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
