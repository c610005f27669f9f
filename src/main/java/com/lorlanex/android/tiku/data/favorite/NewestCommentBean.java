/*
 * Pairs a whole Question with its source id and time, all serialized together.
 */
package com.lorlanex.android.tiku.data.favorite;

public class NewestCommentBean implements java.io.Serializable {
    /** The question favourited, and the box or paper it was favourited from. */
    public com.lorlanex.android.tiku.model.Question question;
    public long sourceId;
    /** When it was favourited, in milliseconds. */
    public long createTime;
}
