/*
 * getTikuPictureTypeDatas takes the base class's list of picture channels and removes the
 * community publishing entry by equality; if the list lacks that entry, remove changes nothing.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;

import com.lorlanex.android.platform.model.ShareTypeModel;
import com.lorlanex.android.platform.widgets.SharePopWindowV2;

import java.util.ArrayList;

/**
 * The question bank's share window: a picture goes to the channels the platform offers, less
 * publishing to a community, which this app has none of.
 */
public class TikuSharePopWindow extends SharePopWindowV2 {

    public TikuSharePopWindow(Context context) {
        super(context);
    }

    public ArrayList<ShareTypeModel> getTikuPictureTypeDatas() {
        ArrayList<ShareTypeModel> list = getPictureTypeDatas();
        list.remove(ShareTypeModel.SHARE_PUBLISH_TO_COMMUNITY);
        return list;
    }
}
