/*
 * Draws the camera's external OES texture into the current framebuffer. The vertex shader maps
 * texture coordinates through the SurfaceTexture transform, and the fragment shader blends each
 * pixel toward an edge-aware mean of its neighbours. BaseFilter builds the program and performs
 * the draw. onInit looks up the three extra uniforms, and onDrawArraysPre sets them before every
 * draw. The caller sets the output size, the input size and the matrix before drawing.
 */
package com.jaltabex.zmvideoedit.gpu.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.jaltabex.zmvideoedit.gpu.filter.base.BaseFilter;
import com.jaltabex.zmvideoedit.util.EditContext;

import java.nio.FloatBuffer;

/**
 * Samples the camera's OES texture through the SurfaceTexture matrix into the bound framebuffer,
 * smoothing skin by the beauty level.
 */
public class CameraInputFilter extends BaseFilter {

    /**
     * The transform multiplies the whole texture coordinate, so rotation and flip change where the
     * texture is read, not where vertices land.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "}\n";

    // Beauty: the pixel is mixed with the mean of eight samples two texels away, weighted down
    // where they differ much from it (edges stay sharp), by beautyLevel / 10.
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "uniform vec2 singleStepOffset;\n" +
            "uniform float beautyLevel;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 sum = color.rgb;\n" +
            "    float weights = 1.0;\n" +
            "    for (int x = -1; x <= 1; x++) {\n" +
            "        for (int y = -1; y <= 1; y++) {\n" +
            "            if (x == 0 && y == 0) continue;\n" +
            "            vec2 offset = vec2(float(x), float(y)) * 2.0 * singleStepOffset;\n" +
            "            vec3 near = texture2D(inputImageTexture, textureCoordinate + offset).rgb;\n" +
            "            float w = 1.0 - min(distance(near, color.rgb) * 4.0, 1.0);\n" +
            "            sum += near * w;\n" +
            "            weights += w;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4(mix(color.rgb, sum / weights, beautyLevel / 10.0), color.a);\n" +
            "}\n";

    /**
     * The array passed to setTransformMatrix is kept by reference and read on every draw.
     */
    private float[] transformMatrix = new float[16];
    private int outputWidth, outputHeight;
    /**
     * Read once from EditContext.beautyLevel when the filter is built; updateBeautyLevel replaces
     * it later.
     */
    private int beautyLevel = EditContext.beautyLevel;
    private int transformHandle;
    private int stepOffsetHandle;
    private int beautyHandle;

    public CameraInputFilter() {
        // Passing the OES target makes BaseFilter bind the texture as an external image, which the
        // samplerExternalOES uniform requires.
        super(VERTEX_SHADER, FRAGMENT_SHADER, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    @Override
    protected void onInit() {
        transformHandle = GLES20.glGetUniformLocation(program, "textureTransform");
        stepOffsetHandle = GLES20.glGetUniformLocation(program, "singleStepOffset");
        beautyHandle = GLES20.glGetUniformLocation(program, "beautyLevel");
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setTransformMatrix(float[] matrix) {
        // Because the array is stored by reference, later writes into the caller's array show up
        // in the next draw.
        transformMatrix = matrix;
    }

    /**
     * The preview beauty switch (ZMSurfaceView.enableBeauty/disableBeauty) lives in
     * EditContext.frameMode; the level set by ZMVEConfig.setBeauty is only the starting value.
     */
    public void updateBeautyLevel() {
        beautyLevel = EditContext.frameMode;
    }

    @Override
    public int drawFrame(int textureId, FloatBuffer cube, FloatBuffer textureCoords) {
        // Replaces the viewport that drawTexture sets from the surface size with the output size,
        // so the draw fills a framebuffer of that size.
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        return super.drawFrame(textureId, cube, textureCoords);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniformMatrix4fv(transformHandle, 1, false, transformMatrix, 0);
        // This is one texel step in texture space. For a 1280x720 input it is (1/1280, 1/720), and
        // since the shader doubles it, the neighbours lie two texels away.
        GLES20.glUniform2f(stepOffsetHandle, 1.0f / inputWidth, 1.0f / inputHeight);
        // Sent as a float, which the shader divides by 10. Level 5 mixes half of the smoothed mean
        // into the pixel, and level 10 replaces the pixel with the mean.
        GLES20.glUniform1f(beautyHandle, beautyLevel);
    }
}
