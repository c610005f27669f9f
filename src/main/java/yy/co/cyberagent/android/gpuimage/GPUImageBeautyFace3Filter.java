/*
 * Smooths skin and brightens a camera frame held in an external OES texture, using four GPU passes
 * that share one framebuffer object and render into this filter's own result texture. onDraw first
 * draws the squared source at reduced size and then averages those squares vertically. Next it
 * writes the vertically averaged colour with a skin weight in alpha, still at 1/downsampleFactor
 * resolution. The last pass averages horizontally to finish a box filter, applies guided-filter
 * smoothing, a log whitening curve and a green-channel contrast blend, and mixes with the original
 * by the skin weight. setInputSize must precede onOutputSizeChanged, and onInit must run before
 * drawing.
 */
package yy.co.cyberagent.android.gpuimage;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import yy.co.cyberagent.android.gpuimage.util.Drawable2d;
import yy.co.cyberagent.android.gpuimage.util.GLTexture;
import yy.co.cyberagent.android.gpuimage.util.Shader;

public class GPUImageBeautyFace3Filter extends GPUImageFilter {

    /**
     * One program per pass; each is compiled in onInit and made current by its render method
     * before that method sets uniforms.
     */
    private Shader skinShader;
    private Shader guidedShader;
    private Shader squareShader;
    private Shader sumIIShader;

    /**
     * squaredTexture and blurredTexture are scaledWidth by scaledHeight; resultTexture is
     * outputHeight by outputWidth and is what getOutputTexture returns. squaredTexture is reused:
     * it first holds squares, then the skin-mask pass overwrites it.
     */
    private GLTexture squaredTexture;
    private GLTexture blurredTexture;
    private GLTexture resultTexture;

    /**
     * Box length in scaled texels, divided by scaledWidth or scaledHeight to become a
     * texture-coordinate span; with the 4-texel step, 5.0 gives two taps per axis, at -2.5 and
     * +1.5 texels.
     */
    private float blurSize = 5.0f;          // 盒子大小
    /**
     * Sent to the shader as 1/epsilon, so 150 gives uEps of about 0.0067; since a = var / (var +
     * uEps), a larger value here keeps more detail.
     */
    private float epsilon = 150.0f;
    /**
     * Base w of the curve log(c*(w-1)+1)/log(w) applied to the original colour: 0 and 1 stay
     * fixed, and with 2.4 a channel of 0.5 becomes about 0.61; exactly 1 yields 0/0.
     */
    private float whiteness = 2.4f;    // 美白级别

    /**
     * The scaled size is input / downsampleFactor in integer arithmetic, e.g. 720 / 4 = 180. The
     * result is truncated once.
     */
    private int downsampleFactor = 4;
    /**
     * Computed in onOutputSizeChanged from inputWidth and inputHeight rather than the output size,
     * e.g. 720x1280 input gives 180x320; they size the intermediates and divide the box and step
     * lengths.
     */
    private int scaledWidth;
    private int scaledHeight;

    /**
     * A single framebuffer object; every pass re-attaches its target texture as colour attachment
     * 0 before drawing. Null until onOutputSizeChanged and after destroyFramebuffers.
     */
    private IntBuffer framebufferIds;
    private Drawable2d drawable;
    /**
     * Identity after onInit; used as uMVPMatrix in every pass and also as uTexMatrix for the three
     * reduced passes, so those sample with untransformed coordinates.
     */
    private float[] mvpMatrix;

    /**
     * Only the helper objects are built here; programs are compiled in onInit and texture storage
     * and the framebuffer come from onOutputSizeChanged.
     */
    public GPUImageBeautyFace3Filter() {
        super();

        drawable = new Drawable2d();
        mvpMatrix = new float[16];

        squaredTexture = new GLTexture();
        blurredTexture = new GLTexture();
        resultTexture = new GLTexture();

        skinShader = new Shader();
        guidedShader = new Shader();
        squareShader = new Shader();
        sumIIShader = new Shader();
    }

    /**
     * Overrides the base onInit without calling it, so the base program and handles are not set
     * up; all drawing goes through the four programs built here.
     */
    @Override
    public void onInit() {
        Matrix.setIdentityM(mvpMatrix, 0);

        // Vertical box mean of the source in rgb. Alpha is a skin weight from BT.601 Cb and Cr of
        // that mean: 1 inside Cb 77-127 and Cr 133-173, otherwise the squared average closeness to
        // 102 and 153 on a scale of 100. For example, Cb 140 with Cr 153 gives ((0.62 + 1) / 2)^2,
        // about 0.66.
        skinShader.initProgram("uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\n\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n\nvarying vec2 vTexCoord;\nvarying vec2 vEffectTexCoord;\n\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTexCoord = (uTexMatrix * aTextureCoord).xy;\n    vEffectTexCoord = (aTextureCoord).xy;\n}\n",
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTexCoord;         // (0.0, 0.0) to (1.0, 1.0)\nuniform samplerExternalOES uSrcTexture;\n\n// uniform float uBoxWidth;\nuniform float uBoxHeight;\n// uniform float uXStep;\nuniform float uYStep;\n\nvoid main()\n{\n//    lowp vec3 sum = vec3(0.0, 0.0, 0.0);\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[0]).rgb * 0.05;\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[1]).rgb * 0.09;\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[2]).rgb * 0.12;\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[3]).rgb * 0.15;\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[4]).rgb * 0.18;\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[5]).rgb * 0.15;\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[6]).rgb * 0.12;\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[7]).rgb * 0.09;\n//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[8]).rgb * 0.05;\n//    gl_FragColor = vec4(sum, 1.0);\n\n    lowp vec3 sum_I = vec3(0.0, 0.0, 0.0);\n//    lowp float halfW = uBoxWidth / 2.0;\n    lowp float halfH = uBoxHeight / 2.0;\n    int num = 0;\n    for (lowp float j = -halfH; j < halfH; j += uYStep)\n    {\n        lowp vec3 pixel = texture2D(uSrcTexture, vTexCoord + vec2(0, j)).rgb;\n        sum_I += pixel;\n        // sum_II += pixel * pixel;\n        num ++;\n    }\n\n    gl_FragColor.rgb = sum_I / float(num);\n\n    lowp float Cb = -0.148 * gl_FragColor.r * 255.0 - 0.291 * gl_FragColor.g * 255.0 + 0.439 * gl_FragColor.b * 255.0 + 128.0;\n    lowp float Cr = 0.439 * gl_FragColor.r * 255.0 - 0.368 * gl_FragColor.g * 255.0 - 0.071 * gl_FragColor.b * 255.0 + 128.0;\n    if (Cb > 77.0 && Cb < 127.0 && Cr > 133.0 && Cr < 173.0)\n    {\n        gl_FragColor.a = 1.0;\n    }\n    else\n    {\n        lowp float maxSkinVal = 100.0;\n        lowp float skinValueCb = (maxSkinVal - abs(Cb - 102.0)) / maxSkinVal;\n        lowp float skinValueCr = (maxSkinVal - abs(Cr - 153.0)) / maxSkinVal;\n        gl_FragColor.a = (skinValueCb + skinValueCr) * 0.5;\n        gl_FragColor.a = pow(gl_FragColor.a, 2.0);\n    }\n}\n");
        guidedShader.initProgram("uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\n\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n\nvarying vec2 vTexCoord;\n\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTexCoord = (uTexMatrix * aTextureCoord).xy;\n}\n",
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTexCoord;         // (0.0, 0.0) to (1.0, 1.0)\n\nuniform samplerExternalOES uSrcTexture;\nuniform sampler2D uEffectTexture;\nuniform sampler2D uMeanIITexture;\nuniform float uEps;\nuniform float uBoxWidth;\nuniform float uXStep;\nuniform float uWhiteness;\n\nvoid main()\n{\n    lowp vec4 textureColor = texture2D(uEffectTexture, vTexCoord);\n    lowp vec4 II = textureColor * textureColor;\n    lowp vec4 sum_I = vec4(0.0, 0.0, 0.0, 0.0);\n    lowp vec4 sum_II = vec4(0.0, 0.0, 0.0, 0.0);\n    lowp float halfW = uBoxWidth / 2.0;\n    int num = 0;\n    for (lowp float i = -halfW; i < halfW; i += uXStep)\n    {\n        sum_I += texture2D(uEffectTexture, vTexCoord + vec2(i, 0));\n        sum_II += texture2D(uMeanIITexture, vTexCoord + vec2(i, 0));\n        num ++;\n    }\n\n    lowp vec3 mean_I = sum_I.rgb / float(num);\n    lowp vec3 mean_II = sum_II.rgb / float(num);\n    lowp vec3 var_I = mean_II - mean_I * mean_I;\n    lowp vec3 uA = var_I / (var_I + uEps);\n    lowp vec3 uB = mean_I - uA * mean_I;\n    lowp vec4 epf = vec4(uA.rgb * textureColor.rgb + uB.rgb, sum_I.a / float(num));\n\n    lowp vec4 oral = texture2D(uSrcTexture, vTexCoord);\n    lowp vec4 curve = log(oral * (uWhiteness - 1.0) + 1.0) / log(uWhiteness);\n\n    lowp float G = oral.g;\n    lowp float G1 = 1.0 - epf.g;\n    G1 = (min(1.0, max(0.0, ((G)+2.0*(G1)-1.0))));\n    lowp float G2 = mix(G, G1, 0.5);\n\n    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n\n    lowp vec4 res = mix(curve, oral, G2);\n\n    gl_FragColor = vec4(mix(oral.rgb, res.rgb, epf.a), 1.0);\n}\n");
        // Writes the source colour squared with alpha 1, the I-squared input that sumIIShader
        // averages next.
        squareShader.initProgram("uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\n\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n\nvarying vec2 vTexCoord;\nvarying vec2 vEffectTexCoord;\n\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTexCoord = (uTexMatrix * aTextureCoord).xy;\n    vEffectTexCoord = (aTextureCoord).xy;\n}\n",
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTexCoord;\nuniform samplerExternalOES uSrcTexture;\n\nvoid main()\n{\n    lowp vec3 pixel = texture2D(uSrcTexture, vTexCoord).rgb;\n    gl_FragColor = vec4(pixel * pixel, 1.0);\n}\n");
        // Vertical box mean of the squared texture; it uses a plain sampler2D because its input is
        // a framebuffer texture, not the camera stream.
        sumIIShader.initProgram("uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\n\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n\nvarying vec2 vTexCoord;\nvarying vec2 vEffectTexCoord;\n\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTexCoord = (uTexMatrix * aTextureCoord).xy;\n    vEffectTexCoord = (aTextureCoord).xy;\n}\n",
                "precision mediump float;\nvarying vec2 vTexCoord;\nuniform sampler2D uSrcTexture;\nuniform float uBoxHeight;\nuniform float uYStep;\n\nvoid main()\n{\n    lowp vec3 sum_II = vec3(0.0, 0.0, 0.0);\n    lowp float halfH = uBoxHeight / 2.0;\n    int num = 0;\n    for (lowp float j = -halfH; j < halfH; j += uYStep)\n    {\n        sum_II += texture2D(uSrcTexture, vTexCoord + vec2(0, j)).rgb;\n        num ++;\n    }\n\n    gl_FragColor = vec4(sum_II / float(num), 1.0);\n    // lowp vec3 pixel = texture2D(uSrcTexture, vTexCoord).rgb;\n    // gl_FragColor = vec4(pixel, 1.0);\n}\n");
    }

    /**
     * Draws the drawable's quad with a program the caller has already made current, reading its
     * input from unit 0 because uSrcTexture is set to 0. texMatrix becomes uTexMatrix, and a null
     * texBuffer falls back to the drawable's own texture coordinates.
     */
    private void drawWithShader(Shader shader, float[] texMatrix, FloatBuffer texBuffer) {
        int vPositionLoc = shader.getLocation("aPosition");
        int mvpMatrixLoc = shader.getLocation("uMVPMatrix");
        int texMatrixLoc = shader.getLocation("uTexMatrix");
        int vTexCoordLoc = shader.getLocation("aTextureCoord");
        int uSrcTextureLoc = shader.getLocation("uSrcTexture");

        GLES20.glUniform1i(uSrcTextureLoc, 0);

        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);

        //============ 设置顶点数据 ============
        int size = drawable.getCoordsPerVertex();
        int stride = drawable.getVertexStride();

        GLES20.glEnableVertexAttribArray(vPositionLoc);
        GLES20.glVertexAttribPointer(vPositionLoc,
                size, GLES20.GL_FLOAT, false,
                stride, drawable.getVertexArray());

        //============ 设置纹理数据 ============
        size = 2;
        stride = drawable.getTexCoordStride();
        GLES20.glEnableVertexAttribArray(vTexCoordLoc);
        if (texBuffer != null) {        // 使用自定义的纹理坐标
            GLES20.glVertexAttribPointer(vTexCoordLoc, size, GLES20.GL_FLOAT,
                    false, stride, texBuffer);
        } else {                        // 默认纹理坐标
            GLES20.glVertexAttribPointer(vTexCoordLoc, size, GLES20.GL_FLOAT,
                    false, stride, drawable.getTexCoordArray());
        }

        // Four vertices as a triangle strip cover the whole viewport, so the output size is
        // whatever viewport the caller set.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }


    /**
     * Pass 1 into squaredTexture at the scaled viewport set by onDraw; its texture matrix is
     * mvpMatrix, the identity.
     */
    private void renderSquaredTexture(int texId,
                                      float[] texMatrix,
                                      FloatBuffer texBuffer) {

        // 将结果输出到FBO中
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, squaredTexture.getTextureId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                squaredTexture.getTextureId(), 0);

        squareShader.useProgram();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);

        drawWithShader(squareShader, mvpMatrix, texBuffer);
    }

    /**
     * Pass 2: reads squaredTexture, so it must run after renderSquaredTexture and before
     * renderSkinMask overwrites that texture.
     */
    private void renderBlurredTexture(int texId,
                                      float[] texMatrix,
                                      FloatBuffer texBuffer) {

        // 将结果输出到FBO中
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blurredTexture.getTextureId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                blurredTexture.getTextureId(), 0);

        sumIIShader.useProgram();

        int uBoxHeightLoc = sumIIShader.getLocation("uBoxHeight");
        int uYStepLoc = sumIIShader.getLocation("uYStep");
        // For scaledHeight 320: uBoxHeight = 5/320 = 0.015625 and uYStep = 0.0125, so the loop
        // samples at j = -0.0078 and 0.0047 and stops at 0.0172.
        GLES20.glUniform1f(uBoxHeightLoc, blurSize / scaledHeight);
        GLES20.glUniform1f(uYStepLoc, 4.0f / scaledHeight);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, squaredTexture.getTextureId());

        drawWithShader(sumIIShader, mvpMatrix, null);
    }

    /**
     * Pass 3: rewrites squaredTexture with the vertical mean of the source in rgb and the skin
     * weight in alpha; the final pass reads it as uEffectTexture.
     */
    private void renderSkinMask(int texId,
                                float[] texMatrix,
                                FloatBuffer texBuffer) {

        // 将结果输出到FBO中
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, squaredTexture.getTextureId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                squaredTexture.getTextureId(), 0);

        skinShader.useProgram();

        int uBoxHeightLoc = skinShader.getLocation("uBoxHeight");
        int uYStepLoc = skinShader.getLocation("uYStep");
        GLES20.glUniform1f(uBoxHeightLoc, blurSize / scaledHeight);
        GLES20.glUniform1f(uYStepLoc, 4.0f / scaledHeight);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);

        drawWithShader(skinShader, mvpMatrix, texBuffer);
    }

    /**
     * Pass 4 at full size: its viewport lists outputHeight before outputWidth, matching how
     * resultTexture was allocated.
     */
    private void renderResult(int texId,
                              float[] texMatrix,
                              FloatBuffer texBuffer) {
        GLES20.glViewport(0, 0, outputHeight, outputWidth);

        // 将结果输出到FBO中
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resultTexture.getTextureId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                resultTexture.getTextureId(), 0);

        guidedShader.useProgram();

        int uWhiteness = guidedShader.getLocation("uWhiteness");
        int uBoxWidthLoc = guidedShader.getLocation("uBoxWidth");
        int uXStepLoc = guidedShader.getLocation("uXStep");
        int uEpsLoc = guidedShader.getLocation("uEps");
        int uMeanIITextureLoc = guidedShader.getLocation("uMeanIITexture");
        int uEffectTextureLoc = guidedShader.getLocation("uEffectTexture");

        // Horizontal spans use scaledWidth even though this pass draws at output size; coordinates
        // are normalised, so the span is still 5 scaled texels, or 20 input texels with factor 4.
        GLES20.glUniform1f(uBoxWidthLoc, blurSize / scaledWidth);
        GLES20.glUniform1f(uXStepLoc, 4.0f / scaledWidth);
        GLES20.glUniform1f(uEpsLoc, 1.0f / epsilon);
        // Unit 3 is the pass-3 squaredTexture and unit 2 is blurredTexture; the binds below must
        // use these same unit numbers.
        GLES20.glUniform1i(uEffectTextureLoc, 3);
        GLES20.glUniform1i(uMeanIITextureLoc, 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, squaredTexture.getTextureId());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blurredTexture.getTextureId());

        GLES20.glUniform1f(uWhiteness, whiteness);

        // Only this pass uses the caller's texMatrix and texture buffer, and the effect textures
        // are sampled through the same transformed coordinates as the camera frame.
        drawWithShader(guidedShader, texMatrix, texBuffer);
    }

    /**
     * Frees the three textures and the framebuffer; nulling framebufferIds makes the next
     * onOutputSizeChanged skip this step.
     */
    private void destroyFramebuffers() {
        squaredTexture.deleteTexture();
        blurredTexture.deleteTexture();
        resultTexture.deleteTexture();

        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(framebufferIds.array().length, framebufferIds.array(), 0);
            framebufferIds = null;
        }
    }

    /**
     * Rebuilds all GPU storage on each size change. It frees the old set, derives the scaled size
     * from the input size, and allocates the intermediates at scaled size and resultTexture at
     * outputHeight by outputWidth. The storage is allocated with null data, so its contents are
     * undefined until drawn.
     */
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        if (framebufferIds != null)
            destroyFramebuffers();

        scaledWidth = inputWidth / downsampleFactor;
        scaledHeight = inputHeight / downsampleFactor;

        framebufferIds = IntBuffer.allocate(1);
        GLES20.glGenFramebuffers(1, framebufferIds);

        squaredTexture.createTexture(GLES20.GL_TEXTURE_2D);
        blurredTexture.createTexture(GLES20.GL_TEXTURE_2D);
        resultTexture.createTexture(GLES20.GL_TEXTURE_2D);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, squaredTexture.getTextureId());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                scaledWidth, scaledHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blurredTexture.getTextureId());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                scaledWidth, scaledHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resultTexture.getTextureId());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                outputHeight, outputWidth, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        // A framebuffer status other than complete aborts with RuntimeException.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Framebuffer not complete, status=" + status);
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // 绑定到默认的FrameBuffer中，不然无法将结果输出到屏幕中！
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Texture holding the last frame drawn by renderResult; the base class returns -1.
     */
    @Override
    public int getOutputTexture() {
        return resultTexture.getTextureId();
    }

    /**
     * The viewport set here covers the first three passes, and renderResult sets its own; pass
     * order matters because passes 2 to 4 read earlier results.
     */
    @Override
    public void onDraw(int textureId,
                       FloatBuffer cubeBuffer,
                       FloatBuffer textureBuffer,
                       int target,
                       float[] texMatrix) {

        OpenGlUtils.checkGlError("glFramebufferRenderbuffer");
        runPendingOnDrawTasks();
        OpenGlUtils.checkGlError("glFramebufferRenderbuffer");


        // Queued tasks have already run, so they still run on frames that draw nothing.
        if (!isInitialized())
            return;


        GLES20.glViewport(0, 0, scaledWidth, scaledHeight);

        // 首先输出经过平滑处理后的结果
        renderSquaredTexture(textureId, mvpMatrix, null);
        renderBlurredTexture(textureId, mvpMatrix, null);
        renderSkinMask(textureId, mvpMatrix, null);
        renderResult(textureId, texMatrix, textureBuffer);


        OpenGlUtils.checkGlError("glFramebufferRenderbuffer");
    }

    /**
     * Called by the base destroy() after it deletes the base program; this releases the textures
     * and the framebuffer.
     */
    @Override
    public void onDestroy() {
        destroyFramebuffers();
    }
}
