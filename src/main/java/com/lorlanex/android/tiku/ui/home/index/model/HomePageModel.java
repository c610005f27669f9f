/*
 * Collects the index's sections in the order addPair is called, each a section type key with its
 * own copy of the items, plus a cache model carried alongside them.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The home index page: its sections as (HomeAdapter section type, items) pairs in display order,
 * and the cache model the presenter stores for the next start.
 */
public class HomePageModel {

    /**
     * Starts empty rather than null, so addPair can append before any setPairs; setPairs replaces
     * the list itself, and later addPair calls append to the list that was passed in.
     */
    private List<Pair<Integer, List<Object>>> pairs = new ArrayList<>();

    private HomePageCacheModel cacheModel;

    public List<Pair<Integer, List<Object>>> getPairs() {
        return pairs;
    }

    public void setPairs(List<Pair<Integer, List<Object>>> pairs) {
        this.pairs = pairs;
    }

    /** Adds a section after the ones already held; an empty or null list adds nothing. */
    public void addPair(int type, List<?> items) {
        if (items != null && !items.isEmpty()) {
            pairs.add(new Pair<Integer, List<Object>>(type, new ArrayList<Object>(items)));
        }
    }

    public HomePageCacheModel getCacheModel() {
        return cacheModel;
    }

    public void setCacheModel(HomePageCacheModel cacheModel) {
        this.cacheModel = cacheModel;
    }
}
