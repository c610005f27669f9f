/*
 * Holds the home page's ordered entries, each a Pair of an integer section key and a raw item
 * list, alongside a cache model and a label. Key 9 marks the sale entry: addWechatSale puts a
 * fresh one first, removeSaleEntries drops it, and replaceEntries keeps it at the front while
 * swapping in the rest.
 */
package com.lorlanex.android.tiku.ui.home.model;

import androidx.core.util.Pair;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomePageModel {

    private HomePageCacheModel cache;

    private String label;

    private List<Pair<Integer, List>> entries = new ArrayList<>(4);

    public void addPair(Pair<Integer, List> pair) {
        entries.add(pair);
    }

    public HomePageCacheModel getCache() {
        return cache;
    }

    public List<Pair<Integer, List>> getEntries() {
        return entries;
    }

    public synchronized List<Pair<Integer, List>> removeSaleEntries() {
        if (getEntries() != null) {
            Iterator<Pair<Integer, List>> iterator = getEntries().iterator();
            while (iterator.hasNext()) {
                Pair<Integer, List> oneEntry = iterator.next();
                // Only the first key-9 pair is removed, and the break ends the loop right after
                // the list has changed under the iterator.
                if (oneEntry != null && oneEntry.first == 9) {
                    entries.remove(oneEntry);
                    break;
                }
            }
        }
        return getEntries();
    }

    public void setCache(HomePageCacheModel cache) {
        this.cache = cache;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public synchronized List<Pair<Integer, List>> addWechatSale(WechatSaleBean wechatSale) {
        if (getEntries() != null) {
            removeSaleEntries();
            List<WechatSaleBean> list = new ArrayList<>();
            list.add(wechatSale);
            // The single sale item is wrapped in a one-element list to fit the Pair<Integer, List>
            // entry shape.
            Pair<Integer, List> pair = new Pair<>(9, list);
            getEntries().add(0, pair);
        }
        return getEntries();
    }

    /**
     * Null or empty input leaves entries unchanged. For example, entries [(3,a),(9,s)] and input
     * [(1,x)] become [(9,s),(1,x)]; a key-9 pair inside the input is appended as is.
     */
    public synchronized void replaceEntries(List<? extends Pair<Integer, List>> pairList) {
        if (pairList != null && !pairList.isEmpty()) {
            Pair<Integer, List> home1Pair = null;
            for (Pair<Integer, List> item : entries) {
                if (item != null && item.first == 9) {
                    home1Pair = item;
                    break;
                }
            }
            entries.clear();
            if (home1Pair != null) {
                entries.add(home1Pair);
            }
            entries.addAll(pairList);
        }
    }

}
