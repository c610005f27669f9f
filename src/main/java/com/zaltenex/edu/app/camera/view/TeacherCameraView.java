/*
 * Sizes the teacher's video player inside the camera view so it keeps the video's aspect ratio,
 * and reshows the video when the view returns to the main slot. onVideoSizeChange stores the
 * stream size in videoWidth and videoHeight. onLayoutSizeChanged scales playerView from that size
 * and the view's own size. endApp puts playerView back to MATCH_PARENT and clears the stored size.
 * A stored size of 0x0 means unknown, and no resize happens while either dimension is zero.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.liveclass.app.AppSlot;

public class TeacherCameraView extends CameraView {
    private final static String TAG = "TeacherCameraView";
    private int videoWidth = 0;
    private int videoHeight = 0;

    public TeacherCameraView(Context context) {
        super(context);
        setHolder(R.drawable.lc_content_type_camera_teacher);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_camera);
        setLeftButton(R.drawable.lc_app_action_mini);
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        super.onAppSlotChanged(slot);
        //切到主窗口时重新显示视频
        if (slot == AppSlot.Main) {
            // Video is shown again only when updateClickable() returns false and a uid greater
            // than zero is set; otherwise the slot change leaves things as the superclass set
            // them.
            if (!updateClickable()) {
                if (uid > 0) {
                    showDisplay();
                    showVideo(uid);
                }
            }
        }
    }

    @Override
    public void endApp() {
        super.endApp();
        // The reset is skipped when no size was recorded, so playerView's layout params are only
        // rewritten after a resize could have changed them.
        if (videoHeight > 0 && videoWidth > 0) {
            FrameLayout layout = this.playerView;
            if (layout != null) {
                ViewGroup.LayoutParams videoLayoutParams = layout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.setLayoutParams(videoLayoutParams);
            }
        }
        videoWidth = videoHeight = 0;
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
        // A 0x0 report clears the stored size, so later layout changes stop resizing playerView
        // until a new size arrives.
        if (width == 0 && height == 0) {
            videoWidth = videoHeight = 0;
            return;
        }
        // hasSize is read before the fields are overwritten, so the first non-zero report after a
        // clear only stores the size; a resize follows on a later report or on the next layout
        // change.
        boolean hasSize = !(videoWidth == 0 && videoHeight == 0);
        videoWidth = width;
        videoHeight = height;
        if (hasSize) {
            onLayoutSizeChanged(getWidth(), getHeight());
        }
    }

    @Override
    public void onLayoutSizeChanged(int viewWidth, int viewHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            FrameLayout layout = this.playerView;
            if (layout != null) {
                int afterWidth;
                int afterHeight;
                // Landscape video fills the view's width and derives its height; anything else,
                // square video included, fills the height. Example: a 1080x1920 view with 1280x720
                // video gives 1080x607, since 1080*0.5625=607.5 and the int cast truncates.
                if (videoWidth > videoHeight) {
                    //横向视频
                    afterWidth = viewWidth;
                    afterHeight = (int) (afterWidth * ((videoHeight * 1.0f / videoWidth)));
                } else {
                    //竖向视频
                    afterHeight = viewHeight;
                    afterWidth = (int) (afterHeight * ((videoWidth * 1.0f / videoHeight)));
                }
                ViewGroup.LayoutParams videoLayoutParams = layout.getLayoutParams();
                videoLayoutParams.width = afterWidth;
                videoLayoutParams.height = afterHeight;
                layout.setLayoutParams(videoLayoutParams);
                CLog.logInfo(TAG, viewWidth + "," + viewHeight + "," + afterWidth + "," + afterHeight + "," +
                        videoWidth + "," + videoHeight);
            }
        }
    }
}
