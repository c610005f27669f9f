/*
 * Each instance copies both coordinate arrays once into direct, native-order float buffers, the
 * form that GLES20 attribute pointers read. It hands them out at position 0 together with the
 * component count and strides a draw call needs.
 */
package yy.co.cyberagent.android.gpuimage.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A quad that covers the whole viewport, drawn as a four-vertex triangle strip, with the texture
 * coordinates of the whole texture.
 */
public class Drawable2d {
    private static final int SIZEOF_FLOAT = 4;
    private static final int COORDS_PER_VERTEX = 2;
    /**
     * The corners follow strip order (bottom-left, bottom-right, top-left, top-right), so the two
     * triangles cover the square from -1 to 1.
     */
    private static final float[] RECTANGLE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    /**
     * Each texture corner matches the vertex at the same index, which places the texture origin at
     * the bottom-left vertex.
     */
    private static final float[] RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private final FloatBuffer vertexArray = floatBuffer(RECTANGLE_COORDS);
    private final FloatBuffer texCoordArray = floatBuffer(RECTANGLE_TEX_COORDS);

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * SIZEOF_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * The same buffer is returned every time, so a caller that moves its position changes it for
     * the next draw.
     */
    public FloatBuffer getVertexArray() {
        return vertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return texCoordArray;
    }

    public int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    public int getVertexStride() {
        // Two floats of 4 bytes each give 8 bytes between vertices; the texture stride works out
        // the same.
        return COORDS_PER_VERTEX * SIZEOF_FLOAT;
    }

    public int getTexCoordStride() {
        return 2 * SIZEOF_FLOAT;
    }
}
