/*
 * A plain holder for two ids, homeworkId and user_homework_id.
 */
package com.lorlanex.android.tiku.model.wrapper;

public class SubmitHomework {
    public long homeworkId;
    public long user_homework_id;
}
