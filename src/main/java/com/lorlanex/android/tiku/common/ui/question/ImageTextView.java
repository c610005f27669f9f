/*
 * Offers two ways to fill the text. setModel builds a Spannable from parsed elements and patches
 * each image in as Glide delivers it, while setHtml renders an HTML string through an HtmlSpanner,
 * either in place or on a worker thread. Each path keeps its latest request in a field and checks
 * it before a late result calls setText, so only the newest call's text stays shown. showBitmap
 * opens a full-screen viewer for one image URL.
 */
package com.lorlanex.android.tiku.common.ui.question;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorlanex.android.tiku.model.wrapper.HtmlElementWrapper;

import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;

/**
 * Shows a question's parsed HTML: its text runs in order, and each image in its place once loaded
 * (at the size the HTML gives, else its own). setHtml shows raw HTML through an HtmlSpanner that
 * subclasses configure; HTML with images is rendered off the main thread, as its images load there.
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text last built by setModel, so an earlier model's late image doesn't replace it. */
    private SpannableStringBuilder modelText;

    public void setModel(List<HtmlElementWrapper> elements) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Recorded before any image load starts, so every callback from this call can compare
        // against it.
        modelText = builder;
        for (final HtmlElementWrapper element : elements) {
            if ("image".equals(element.type)) {
                // The position is taken before appending, so it marks the placeholder character
                // the image span will cover.
                final int start = builder.length();
                // U+FFFC, the object replacement character, holds the image's place until it
                // loads, so later text keeps its offsets.
                builder.append("\uFFFC");
                Glide.with(getContext()).load(element.src).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // A width or height of 0 or less falls back to the bitmap's own; the two
                        // are chosen separately, so the aspect ratio may change.
                        int width = element.width > 0 ? (int) element.width : bitmap.getWidth();
                        int height = element.height > 0 ? (int) element.height : bitmap.getHeight();
                        drawable.setBounds(0, 0, width, height);
                        builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A reference comparison: if a newer setModel has replaced modelText, this
                        // builder is no longer the one shown.
                        if (builder == modelText) {
                            setText(builder);
                        }
                    }
                });
            } else if (element.text != null) {
                builder.append(element.text);
            }
        }
        // Shown at once with placeholders; each image that loads calls setText again with this
        // same builder.
        setText(builder);
    }

    /** The HTML last handed to setHtml, so a slower earlier rendering doesn't replace it. */
    private String pendingHtml;

    public void setHtml(final String html) {
        final HtmlSpanner spanner = new HtmlSpanner();
        onConfigHtmlSpanner(spanner);
        pendingHtml = html;
        // Without an img tag, the text is rendered and set here, on the calling thread.
        if (html == null || !html.contains("<img")) {
            setText(spanner.fromHtml(html));
            return;
        }
        // Lets clickable spans in the rendered text respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        new Thread(() -> {
            final Spannable text = spanner.fromHtml(html);
            // setText must run on the main thread, so the result is posted back through this view.
            post(() -> {
                // The check compares content, so two calls with the same HTML both apply, while an
                // older result is dropped once a different string has arrived.
                if (html.equals(pendingHtml)) {
                    setText(text);
                }
            });
        }).start();
    }

    /**
     * Called on each new spanner before any rendering, so subclasses can register their handlers
     * there; the base adds none.
     */
    protected void onConfigHtmlSpanner(HtmlSpanner spanner) {
    }

    /** Shows an image of the text at full size; a tap closes it. */
    protected void showBitmap(String imgUrl) {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping the image dismisses the dialog.
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        Glide.with(getContext()).load(imgUrl).into(imageView);
        dialog.show();
    }
}
