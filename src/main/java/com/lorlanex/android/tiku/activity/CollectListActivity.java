package com.lorlanex.android.tiku.activity;

import com.lorlanex.android.tiku.ui.collection.MyCollectionActivity;

/**
 * The collections screen that ActUtils.toCollectListAct opens: the favourites screen, MyCollectionActivity.
 */
public class CollectListActivity extends MyCollectionActivity {
}
