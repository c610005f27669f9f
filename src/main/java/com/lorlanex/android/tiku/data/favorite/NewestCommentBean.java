package com.lorlanex.android.tiku.data.favorite;

public class NewestCommentBean implements java.io.Serializable {
}
