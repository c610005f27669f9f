/*
 * Builds the intent through GoodsDetailActivity.createIntent and adds three string extras; the
 * caller decides when and how to start it.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.content.Intent;

import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

/**
 * Intents that the app's links build without starting them (AppRedirecter.createRedirectIntent).
 */
public class IntentUtils {

    /**
     * The goods detail of goodsId, with the page, seat and seat number that it was opened from, the
     * extras GoodsDetailActivity.startWithSeat gives it.
     */
    public static Intent createGoodsDetailActivityIntent(Context context, int goodsId, String belongPage,
                                                         String belongSeat, String seatNum) {
        Intent intent = GoodsDetailActivity.createIntent(context, goodsId);
        // A null argument is stored as a null extra rather than left out.
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.putExtra("extra_seat_num", seatNum);
        return intent;
    }
}
