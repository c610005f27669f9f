/*
 * Holds the process-wide camera state for VR rendering and builds the model-view and
 * model-view-projection matrices. beforeShot polls the sensor matrix from the registered
 * MotionWithTouchStrategy. It rebuilds the view only when dirty flags or a sensor change require
 * it: the view is the camera look-at matrix times a world rotation built from the drag offsets,
 * the sensor matrix and the model matrix. shot then multiplies view, model and projection and
 * uploads the results to the program's uniforms. updateViewport and updateProjectionNearScale
 * rebuild the frustum from the aspect ratio and the near-plane scale.
 */
package com.yy.videoplayer.vr;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.yy.videoplayer.utils.YMFLog;
import com.yy.videoplayer.vr.util.VRUtil;

import java.util.Arrays;

public class VRDirector {
    private static final String TAG = VRDirector.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile VRDirector mInstance = null;
    private static final float sNear = 0.7f;
    /**
     * Drag offsets in degrees: mDeltaX becomes a rotation about Y, and mDeltaY a rotation about X.
     */
    private float mDeltaX;
    private float mDeltaY;
    private MotionWithTouchStrategy mMotionWithTouchStrategy;
    private float[] mModelMatrix;
    private float[] mViewMatrix;
    private float[] mProjectionMatrix;
    private float[] mMVMatrix;
    private float[] mMVPMatrix;
    private float mEyeX = 0.0f;
    private float mEyeY = 0.0f;
    private float mEyeZ = 0.0f;
    /**
     * Aspect ratio width/height; it stays at 1.5 until updateViewport sets it.
     */
    private float mRatio = 1.5f;
    /**
     * Multiplies the base near plane of 0.7 and is also reported as the scale parameter.
     */
    private float mNearScale = 1.0f;
    private float mLookX = 0.0f;
    private float mLookY = 0.0f;
    private int mViewportWidth = 2;
    private int mViewportHeight = 1;
    private float[] mWorldRotationMatrix;
    private float[] mWorldRotationInvertMatrix;
    private float[] mCurrentRotationPost;
    private float[] mSensorMatrix;
    private float[] mLastSensorMatrix;
    private float[] mTempMatrix;
    private float[] mCameraMatrix;
    private float[] mIdentityMatrix;
    /**
     * Dirty flags: setters only raise them, and updateViewMatrixIfNeed clears them once it has
     * rebuilt the matching matrix.
     */
    private boolean mCameraMatrixInvalidate = true;
    private boolean mWorldRotationMatrixInvalidate = true;

    private VRDirector() {
        this.mModelMatrix = new float[16];
        this.mViewMatrix = new float[16];
        this.mProjectionMatrix = new float[16];
        this.mMVMatrix = new float[16];
        this.mMVPMatrix = new float[16];
        this.mWorldRotationMatrix = new float[16];
        this.mWorldRotationInvertMatrix = new float[16];
        this.mCurrentRotationPost = new float[16];
        this.mSensorMatrix = new float[16];
        this.mLastSensorMatrix = new float[16];
        this.mTempMatrix = new float[16];
        this.mCameraMatrix = new float[16];
        this.mIdentityMatrix = new float[16];
        initModel();
    }

    public static VRDirector getInstance() {
        if (mInstance == null) {
            synchronized (VRDirector.class) {
                if (mInstance == null) {
                    mInstance = new VRDirector();
                }
            }
        }
        return mInstance;
    }

    private void initModel() {
        Matrix.setIdentityM(this.mViewMatrix, 0);
        Matrix.setIdentityM(this.mSensorMatrix, 0);
        Matrix.setIdentityM(this.mModelMatrix, 0);
    }

    /**
     * Has side effects: it saves the current sensor matrix as the last one, then replaces
     * mSensorMatrix with the strategy's result array. It returns true only if the contents differ.
     */
    private boolean isSensorMatrixChanged() {
        System.arraycopy(this.mSensorMatrix, 0, this.mLastSensorMatrix, 0, 16);
        if (this.mMotionWithTouchStrategy != null) {
            this.mSensorMatrix = this.mMotionWithTouchStrategy.getSensorMatrix();
        }
        return !Arrays.equals(this.mSensorMatrix, this.mLastSensorMatrix);
    }

    /**
     * Places the eye at (mEyeX, mEyeY, mEyeZ) looking toward (lookX, lookY, -1) with +Y up. With
     * the defaults, the eye is at the origin looking down -Z.
     */
    private void updateCameraMatrix() {

        float eyeX = this.mEyeX;
        float eyeY = this.mEyeY;
        float eyeZ = this.mEyeZ;
        float lookX = this.mLookX;
        float lookY = this.mLookY;
        Matrix.setIdentityM(this.mCameraMatrix, 0);
        Matrix.setLookAtM(this.mCameraMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, -1f, 0.0f, 1.0f, 0.0f);

    }

    /**
     * isSensorMatrixChanged is called first and unconditionally, so the snapshot stays current
     * even when neither flag is set. The view matrix is only recomputed when something changed.
     */
    private void updateViewMatrixIfNeed() {
        boolean isSensorMatrixChanged = isSensorMatrixChanged();
        if (this.mCameraMatrixInvalidate || this.mWorldRotationMatrixInvalidate || isSensorMatrixChanged) {
            if (this.mCameraMatrixInvalidate) {
                updateCameraMatrix();
                this.mCameraMatrixInvalidate = false;
            }
            if (this.mWorldRotationMatrixInvalidate || isSensorMatrixChanged) {
                updateWorldRotationMatrix();
                this.mWorldRotationMatrixInvalidate = false;
            }
            Matrix.multiplyMM(this.mViewMatrix, 0, this.mCameraMatrix,
                    0, this.mWorldRotationMatrix, 0);
        }
    }

    /**
     * Builds Rx(-deltaY) * sensor * Ry(-deltaX) * model. Vertical drag is therefore applied
     * outside the sensor rotation, and horizontal drag inside it.
     */
    private void updateWorldRotationMatrix() {
        Matrix.setIdentityM(this.mWorldRotationMatrix, 0);
        Matrix.rotateM(this.mWorldRotationMatrix, 0, -this.mDeltaY, 1.0f, 0.0f, 0.0f);
        Matrix.setIdentityM(this.mCurrentRotationPost, 0);
        Matrix.rotateM(this.mCurrentRotationPost, 0, -this.mDeltaX, 0.0f, 1.0f, 0.0f);
        Matrix.setIdentityM(this.mTempMatrix, 0);
        Matrix.multiplyMM(this.mTempMatrix, 0, this.mCurrentRotationPost, 0, this.mModelMatrix, 0);
        Matrix.multiplyMM(this.mCurrentRotationPost, 0, this.mSensorMatrix, 0, this.mTempMatrix, 0);
        Matrix.multiplyMM(this.mTempMatrix, 0, this.mWorldRotationMatrix, 0, this.mCurrentRotationPost, 0);
        System.arraycopy(this.mTempMatrix, 0, this.mWorldRotationMatrix, 0, 16);
        // If the matrix cannot be inverted, the stored inverse falls back to identity.
        if (!VRUtil.invertM(this.mWorldRotationInvertMatrix, this.mWorldRotationMatrix)) {
            Matrix.setIdentityM(this.mWorldRotationInvertMatrix, 0);
        }
    }

    /**
     * Must be called each frame before shot, because shot uses mViewMatrix as it stands.
     */
    public void beforeShot() {
        updateViewMatrixIfNeed();
    }

    public float getDeltaX() {
        return this.mDeltaX;
    }

    public float getDeltaY() {
        return this.mDeltaY;
    }

    /**
     * Example: a scale of 2 gives a near plane of 1.4. With the frustum width fixed, this narrows
     * the field of view and zooms in.
     */
    protected float getNear() {
        return this.mNearScale * 0.7f;
    }

    public float[] getProjectionMatrix() {
        return this.mProjectionMatrix;
    }

    protected float getRatio() {
        return this.mRatio;
    }

    public float getScaleParam() {
        return this.mNearScale;
    }

    public float[] getViewMatrix() {
        return this.mViewMatrix;
    }

    public int getViewportHeight() {
        return this.mViewportHeight;
    }

    public int getViewportWidth() {
        return this.mViewportWidth;
    }

    /**
     * Clears the drag offsets and the sensor and model matrices, and forces the world rotation to
     * be rebuilt on the next beforeShot. The camera matrix is kept.
     */
    public void resetMatrix() {
        YMFLog.info(this, "[Vr      ]", "Director reset...");
        this.mDeltaY = 0.0f;
        this.mDeltaX = 0.0f;
        Matrix.setIdentityM(this.mViewMatrix, 0);
        Matrix.setIdentityM(this.mSensorMatrix, 0);
        Matrix.setIdentityM(this.mModelMatrix, 0);
        this.mWorldRotationMatrixInvalidate = true;
    }

    public void setDeltaX(float deltaX) {
        this.mDeltaX = deltaX;
        this.mWorldRotationMatrixInvalidate = true;
    }

    public void setDeltaY(float deltaY) {
        this.mDeltaY = deltaY;
        this.mWorldRotationMatrixInvalidate = true;
    }

    public void setMotionWithTouchStrategy(MotionWithTouchStrategy motionWithTouchStrategy) {
        this.mMotionWithTouchStrategy = motionWithTouchStrategy;
    }

    public void setScaleParam(float scale) {
        YMFLog.info(this, "[Vr      ]", "Director setScaleParam:" + scale);
        this.mNearScale = scale;
    }

    /**
     * Issues GLES20 uniform uploads, so it needs a current GL context and a program whose handles
     * are valid.
     */
    public void shot(VRProgram program) {
        Matrix.multiplyMM(this.mMVMatrix, 0, this.mViewMatrix, 0, this.mModelMatrix, 0);
        Matrix.multiplyMM(this.mMVPMatrix, 0, this.mProjectionMatrix, 0, this.mMVMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getMVMatrixHandle(), 1, false, this.mMVMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getMVPMatrixHandle(), 1, false, this.mMVPMatrix, 0);
    }

    protected void updateProjection() {
        float ratio = this.mRatio;
        // Example: for a 1920x1080 viewport the ratio is about 1.778, so x spans -0.889 to 0.889.
        // y always spans -0.5 to 0.5, and the far plane is 500.
        Matrix.frustumM(getProjectionMatrix(), 0, (-ratio) / 2.0f, ratio / 2.0f, -0.5f, 0.5f, getNear(), 500.0f);
    }

    public void updateProjectionNearScale(float scale) {
        YMFLog.info(this, "[Vr      ]", "updateProjectionNearScale, scale:" + scale);
        this.mNearScale = scale;
        updateProjection();
    }

    /**
     * Copies the caller's matrix into the director's own array and forces a world-rotation
     * rebuild.
     */
    public void updateSensorMatrix(float[] sensorMatrix) {
        System.arraycopy(sensorMatrix, 0, this.mSensorMatrix, 0, 16);
        this.mWorldRotationMatrixInvalidate = true;
    }

    public void updateViewport(int width, int height) {
        this.mViewportWidth = width;
        this.mViewportHeight = height;
        // Example: 1920 by 1080 gives a ratio of about 1.778.
        this.mRatio = ((float) width) * 1.0f / ((float) height);
        updateProjection();
    }
}
