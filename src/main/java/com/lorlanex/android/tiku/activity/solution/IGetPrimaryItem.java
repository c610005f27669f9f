/*
 * Lets a caller read the pager's current page item directly, or register a callback for when a
 * page becomes current.
 */
package com.lorlanex.android.tiku.activity.solution;

/**
 * A pager adapter that tells which page is the shown (primary) one, now or once it becomes so.
 */
public interface IGetPrimaryItem {

    interface PrimaryItemCallBack {
        void onItemSelected(Object item);
    }

    /** The shown page's item; null before the pager has set one. */
    Object getCurrentItemObject();

    void setCurrentPrimaryItemCallBack(PrimaryItemCallBack callBack);
}
