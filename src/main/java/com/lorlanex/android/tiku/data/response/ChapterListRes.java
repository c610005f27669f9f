/*
 * Carries a flat list of Chapter items as data, read through the public field because there is no
 * getter.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.storage.bean.Chapter;

import java.util.List;

public class ChapterListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /** A book's chapters, sections and their parts, each naming its parent. */
    public List<Chapter> data;
}
