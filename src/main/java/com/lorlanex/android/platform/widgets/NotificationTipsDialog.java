/*
 * Shows a notification prompt dialog whose view binding is created in the constructor. Chained
 * setters can therefore change its views and settings before it is shown. onCreate sets the
 * content, wires the open and close buttons, and fills in the message with highlighted ranges. The
 * highlight color is read only when buildMessage runs, so it must be set before the dialog is
 * first created.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widget.databinding.PlatformDialogNotificationTipsBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotificationTipsDialog extends Dialog {
    /**
     * Public, so callers can reach the views directly, for example to set the message text again
     * later.
     */
    public PlatformDialogNotificationTipsBinding binding;
    OnOpenClickListener listener;
    /**
     * -1 means no custom color. Any color passed in that equals -1 falls back to the default.
     */
    private int highlightColor = -1;

    public NotificationTipsDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        binding = PlatformDialogNotificationTipsBinding.inflate(getLayoutInflater());
    }

    public SpannableString buildMessage() {
        SpannableString string = new SpannableString("及时为你推送优惠红包、课程信息等");
        //设置字体颜色
        string.setSpan(new ForegroundColorSpan(highlightColor == -1 ? Color.parseColor("#366DE8") : highlightColor), 6, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Spans are end-exclusive, so the two highlighted ranges are characters 6–9 and 11–14, and
        // character 10 keeps the normal color. The offsets are tied to this exact literal: if the
        // text is edited, the offsets must be changed too, and setSpan throws when a range runs
        // past the end of the text.
        string.setSpan(new ForegroundColorSpan(highlightColor == -1 ? Color.parseColor("#366DE8") : highlightColor), 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * 设置弹窗底部按钮背景
     */
    public NotificationTipsDialog setButtonBackground(int res) {
        // Works before or after showing because the binding exists from construction. Returns this
        // so calls can be chained.
        binding.openButton.setBackgroundResource(res);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        binding.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the callback can start
                // other UI without this dialog still showing. Without a listener, the open button
                // just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onOpen();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Built here rather than in the constructor so that a setHighlightColor call made before
        // the first show takes effect.
        binding.messageText.setText(buildMessage());
    }

    public interface OnOpenClickListener {
        void onOpen();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public NotificationTipsDialog setOnOpenClickListener(OnOpenClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置文字高亮颜色
     */
    public NotificationTipsDialog setHighlightColor(@ColorInt int color) {
        highlightColor = color;
        return this;
    }
}
