/*
 * Shows a dialog made of one image. Builder.create collects its size, image source and click
 * listener into a private params class, and onCreate applies them. onCreate picks one of two image
 * slots, sizes it when both dimensions are positive, and loads the image from a bitmap, a resource
 * id or a URL. It also wires both close icons and the image tap to dismiss. create returns a
 * dialog that is not yet shown and that back presses and outside taps cannot cancel.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlanex.android.platform.R;

/**
 * 弹窗内容为图片
 *
 */
public class HqImageDialog extends Dialog {

    private ImageView primaryImage;
    private ImageView secondaryImage;
    private ImageView closeButton;
    private ImageSource imageSource;
    private OnImageClickListener imageClickListener;
    private ViewGroup centerLayout;
    private ImageView bottomCloseButton;

    /**
     * 是否使用第二种布局的弹窗
     */
    private boolean useSecondImage;
    /**
     * Pixel size for the chosen image; applied only when both are positive, otherwise the layout's
     * size stays.
     */
    private int width;
    private int height;

    public HqImageDialog(Context context) {
        super(context, R.style.Platform_HqDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_dialog_hq_image);
        primaryImage = (ImageView) findViewById(R.id.image);
        secondaryImage = (ImageView) findViewById(R.id.image2);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        bottomCloseButton = (ImageView) findViewById(R.id.iv_bottom_close);
        centerLayout = (ViewGroup) findViewById(R.id.constaint_layout_center);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bottomCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // All field-driven setup happens in onCreate, so the setters must run before the first
        // show to have any effect.
        ImageView targetImage = primaryImage;
        if (useSecondImage)  {
            // The second layout hides the primary image and top close icon, and shows the centre
            // group, the bottom close icon and the secondary image.
            showSecondLayout();
            targetImage = secondaryImage;
        }
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = targetImage.getLayoutParams();
            lp.height = height;
            lp.width = width;
            targetImage.setLayoutParams(lp);
        }
        if (imageSource != null) {
            // Sources are tried in order: bitmap, then a positive resource id, then a URL loaded
            // through Glide. The first one present wins, and a null source leaves the layout's
            // image as it is.
            if (imageSource.getBitmap() != null) {
                targetImage.setImageBitmap(imageSource.getBitmap());
            } else if (imageSource.getResId() > 0) {
                targetImage.setImageResource(imageSource.getResId());
            } else if (imageSource.getUrl() != null) {
                Glide.with(getContext()).load(imageSource.getUrl()).into(targetImage);
            }
        }
        // Tapping the image dismisses first and then notifies the listener.
        targetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (imageClickListener != null) {
                    imageClickListener.onImageClicked(HqImageDialog.this);
                }
            }
        });
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setUseSecondImage(boolean useSecondImage) {
        this.useSecondImage = useSecondImage;
    }

    private void showSecondLayout() {
        closeButton.setVisibility(View.GONE);
        primaryImage.setVisibility(View.GONE);
        centerLayout.setVisibility(View.VISIBLE);
        bottomCloseButton.setVisibility(View.VISIBLE);
        secondaryImage.setVisibility(View.VISIBLE);
    }

    public interface OnImageClickListener {
        void onImageClicked(HqImageDialog dialog);
    }

    private static class HqImageDialogParams {

        public final Context context;

        int width;
        int height;
        ImageSource imageSource;
        HqImageDialog.OnImageClickListener imageClickListener;

        HqImageDialogParams(Context context) {
            this.context = context;
        }

        /**
         * Applies all the params to the dialog
         */
        public void apply(HqImageDialog dialog) {
            // All four fields are copied even when unset; a null source or listener just leaves
            // nothing to load or call.
            dialog.setWidth(width);
            dialog.setHeight(height);
            dialog.setImageSource(imageSource);
            dialog.setImageClickListener(imageClickListener);
        }
    }

    public static class Builder {
        private HqImageDialogParams params;

        public Builder(Context context) {
            params = new HqImageDialogParams(context);
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setImage(ImageSource source, HqImageDialog.OnImageClickListener clickListener) {
            params.imageSource = source;
            params.imageClickListener = clickListener;
            return this;
        }

        /**
         * @param useSecondImage 是否使用第二种布局的弹窗
         */
        public HqImageDialog create(boolean useSecondImage) {
            HqImageDialog imageDialog = new HqImageDialog(params.context);
            // The layout choice is passed straight to the dialog rather than through params.
            if (useSecondImage) {
                imageDialog.setUseSecondImage(true);
            }
            params.apply(imageDialog);
            // Back presses and outside taps cannot cancel it, so it closes through the close
            // icons, the image tap or a dismiss call.
            imageDialog.setCancelable(false);
            imageDialog.setCanceledOnTouchOutside(false);
            // Returned without being shown; the caller must call show().
            return imageDialog;
        }
    }
}
