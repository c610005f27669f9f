/*
 * A bottom dialog offering camera, gallery and cancel actions. Its views are looked up and wired
 * in onCreate, so the button fields stay null until the dialog is first shown. Camera and gallery
 * clicks call the listener if one is set, then dismiss the dialog. Cancel only dismisses. Every
 * click is also reported to the analytics helper.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.widget.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PhotoBottomListDialog extends BaseBottomDialog {


    private TextView cameraButton;
    private TextView galleryButton;
    private TextView cancelButton;
    private EventListener eventListener;

    public PhotoBottomListDialog(@NonNull Context context) {
        super(context);

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_photo_bottom_list_dialog);
        cameraButton = findViewById(R.id.text_camera);
        // The listener is called before dismiss, so it runs while the dialog is still on screen.
        cameraButton.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onCameraClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        galleryButton = findViewById(R.id.text_from_gallery);
        galleryButton.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onGalleryClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        cancelButton = findViewById(R.id.text_cancel);
        cancelButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Runs after setContentView so the window spans the full screen width while its height
        // wraps the list.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface EventListener {
        void onCameraClick();

        void onGalleryClick();
    }

    /**
     * Read at click time, so it can be set before or after the dialog is shown.
     */
    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }
}
