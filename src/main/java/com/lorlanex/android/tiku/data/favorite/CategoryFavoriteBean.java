/*
 * A recursive serializable node: childrenList holds nodes of the same type, down to the leaves.
 */
package com.lorlanex.android.tiku.data.favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a category's favourites: a chapter, its sections or their knowledge points, with the
 * ids of the questions favourited under it.
 */
public class CategoryFavoriteBean implements java.io.Serializable {
    public long id;
    public String name;
    /**
     * Starts empty rather than null, while childrenList starts null.
     */
    public List<Long> questionIds = new ArrayList<>();
    public List<CategoryFavoriteBean> childrenList;
}
