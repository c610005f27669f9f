/*
 * Teacher camera window: a CameraView with the teacher placeholder image, teacher colour, camera
 * icon and mini left button; the volume wave stays off.
 */
package com.zaltenex.liveclass.app.camera.view;

import android.content.Context;

import com.zaltenex.liveclass.R;

public class TeacherCameraView extends CameraView {

    public TeacherCameraView(Context context) {
        super(context);

        holder.setImage(R.drawable.lc_content_type_camera_teacher);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_camera);
        setLeftButton(R.drawable.lc_app_action_mini);
    }
}
