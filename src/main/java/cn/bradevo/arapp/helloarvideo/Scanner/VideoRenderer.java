/*
 * Holds one GL program, one texture and a vertex buffer for a unit quad; init() creates all three,
 * and render() binds them for every draw. render() scales the quad by the target size and places
 * it with the pose and projection matrices. It samples the texture whose id texId() hands out for
 * the video frames.
 */
package cn.bradevo.arapp.helloarvideo.Scanner;

import android.opengl.GLES20;

import cn.easyar.Matrix44F;
import cn.easyar.Vec2F;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the video texture as a quad of the target's size on the target's pose. Must be used on the
 * GL thread, after init().
 */
public class VideoRenderer {

    /**
     * Quad corners lie in -0.5..0.5, so position * size gives a rectangle of the target's width
     * and height centred on the pose origin; size (2, 1) spans from (-1, -0.5) to (1, 0.5).
     */
    private static final String VERTEX_SHADER = ""
            + "uniform mat4 projection;\n"
            + "uniform mat4 pose;\n"
            + "uniform vec2 size;\n"
            + "attribute vec2 position;\n"
            + "attribute vec2 texCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = projection * pose * vec4(position * size, 0.0, 1.0);\n"
            + "  vTexCoord = texCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "uniform sampler2D texture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(texture, vTexCoord);\n"
            + "}\n";

    /** x, y, u, v of the four corners; the video's first row is its top. */
    private static final float[] QUAD = {
            -0.5f, -0.5f, 0f, 1f,
            0.5f, -0.5f, 1f, 1f,
            -0.5f, 0.5f, 0f, 0f,
            0.5f, 0.5f, 1f, 0f,
    };

    private int program;
    private int textureId;
    private FloatBuffer quad;

    public void init() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);

        // 16 floats times 4 bytes each gives 64 bytes, in direct native-order memory so GL can
        // read it in place.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Linear filtering with no mipmaps, plus clamp-to-edge wrapping, lets a GLES 2.0 texture
        // of any size be sampled.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * The texture the video player writes its frames into.
     */
    public int texId() {
        return textureId;
    }

    public void render(Matrix44F projectionMatrix, Matrix44F cameraview, Vec2F size) {
        GLES20.glUseProgram(program);
        // Transpose false: the matrix data is read in column-major order, as GLES 2.0 requires.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "projection"), 1, false, projectionMatrix.data, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "pose"), 1, false, cameraview.data, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "size"), size.data[0], size.data[1]);

        int position = GLES20.glGetAttribLocation(program, "position");
        int texCoord = GLES20.glGetAttribLocation(program, "texCoord");
        // Stride 16 bytes is 4 floats per vertex. Position starts at float 0 and texCoord at float
        // 2 of the same buffer, so the buffer position is moved before each pointer call.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoord);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "texture"), 0);
        // Four vertices drawn as a triangle strip make two triangles covering the whole quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Disabled again so the enabled arrays do not carry over into other draw calls in the same
        // context.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }
}
