/*
 * Shares an image link from an activity. The two WeChat entries go through shareImage, which loads
 * the link into a bitmap with Glide and hands it to WxShareUtil with the chosen platform. The load
 * is wrapped in the listener's showLoading and dismissLoading calls. shareMore sends only the link
 * text to the system chooser. The listener is optional and is read again in the callbacks, so
 * setting it before the load finishes is enough.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a screen's share image: to WeChat moments or a WeChat chat the image is first fetched
 * (the listener shows loading meanwhile) and then shared as a picture; "more" hands its address to
 * the system's share chooser.
 */
public class ShareHelper {

    /**
     * Lets the screen show a busy state while the image loads. Each showLoading is followed by one
     * dismissLoading, whether the load succeeds or fails.
     */
    public interface EventListener {
        void showLoading();

        void dismissLoading();
    }

    private final Activity activity;
    private EventListener eventListener;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void shareFriendCircle(String imageUrl) {
        shareImage(imageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareWechat(String imageUrl) {
        shareImage(imageUrl, SHARE_MEDIA.WEIXIN);
    }

    public void shareMore(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            // A null or empty link does nothing.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, imageUrl);
        // A null title lets the system use its default chooser title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private void shareImage(String imageUrl, final SHARE_MEDIA media) {
        // A null or empty link returns before any loading is shown.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (eventListener != null) {
            eventListener.showLoading();
        }
        // Glide.with(activity) binds the request to the activity's lifecycle.
        Glide.with(activity).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (eventListener != null) {
                    // Loading is dismissed before sharing, so the share screen does not open under
                    // the busy state.
                    eventListener.dismissLoading();
                }
                WxShareUtil.shareImage(activity, bitmap, media);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (eventListener != null) {
                    eventListener.dismissLoading();
                }
                ToastUtils.showShort(activity, "分享图片加载失败");
            }
        });
    }
}
