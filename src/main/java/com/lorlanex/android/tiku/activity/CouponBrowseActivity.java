package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.ui.browse.BrowseActivity;

/**
 * The coupon activity page (get_coupons?activity_id=...): the web page screen for the address
 * that BrowseActivity.createBrowseIntent hands it; its route (/couponBrowse) asks for a login
 * first.
 */
public class CouponBrowseActivity extends BrowseActivity {
}
