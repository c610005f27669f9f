/*
 * Student camera window: a CameraView with the student placeholder image, other-user colour,
 * camera icon, mini left button and the volume wave turned on.
 */
package com.zaltenex.liveclass.app.camera.view;

import android.content.Context;

import com.zaltenex.liveclass.R;

public class StudentCameraView extends CameraView {

    public StudentCameraView(Context context) {
        super(context);

        holder.setImage(R.drawable.lc_content_type_camera_student);
        // Enabling the wave lets setVolume and resetInfo show it for this window.
        setVolumeEnable(true);
        setColor(getResources().getColor(R.color.lc_color_other));
        setIcon(R.drawable.lc_btn_content_camera);
        setLeftButton(R.drawable.lc_app_action_mini);
    }
}
