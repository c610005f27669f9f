/*
 * Lets the Unicorn SDK load bitmaps through Glide without blocking, and reports each load's result
 * to the SDK's ImageLoaderListener.
 */
package com.lorlanex.android.tiku.kf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * @description 网易七鱼SDK图片加载的外部实现类
 */

public class QYGlideImageLoader implements UnicornImageLoader {

    private Context context;

    public QYGlideImageLoader(Context conext) {
        this.context = conext;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener){

        // If either size is missing (zero or negative), both become Integer.MIN_VALUE, which is
        // Glide's value for the original size. For example, 0 by 300 loads the full-size bitmap
        // instead of a zero-width one.
        if(width <= 0 || height <= 0) {
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }
        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onLoadFailed(Exception element, Drawable errorDrawable) {
                // With a null listener, both the failure and the loaded bitmap are dropped.
                if(listener != null) {
                    listener.onLoadFailed(element);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if(listener != null) {
                    listener.onLoadComplete(resource);
                }
            }
        });

    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height){
        return null;
    }

}
