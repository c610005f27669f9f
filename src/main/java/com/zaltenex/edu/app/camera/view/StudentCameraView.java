/*
 * Student camera tile: the base CameraView with the student placeholder image, the other-party
 * color, the camera icon and the mini left button.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;

import com.zaltenex.edu.R;

public class StudentCameraView extends CameraView {

    public StudentCameraView(Context context) {
        super(context);
        setHolder(R.drawable.lc_content_type_camera_student);
        setColor(getResources().getColor(R.color.lc_color_other));
        setIcon(R.drawable.lc_btn_content_camera);
        setLeftButton(R.drawable.lc_app_action_mini);
    }

}
