/*
 * Works only as a redirect: onCreate starts the mall's course detail and finishes at once, so this
 * screen never shows a layout of its own and back from the detail skips it.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

/**
 * The course that ActUtils.toVideoDetailAct opens, the one of the "course_id" extra: the mall's
 * course detail (GoodsDetailActivity, as AppRedirecter opens a course link's courseid), which
 * shows its tabs in one scrolling page, so "is_right" has no tab to pick there.
 */
public class VideoDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "course_id" arrives as a string and must be a decimal integer; parseInt throws on a
        // missing or non-numeric value.
        startActivity(GoodsDetailActivity.createIntent(this, Integer.parseInt(getIntent().getStringExtra("course_id"))));
        finish();
    }
}
