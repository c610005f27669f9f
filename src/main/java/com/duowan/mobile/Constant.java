/*
 * Groups the media SDK's option enums: which camera faces the user, the picture rotation in
 * quarter turns, how the picture fits its view and which corner the watermark sits in.
 */
package com.duowan.mobile;

/**
 * The media SDK's camera, rotation, scaling and watermark choices.
 */
public class Constant {
    public enum CameraType {
        FACING_FRONT, FACING_BACK
    }

    public enum RotationAngle {
        ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270
    }

    /** AspectFit shows the whole picture, ClipToBounds fills the view and crops, FillParent stretches. */
    public enum ScaleMode {
        AspectFit, ClipToBounds, FillParent
    }

    public enum WaterMarkOrigin {
        LeftTop, LeftBottom, RightTop, RightBottom
    }
}
