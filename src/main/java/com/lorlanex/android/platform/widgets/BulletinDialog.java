/*
 * Announcement dialog whose title, message and confirm label are stored by chained setters and
 * copied into the inflated views in onCreate, which runs once when the dialog is first created.
 * The view binding is made in the constructor, so setConfirmBackground acts on the button
 * immediately. The other setters and setCloseVisible must be called before the dialog is first
 * shown to take effect.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widget.databinding.PlatformDialogBulletinBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 公告对话框
 */
public class BulletinDialog extends Dialog {
    public PlatformDialogBulletinBinding binding;

    private String title;
    private String message;
    private String confirmText;
    /**
     * Invoked by the confirm button after the dialog dismisses itself; it may stay null.
     */
    View.OnClickListener confirmListener;
    private boolean closeVisible = true;

    public BulletinDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        binding = PlatformDialogBulletinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public BulletinDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public BulletinDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence): a String argument selects
     * this method, which only stores text for the title view and does not set the window title.
     */
    public BulletinDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog closes on confirm whether or not a listener is set.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // closeVisible is read only here, so setCloseVisible after creation does not change the
        // close button.
        if (closeVisible) {
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            binding.closeButton.setVisibility(View.GONE);
        }

        binding.titleView.setText(title);
        binding.messageView.setText(message);
        // A null or empty confirmText keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(confirmText)){
            binding.confirmButton.setText(confirmText);
        }
    }

    public BulletinDialog setConfirmBackground(@DrawableRes int id) {
        binding.confirmButton.setBackgroundResource(id);
        return this;
    }

    public void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
    }

    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public BulletinDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }
}
