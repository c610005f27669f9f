/*
 * Computes the rectangle a video frame occupies on screen for a scale mode. CalcFitSize compares
 * the video and screen aspect ratios and returns a Size holding the drawn width and height and the
 * top-left offset x,y, centred on the axis that does not fill.
 */
package com.duowan.mobile.utils;

import com.duowan.mobile.Constant;

public class VideoSizeUtils {

    public static VideoSizeUtils.Size CalcFitSize(int nVideoWidth, int nVideoHeight,
                                                  int nScreenWidth, int nScreenHeight, Constant.ScaleMode scaleMode) {
        VideoSizeUtils.Size size = new VideoSizeUtils.Size(nVideoWidth, nVideoHeight);

        if (Constant.ScaleMode.AspectFit == scaleMode) {
            // Cross-multiplied aspect test that is true when the screen is wider than the video.
            // For example, 640x480 on 1920x1080 gives 691200 < 921600, so width is 1440 and x is
            // 240.
            if (nScreenHeight * nVideoWidth < nScreenWidth * nVideoHeight) {
                size.width = (int) (nScreenHeight * ((double) 1.0) / nVideoHeight * nVideoWidth + 0.5);
                size.height = nScreenHeight;
                size.x = (nScreenWidth - size.width) / 2;
                size.y = 0;
            } else {
                size.width = nScreenWidth;
                size.height = (int) (nScreenWidth * ((double) 1.0) / nVideoWidth * nVideoHeight + 0.5);
                size.x = 0;
                size.y = (nScreenHeight - size.height) / 2;
            }
        } else if (Constant.ScaleMode.ClipToBounds == scaleMode) {
            // Same test, but the other side fills the screen and the frame overflows. 640x480 on
            // 1920x1080 gives height 1440 and y of -180.
            if (nScreenHeight * nVideoWidth < nScreenWidth * nVideoHeight) {
                size.width = nScreenWidth;
                size.height = (int) (nScreenWidth * ((double) 1.0) / nVideoWidth * nVideoHeight + 0.5);
                size.x = 0;
                size.y = (nScreenHeight - size.height) / 2;
            } else {
                size.width = (int) (nScreenHeight * ((double) 1.0) / nVideoHeight * nVideoWidth + 0.5);
                size.height = nScreenHeight;
                size.x = (nScreenWidth - size.width) / 2;
                size.y = 0;
            }
        } else if (Constant.ScaleMode.FillParent == scaleMode) {
            size.height = nScreenHeight;
            size.width = nScreenWidth;
            size.x = 0;
            size.y = 0;
        }

        // Any other mode, including null, returns the video size at offset 0,0.
        return size;
    }

    public static class Size {
        public int width;
        public int height;
        public int x;
        public int y;

        public Size() {
            width = 0;
            height = 0;
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
