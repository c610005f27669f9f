/*
 * Shows a supplied bitmap in a dialog built from the banner layout, two thirds of the screen wide,
 * with its height scaled to keep a 480:580 design ratio. The constructor loads and sizes the image
 * and makes the close button dismiss the dialog, while a separate listener handles taps on the
 * image. showBanner applies the window animation, background and centring before showing, and lets
 * outside touches cancel the dialog.
 */
package com.lorlanex.android.tiku.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * banner图片的弹窗式显示，窗口大小固定
 */
public class BannerDialog extends Dialog {
    private ImageView bannerIcon;
    /**
     * Design ratio used only to derive the image height from its width.
     */
    private final int designWidth = 480, designHeight = 580;
    private int bannerWidth;
    private int bannerHeight;

    public BannerDialog(@NonNull Context context, Bitmap bitmap) {
        super(context);

        setContentView(R.layout.layout_dialog_banner);
        bannerIcon = (ImageView) findViewById(R.id.banner_icon);
        bannerIcon.setImageBitmap(bitmap);

        View closeBtn = findViewById(R.id.dialog_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Integer math: on a 1080-pixel-wide screen the width is 1080 * 2 / 3 = 720 and the height
        // 720 * 580 / 480 = 870.
        bannerWidth = DisplayUtils.getScreenWidth(context) * 2 / 3;
        bannerHeight = bannerWidth * designHeight / designWidth;
        // The cast needs the banner image's parent in layout_dialog_banner to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerIcon.getLayoutParams();
        // The width is stored into the view's own layout width.
        params.width = bannerWidth;
        params.height = bannerHeight;
        bannerIcon.setLayoutParams(params);
    }

    /**
     * Only taps on the image reach this listener; the dialog stays open unless the listener closes
     * it.
     */
    public void setBannerClickListener(View.OnClickListener listener) {
        if (bannerIcon != null) {
            bannerIcon.setOnClickListener(listener);
        }
    }

    public void showBanner() {
        // Window settings are applied before show() so the first display already uses the
        // animation and centring.
        applyWindowStyle();
        setCanceledOnTouchOutside(true);
        show();
    }

    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.banner_dialog_anim);
            window.setBackgroundDrawableResource(R.color.zxing_transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

}
