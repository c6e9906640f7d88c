package gles;

import android.opengl.GLES20;

import gl.GlUtil;

import util.BufferUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * Quad that covers all of clip space, -1..1 on both axes, drawn as one triangle strip.
 */
public final class FullScreenQuad extends VertexGeometry {
    public static final float[] quadCoords = {
            // X, Y
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    public final FloatBuffer vertexBuffer;

    public FullScreenQuad() {
        // initialize vertex float buffer for shape coordinates
        FloatBuffer bb = BufferUtils.createFloatBuffer(quadCoords.length);
        bb.put(quadCoords);
        // called through Buffer so that older runtimes resolve clear()
        ((Buffer) bb).clear();
        // clear() sets position back to 0, so GL reads from the first float.
        vertexBuffer = bb;
    }

    /**
     * Vertex count is limit / coords per vertex. A limit of 8 floats gives 8 / 2 = 4 vertices,
     * which is two triangles.
     */
    public final void draw() {
        GlUtil.checkGlError("glDrawArrays start");
        // Draw the triangles of the quad
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0,
                getVertexBuffer().limit() / getCoordsPerVertex());
        GlUtil.checkGlError("glDrawArrays end");
    }

    public final FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }
}
