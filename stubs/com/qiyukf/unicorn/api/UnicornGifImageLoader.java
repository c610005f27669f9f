package com.qiyukf.unicorn.api;

import android.widget.ImageView;

/**
 * Stand-in for the Qiyu customer service SDK (not served): the app's GIF loader it uses.
 */
public interface UnicornGifImageLoader {

    void loadGifImage(String url, ImageView imageView, String imageName);
}
