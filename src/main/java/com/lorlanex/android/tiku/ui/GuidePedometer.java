/*
 * Lets a guide page advance to the next page or close the guide.
 */
package com.lorlanex.android.tiku.ui;

public interface GuidePedometer {
    void nextPage();
    void dismissGuide();
}
