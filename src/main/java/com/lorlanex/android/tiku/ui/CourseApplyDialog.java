/*
 * Shows a fixed course sign-up image in a dialog built from the banner layout, two thirds of the
 * screen wide, with its height following a 480:580 design ratio. The constructor loads and sizes
 * the image and makes the close button dismiss the dialog, while a caller-supplied listener
 * handles image taps. showBanner applies the window animation, background color and centring,
 * enables cancel on outside touch, then shows the dialog.
 */
package com.lorlanex.android.tiku.ui;

import android.app.Dialog;
import android.content.Context;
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
 * 课程报名提示的弹窗式显示，窗口大小固定
 */
public class CourseApplyDialog extends Dialog {
    private ImageView bannerIcon;
    private final int designWidth = 480, designHeight = 580;
    private int bannerWidth;
    private int bannerHeight;

    public CourseApplyDialog(@NonNull Context context) {
        super(context);

        setContentView(R.layout.layout_dialog_banner);
        bannerIcon = (ImageView) findViewById(R.id.banner_icon);
        // The image comes from a bundled resource, not from the caller.
        bannerIcon.setImageResource(R.mipmap.bg_course_apply_dialog);

        View closeBtn = findViewById(R.id.dialog_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // On a 720-pixel-wide screen this gives 720 * 2 / 3 = 480 wide and 480 * 580 / 480 = 580
        // high; integer division drops any remainder.
        bannerWidth = DisplayUtils.getScreenWidth(context) * 2 / 3;
        bannerHeight = bannerWidth * designHeight / designWidth;
        // The cast requires a LinearLayout parent in layout_dialog_banner. The computed width
        // replaces the layout's own width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerIcon.getLayoutParams();
        params.width = bannerWidth;
        params.height = bannerHeight;
        bannerIcon.setLayoutParams(params);
    }

    /**
     * Taps on the image go only to this listener; the tap does not dismiss the dialog by itself.
     */
    public void setBannerClickListener(View.OnClickListener listener) {
        if (bannerIcon != null) {
            bannerIcon.setOnClickListener(listener);
        }
    }

    public void showBanner() {
        // Called before show() so the window animation and gravity are in place for the first
        // display.
        applyWindowStyle();
        setCanceledOnTouchOutside(true);
        show();
    }

    public void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.banner_dialog_anim);
            // Replaces the window's default dialog background with a color resource.
            window.setBackgroundDrawableResource(R.color.zxing_transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

}
