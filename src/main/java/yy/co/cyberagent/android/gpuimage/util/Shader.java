/*
 * Holds the id of a program that OpenGlUtils.loadProgram builds from vertex and fragment source.
 * initProgram must run first, because until then useProgram and getLocation pass program 0 to GL.
 */
package yy.co.cyberagent.android.gpuimage.util;

import android.opengl.GLES20;

import yy.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * One GL program and the locations of its uniforms and attributes by name.
 */
public class Shader {
    private int program;

    public void initProgram(String vertexSource, String fragmentSource) {
        program = OpenGlUtils.loadProgram(vertexSource, fragmentSource);
    }

    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    /** The uniform of that name, else the attribute of that name; -1 when there is neither. */
    public int getLocation(String name) {
        int location = GLES20.glGetUniformLocation(program, name);
        // Uniforms are looked up first, so a uniform and an attribute that share a name resolve to
        // the uniform.
        if (location == -1) {
            location = GLES20.glGetAttribLocation(program, name);
        }
        return location;
    }
}
