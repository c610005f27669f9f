/*
 * Checks that SharePopWindowV2 lists only the channels that the loaded ShareManager config
 * enables. With only the WX keys in the meta-data, the popup is expected to offer the two WX
 * entries plus copy-link, in that order.
 */
package com.lorlanex.android.platform.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.share.ShareManager;
import com.lorlanex.android.platform.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePopWindowV2Test {

    @Test
    public void theSharePopup_offersTheChannelsWhoseKeysTheAppHas() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        metaData.putString("WX_APP_ID", "wx-id");
        metaData.putString("WX_APP_SECRET", "wx-secret");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        // The config is loaded before the popup is built, and the test relies on this order.
        ShareManager.getInstance().loadConfig(activity);

        SharePopWindowV2 popup = new SharePopWindowV2(activity);

        RecyclerView channels = popup.getSharePopBinding().recyclerView;
        RecyclerView.Adapter adapter = channels.getAdapter();
        String[] shown = new String[adapter.getItemCount()];
        for (int i = 0; i < shown.length; i++) {
            // The popup is never shown, so RecyclerView does not lay out any rows. Each holder is
            // created and bound by hand to read its label.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(channels, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            shown[i] = ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
        }
        // The joined labels fix both which channels appear and their order.
        assertEquals("微信好友,朋友圈,复制链接", String.join(",", shown));
    }
}
