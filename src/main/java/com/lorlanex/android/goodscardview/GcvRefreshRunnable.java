/*
 * start schedules a tick one second out. Each run redraws the card's time and schedules the next
 * tick only while the group is a limited discount, so the loop ends by itself.
 */
package com.lorlanex.android.goodscardview;

import android.os.Handler;

/**
 * Redraws a goods card's activity countdown every second while its limited-time activity lasts.
 */
public class GcvRefreshRunnable implements Runnable {

    private static final long INTERVAL_MILLIS = 1000;

    private final Handler handler;
    private final GoodsCardView cardView;

    public GcvRefreshRunnable(Handler handler, GoodsCardView cardView) {
        this.handler = handler;
        this.cardView = cardView;
    }

    public void start() {
        // Drops any pending tick first, so calling start twice never runs two loops at once.
        handler.removeCallbacks(this);
        handler.postDelayed(this, INTERVAL_MILLIS);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        cardView.refreshActivityTime();
        if (cardView.getGoodsGroup() != null && cardView.getGoodsGroup().isDiscountedLimit()) {
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    }
}
