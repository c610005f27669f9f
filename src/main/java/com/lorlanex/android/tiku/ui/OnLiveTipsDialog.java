/*
 * Shows a live-session prompt dialog with an avatar loaded from a URL, two text lines, an animated
 * GIF marker, an enter button and a close button. The enter button dismisses the dialog and then
 * calls the caller's listener, while the close button only dismisses. showTips sets the window
 * animation, the background and a centred position raised by 100 pixels before showing, and lets
 * outside touches cancel the dialog.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OnLiveTipsDialog extends Dialog {
    CircleImageView avatarView;

    private final int designWidth = 480, designHeight = 580;

    /**
     * anchor is loaded as the avatar image, title fills the teacher name and offLineChatRoomNo
     * fills the course name. clickListener must not be null, because the enter button calls it
     * without a check.
     */
    public OnLiveTipsDialog(@NonNull Context context, String anchor, String title, String offLineChatRoomNo,
                            final View.OnClickListener clickListener) {
        super(context);

        setContentView(R.layout.layout_dialog_onlive_tips);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);

        // The default avatar shows while the image loads.
        Glide.with(getContext())
                .load(anchor)
                .placeholder(R.mipmap.mine_default_avatar)
                .into(avatarView);
        final TextView textTeacherName = (TextView) findViewById(R.id.text_teach_name);
        textTeacherName.setText(title);
        TextView textCourseName = (TextView) findViewById(R.id.course_name);
        textCourseName.setText(offLineChatRoomNo);

        ImageView imageOnLive = (ImageView) findViewById(R.id.image_onlive);
        // Loads the bundled resource as an animated GIF fitted inside the view, caching its source
        // data on disk.
        Glide.with(getContext())
                .load(R.mipmap.live_ico_living)
                .asGif()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageOnLive);
        View view = findViewById(R.id.enter_live);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs.
                dismiss();
                clickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View closeBtn = findViewById(R.id.dialog_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showTips() {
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
            // With CENTER gravity, y is an offset from the centre, so -100 lifts the window by 100
            // pixels.
            params.y = -100;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
