/*
 * Plain serializable data; each Item holds one listed user's rank, name and answer count.
 */
package com.lorlanex.android.tiku.model;

import java.util.List;

/**
 * A question box's brush question ranking: the user's own rank and answer count, and the ranked
 * users.
 */
public class BrushRankList implements java.io.Serializable {
    /** The user's place, 0 while the user is not ranked. */
    public int rank;
    /**
     * The user's own answer count, kept beside rank.
     */
    public int answer_num;
    public List<Item> list;

    public static class Item implements java.io.Serializable {
        public int rank;
        public String name;
        public int answer_num;
    }
}
