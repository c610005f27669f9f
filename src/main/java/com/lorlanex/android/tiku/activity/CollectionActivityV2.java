/*
 * Builds the intent that CollectionActivity reads, with the ids, the type, the source id as the
 * box id and a fixed title, and starts it from the given activity.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The favourited questions that the favourites screens open: CollectionActivity on the question ids,
 * the practice type and the box or paper they were favourited from, under its extras.
 */
public class CollectionActivityV2 extends CollectionActivity {

    public static void start(Activity activity, long[] questionIds, int type) {
        // Without a source, boxId is null, which CollectionActivity turns into box id 0.
        start(activity, questionIds, type, null);
    }

    public static void start(Activity activity, long[] questionIds, int type, String sourceId) {
        Intent intent = new Intent(activity, CollectionActivityV2.class);
        intent.putExtra("ids", questionIds);
        intent.putExtra("type", type);
        intent.putExtra("boxId", sourceId);
        intent.putExtra("title", "我的收藏");
        activity.startActivity(intent);
    }
}
