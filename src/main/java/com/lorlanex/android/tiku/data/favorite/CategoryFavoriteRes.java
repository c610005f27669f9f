/*
 * The response that carries a category's top favourite nodes as data.
 */
package com.lorlanex.android.tiku.data.favorite;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class CategoryFavoriteRes extends BaseRes {
    public List<CategoryFavoriteBean> data;
}
