/*
 * Base filter that draws one textured quad with a pass-through program and defines the lifecycle
 * subclasses hook into. init() calls onInit to compile the program and look up handles, sets the
 * initialized flag, then calls onInitialized. destroy() clears the flag, deletes the program and
 * calls onDestroy. Each onDraw drains queued runnables with the program current, then skips
 * drawing if not initialized.
 */
package yy.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GPUImageFilter {
    /**
     * Positions pass through unchanged and texture coordinates are multiplied by uTexMatrix, so
     * any orientation comes only from the matrix given to onDraw.
     */
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 uTexMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    protected int inputWidth;
    protected int inputHeight;
    protected int outputWidth;
    protected int outputHeight;

    private boolean isInitialized;

    protected int program;
    protected int positionHandle;
    protected int inputTextureHandle;
    protected int texCoordHandle;
    private int uTexMatrixHandle;
    /**
     * Runnables waiting for the next onDraw; they run in insertion order and are removed as they
     * run.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    /**
     * Read once by onInit through getFragmentShader, so setFragmentShader only takes effect if it
     * is called before init.
     */
    private String fragmentShader;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(final String vertexShader, final String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * onInitialized runs after the flag is set, so hooks there see isInitialized() as true.
     */
    public final void init() {
        onInit();
        isInitialized = true;
        onInitialized();
    }

    public String getFragmentShader() {
        return fragmentShader;
    }

    public void setFragmentShader(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    /**
     * A subclass that overrides this without calling super leaves program and every handle at 0.
     */
    public  void onInit() {
        program = OpenGlUtils.loadProgram(vertexShader, getFragmentShader());
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        inputTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        texCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uTexMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        isInitialized = true;
    }

    public void onInitialized() {

    }

    /**
     * The flag is cleared before deleting, so a later onDraw only drains tasks and returns.
     */
    public final void destroy() {

        isInitialized = false;
        GLES20.glDeleteProgram(program);
        onDestroy();
    }

    public void onDestroy() {

    }

    /**
     * Only stores the size; subclasses read it when sizing their own storage.
     */
    public void onOutputSizeChanged(final int width, final int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    public void setInputSize(final int width, final int height) {
        this.inputWidth = width;
        this.inputHeight = height;
    }

    // -1 means this filter has no output texture of its own
    public int getOutputTexture() {
        return -1;
    }

    protected void onDrawArraysPre() {

    }

    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer, final int target,
                       final float[] texMatrix) {

        OpenGlUtils.checkGlError("glFramebufferRenderbuffer");
        // The program is made current before tasks run, so tasks that set uniforms address this
        // filter's program.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();

        if (!isInitialized()) {
            return;
        }
        OpenGlUtils.checkGlError("glFramebufferRenderbuffer");
        // Rewinds each buffer because glVertexAttribPointer reads from its current position; two
        // tightly packed floats per vertex are read.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        OpenGlUtils.checkGlError("glFramebufferRenderbuffer");
        GLES20.glUniformMatrix4fv(uTexMatrixHandle, 1, false, texMatrix, 0);
        OpenGlUtils.checkGlError("glUniformMatrix4fv");
        // -1 means no input texture to bind
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(target, textureId);
            OpenGlUtils.checkGlError("glFramebufferRenderbuffer");
        }
        // Hook for subclasses to set extra uniforms or bind more textures right before the draw.
        onDrawArraysPre();
        OpenGlUtils.checkGlError("glFramebufferRenderbuffer");
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Attributes and the texture are released so the next filter does not inherit them.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(target, 0);
        OpenGlUtils.checkGlError("glFramebufferRenderbuffer");
    }

    protected void runPendingOnDrawTasks() {
        // The emptiness test is repeated each time, so a task that queues another task has it run
        // in the same call.
        while (!runOnDraw.isEmpty()) {
            runOnDraw.removeFirst().run();
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public int getProgram() {
        return program;
    }
}
