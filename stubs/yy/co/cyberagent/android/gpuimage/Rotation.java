package yy.co.cyberagent.android.gpuimage;

/** Stand-in for the GPUImage fork's rotation type (not served): the four quarter turns. */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /** The turn of the given degrees (0, 90, 180 or 270; other values count as none). */
    public static Rotation fromInt(int degrees) {
        switch (degrees) {
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                return NORMAL;
        }
    }
}
