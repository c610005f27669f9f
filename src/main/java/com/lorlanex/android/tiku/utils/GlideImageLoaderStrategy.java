/*
 * Every public load overload turns its host into a Glide RequestManager and passes it to one
 * private load, which builds a bitmap request from the ImageLoaderOption. When Glide is given an
 * activity or a fragment, the request follows that host's lifecycle. downloadImage and
 * loadImageSync instead wait on Glide's future and turn any failure into null.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zaltenex.edu.ImageLoader;

import java.io.File;

/**
 * The live class's pictures (the photo picker's cells, previews), loaded with Glide; the app hands
 * it to the class's ImageLoader when it starts a class.
 */
public class GlideImageLoaderStrategy implements ImageLoader.IImageLoaderStrategy {

    @Override
    public void load(Activity ctx, String url, ImageView imageView, ImageLoader.ImageLoaderOption option) {
        load(Glide.with(ctx), url, imageView, option);
    }

    @Override
    public void load(Context ctx, String url, ImageView imageView, ImageLoader.ImageLoaderOption option) {
        load(Glide.with(ctx), url, imageView, option);
    }

    @Override
    public void load(Fragment fragment, String url, ImageView imageView, ImageLoader.ImageLoaderOption option) {
        load(Glide.with(fragment), url, imageView, option);
    }

    @Override
    public void load(String url, ImageView imageView, ImageLoader.ImageLoaderOption option) {
        // Without a host, the image view's own context is used.
        load(Glide.with(imageView.getContext()), url, imageView, option);
    }

    @Override
    public void load(androidx.fragment.app.Fragment fragment, String url, ImageView imageView, ImageLoader.ImageLoaderOption option) {
        // The androidx fragment goes to Glide through its context rather than as a fragment.
        load(Glide.with(fragment.getContext()), url, imageView, option);
    }

    private void load(RequestManager glide, String url, final ImageView imageView, final ImageLoader.ImageLoaderOption option) {
        // asBitmap makes the result a Bitmap so the target below can wrap it. placeholder shows
        // while loading, error shows after a failed load, and fallback shows when the url is null.
        BitmapRequestBuilder<String, Bitmap> request = glide.load(url).asBitmap()
                .placeholder(option.placeholderResId).error(option.errorResId).fallback(option.fallbackResId);
        // A size is forced only when both sides are positive; with 0 or less in either, Glide
        // takes the size from the view.
        if (option.width > 0 && option.height > 0) {
            request = request.override(option.width, option.height);
        }
        // Any other scaleType adds no transformation here.
        if (option.scaleType == ImageLoader.BitmapOptions.centerCrop) {
            request = request.centerCrop();
        } else if (option.scaleType == ImageLoader.BitmapOptions.fitCenter) {
            request = request.fitCenter();
        }
        // The subclass makes the circle choice when the bitmap arrives; placeholder and error
        // images are not routed through setResource.
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                if (!option.circle) {
                    super.setResource(resource);
                    return;
                }
                // Setting the drawable directly skips super.setResource, so the view gets the
                // circular drawable instead of the raw bitmap.
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }

    /** Blocks; null when the picture can't be had. */
    @Override
    public File downloadImage(Context ctx, String url, int w, int h) {
        try {
            // get() blocks the calling thread until the file is ready, with w and h sizing the
            // request. Any exception, including interruption or a failed load, becomes null.
            return Glide.with(ctx).load(url).downloadOnly(w, h).get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Blocks; null when the picture can't be had. */
    @Override
    public Bitmap loadImageSync(Context ctx, String url, int w, int h) {
        try {
            // With two ints, into returns a future instead of loading into a view, and the bitmap
            // is decoded at that size.
            return Glide.with(ctx).load(url).asBitmap().into(w, h).get();
        } catch (Exception e) {
            return null;
        }
    }
}
