/*
 * Allocates one GL texture name, binds it to the given target and sets linear minification and
 * magnification with clamp-to-edge wrapping on both axes. The name is kept in the instance until
 * deleteTexture frees it and resets it to 0, so getTextureId returns 0 before create and after
 * delete.
 */
package yy.co.cyberagent.android.gpuimage.util;

import android.opengl.GLES20;

/**
 * A GL texture name with linear filtering and edge clamping.
 */
public class GLTexture {
    private int textureId;

    public void createTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public int getTextureId() {
        return textureId;
    }

    public void deleteTexture() {
        // Zero marks no texture, so a second delete, or a delete before create, makes no GL call.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
