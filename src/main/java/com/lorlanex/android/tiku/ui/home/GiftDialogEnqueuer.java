/*
 * Runs as the subscriber action once the gift image bitmap has loaded. It builds a fixed-size
 * image dialog whose tap opens the gift page, and hands the dialog to HomeActivity's dialogQueue
 * instead of showing it. It shares state with HomeActivity through the package-visible
 * giftDialogPending flag and dialogQueue fields.
 */
package com.lorlanex.android.tiku.ui.home;

import android.graphics.Bitmap;

import com.velrono.data.server.newgift.entity.GiftEntranceInfo;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.HqImageDialog;
import com.lorlanex.android.platform.widgets.ImageSource;

import rx.functions.Action1;

/**
 * Receives the loaded gift image and queues it as a dialog with priority value 1. A null bitmap is
 * ignored, so no dialog is shown.
 */
class GiftDialogEnqueuer implements Action1<Bitmap> {
    final HomeActivity activity;
    final GiftEntranceInfo giftInfo;

    /**
     * Both references are kept so the click listener built later in call can still reach them
     * after call has returned.
     */
    GiftDialogEnqueuer(HomeActivity activity, GiftEntranceInfo giftInfo) {
        this.activity = activity;
        this.giftInfo = giftInfo;
    }

    @Override
    public void call(Bitmap bitmap) {
        if (bitmap != null) {
            // Cleared only when a bitmap arrives; on a null bitmap the pending flag stays as it
            // was.
            this.activity.giftDialogPending = false;
            HqImageDialog.Builder builder = new HqImageDialog.Builder(this.activity);
            // The 391 dp height and the 310 dp width are converted to pixels for the current
            // screen density before the builder gets them.
            builder.setHeight(DisplayUtils.dip2px(391.0F));
            builder.setWidth(DisplayUtils.dip2px(310.0F));
            builder.setImage(ImageSource.fromBitmap(bitmap), new HqImageDialog.OnImageClickListener() {
                @Override
                public void onImageClicked(HqImageDialog dialog) {
                    // Tapping the image hands the same gift info back to the activity.
                    HomeActivity.openGiftPage(activity, giftInfo);
                }
            });
            HqImageDialog dialog = builder.create(true);
            // The queue decides when the dialog appears. HomeActivity creates this queue with the
            // argument 4.
            this.activity.dialogQueue.addDialog(1, dialog);
        }

    }
}
