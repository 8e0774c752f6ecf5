/*
 * Compiles and links a vertex and fragment program, caches its attribute and sampler locations,
 * and draws a texture as a four-vertex triangle strip. init must run on the GL thread before any
 * drawing. onInit and onDrawArraysPre are the hooks where subclasses look up and set their own
 * uniforms. drawTexture fills the surface viewport using the built-in quad, while drawFrame
 * accepts any vertex and texture coordinate buffers. destroy deletes the program and sets the
 * handle back to 0, and drawing then does nothing until init runs again.
 */
package com.jaltabex.zmvideoedit.gpu.filter.base;

import android.opengl.GLES20;

import com.jaltabex.zmvideoedit.util.VertexData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLES 2 pass-through filter: draws a 2D texture over the current framebuffer. Subclasses give
 * their own shaders, texture target and extra uniforms.
 */
public class BaseFilter {

    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    private final String vertexShader;
    private final String fragmentShader;
    private final int textureTarget;
    /**
     * glVertexAttribPointer needs direct buffers in native byte order; these are built once from
     * VertexData's arrays.
     */
    private final FloatBuffer cubeBuffer = toBuffer(VertexData.CUBE_VERTICES);
    private final FloatBuffer textureBuffer = toBuffer(VertexData.TEXTURE_COORDS);

    /**
     * A value of 0 means no usable program: before init, after destroy, or after a compile or link
     * failure.
     */
    protected int program;
    private int positionHandle;
    private int textureCoordHandle;
    private int textureHandle;

    /**
     * Set by the caller. drawTexture takes the viewport from the surface size, and subclasses read
     * the input size.
     */
    protected int surfaceWidth, surfaceHeight;
    protected int inputWidth, inputHeight;

    public BaseFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER, GLES20.GL_TEXTURE_2D);
    }

    protected BaseFilter(String vertexShader, String fragmentShader, int textureTarget) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.textureTarget = textureTarget;
    }

    /**
     * Builds the program; must run on the GL thread, again for every new GL context.
     */
    public void init() {
        // A failed build leaves program at 0, so drawFrame then skips drawing and returns -1.
        program = loadProgram(vertexShader, fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        // Runs after the program exists, so the subclass's uniform lookups find real locations.
        onInit();
    }

    /**
     * Looks up the subclass's own uniforms once the program exists.
     */
    protected void onInit() {
    }

    public void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    /**
     * Draws the texture over the whole surface.
     */
    public int drawTexture(int textureId) {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        return drawFrame(textureId, cubeBuffer, textureBuffer);
    }

    /**
     * Draws the texture with the given vertices and texture coordinates into the current
     * framebuffer and viewport. Returns -1 while there is no program, else 0.
     */
    public int drawFrame(int textureId, FloatBuffer cube, FloatBuffer textureCoords) {
        // Guards draws made before init, after destroy, or after a failed build.
        if (program == 0) {
            return -1;
        }
        GLES20.glUseProgram(program);
        ((Buffer) cube).position(0);
        // Two floats per vertex, x,y for positions and s,t for texture coordinates, tightly packed
        // with a stride of 0.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(positionHandle);
        ((Buffer) textureCoords).position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        // The sampler reads texture unit 0, the unit just activated.
        GLES20.glUniform1i(textureHandle, 0);
        // Subclass uniforms are set after glUseProgram, which glUniform calls need, and before the
        // draw call.
        onDrawArraysPre();
        // Four vertices in a strip form two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disabling the arrays and unbinding the texture leave that GL state as it was found for
        // the next piece of GL code.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glBindTexture(textureTarget, 0);
        return 0;
    }

    /**
     * Sets the subclass's uniforms right before the draw call.
     */
    protected void onDrawArraysPre() {
    }

    public void destroy() {
        // Must run on the GL thread with this filter's context current. Resetting to 0 makes later
        // drawFrame calls return -1.
        GLES20.glDeleteProgram(program);
        program = 0;
    }

    private static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float, so 8 floats take 32 bytes; the position is reset to 0 so reads
        // start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) buffer.put(values)).position(0);
        return buffer;
    }

    /**
     * @return the linked program, or 0 when a shader does not compile or the program does not link
     */
    private static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // If either shader fails to compile, no program is created.
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Deleting the shaders after linking only flags them; GL frees them once the program no
        // longer uses them.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A failed link deletes the program and returns 0, the same as a compile failure.
        if (linked[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // On a compile error the shader is deleted and 0 is returned, without reading its info
        // log.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
