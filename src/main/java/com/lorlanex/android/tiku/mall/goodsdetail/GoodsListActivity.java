/*
 * Hosts GoodsListFragment in the fl_container frame and passes it the category id from the intent
 * extra mSecondCategoryId.
 */
package com.lorlanex.android.tiku.mall.goodsdetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.mall.goodsdetail.fragment.GoodsListFragment;

/**
 * <p>
 * 课程列表。
 * </p>
 *
 */
public class GoodsListActivity extends BaseActivity {

    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);

        container = (FrameLayout) findViewById(R.id.fl_container);
        if (savedInstanceState == null) {
            // A missing extra gives the fragment a category id of 0.
            GoodsListFragment fragment = GoodsListFragment.newInstance(getIntent().getIntExtra("mSecondCategoryId", 0));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment is added only on first creation; after recreation it is restored.
            fragmentTransaction.add(R.id.fl_container, fragment);
            fragmentTransaction.commit();
        }
    }
}
