/*
 * Lazily creates one shared ImageLoader that forwards image loading and downloading to a strategy
 * supplied through setStrategy, so callers do not depend on the code that actually fetches images.
 * Until a strategy is set, every request is logged and ignored.
 */
package com.zaltenex.edu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public class ImageLoader {
    private static ImageLoader sImpl;

    private IImageLoaderStrategy mStrategy;

    private ImageLoader(){

    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static ImageLoader getInstance() {
        if (sImpl == null) {
            synchronized (ImageLoader.class) {
                if (sImpl == null) {
                    sImpl = new ImageLoader();
                }
            }
        }
        return sImpl;
    }

    public void setStrategy(IImageLoaderStrategy strategy){
        mStrategy = strategy;
    }

    public File downloadImage2(Context context, String url, int w, int h){
        // The strategy is copied to a local so the null check and the call use the same object
        // even if setStrategy runs in between. Without a strategy, null is returned and nothing is
        // downloaded.
        IImageLoaderStrategy strategy = mStrategy;
        if (strategy == null) {
            CLog.logDebug("ImageLoader", "ImageLoaderStrategy is null,you must call setStrategy first! ");
            return null;
        }
        return strategy.downloadImage(context, url, w, h);
    }

    public void loadImage(Context context, String url, ImageView view, ImageLoaderOption option) {
        IImageLoaderStrategy strategy = mStrategy;
        if (strategy == null) {
            CLog.logDebug("ImageLoader", "ImageLoaderStrategy is null,you must call setStrategy first! ");
            return;
        }
        strategy.load(context, url, view, option);
    }

    /**
     * Plain public fields with no defaults set here, so unset sizes and resource ids stay 0 and
     * scaleType stays null; the strategy decides how those values are treated.
     */
    public static class ImageLoaderOption{
        public int placeholderResId;
        public int errorResId;
        public int fallbackResId;
        public int width;
        public int height;
        public float cornerRadius;
        public boolean circle;
        public BitmapOptions scaleType;
    }

    public enum BitmapOptions {
        fitCenter,      // 适应平铺显示，图片最终将以fit方式整体居中显示在位图内部，直至充满位图 ,例如:最终ImageView的Scale.Type设置为FIT_CENTER,Bitmap按照宽高比"fit"图片大小
        centerCrop,     // 中心裁剪，图片裁剪后，将以"crop"方式填充位图 ,例如:最终ImageView的Scale.Type设置为CENTER_CROP,Bitmap按照宽高比"crop"图片大小
    }

    /**
     * Loading overloads for implementations to fill in by host type; ImageLoader itself calls only
     * the Context variant of load, plus downloadImage.
     */
    public interface IImageLoaderStrategy {
        void load(Activity ctx, String url, ImageView imageView, ImageLoaderOption option);
        void load(Context ctx, String url, ImageView imageView, ImageLoaderOption option);
        void load(Fragment fragment, String url, ImageView imageView, ImageLoaderOption option);
        void load(String url, ImageView imageView, ImageLoaderOption option);
        void load(androidx.fragment.app.Fragment fragment, String url, ImageView imageView, ImageLoaderOption option);
        File downloadImage(Context ctx, String url, int w, int h);
        Bitmap loadImageSync(Context ctx, String url, int w, int h);
    }

}
