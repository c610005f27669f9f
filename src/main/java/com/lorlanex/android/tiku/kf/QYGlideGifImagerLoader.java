/*
 * Lets the Unicorn SDK load GIF images through Glide into an ImageView, with the launcher icon as
 * placeholder and error image. Nothing is loaded when the url or image name is null.
 */
package com.lorlanex.android.tiku.kf;

import android.content.Context;
import android.widget.ImageView;

import com.android.tiku.selfstudy.R;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.UnicornGifImageLoader;

/**
 * @description 网易七鱼SDK图片加载的外部实现类
 */

public class QYGlideGifImagerLoader implements UnicornGifImageLoader {

    private Context context;

    public QYGlideGifImagerLoader(Context conext) {
        this.context = conext;
    }

    @Override
    public void loadGifImage(String url, ImageView imageView, String imageName){

        if(url == null || imageName == null) {
            return;
        }

        // The request is tied to the context given at construction.
        DrawableRequestBuilder builder = Glide.with(context).load(url);
        builder.placeholder(R.mipmap.ic_launcher);
        builder.error(R.mipmap.ic_launcher);

        builder.into(imageView);

    }
}
