/*
 * Contract for loading an SVG from a URL into an ImageView.
 */
package com.lorlanex.android.service.studycenter;

import android.content.Context;
import android.widget.ImageView;

/**
 * SVG网络加载
 */
public interface IGlideLoadSvgUrlService {

    void loadSvgUrl(Context context, String url, ImageView imageView);

}
