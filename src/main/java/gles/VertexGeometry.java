package gles;

import v1.Request;

/**
 * Abstract geometry. Holds how many coordinates make up one vertex.
 */
public abstract class VertexGeometry extends Request {

    public final int mCoordsPerVertex;

    /**
     * Every geometry built here has two coordinates (X, Y) per vertex.
     */
    public VertexGeometry() {
        super(1);
        mCoordsPerVertex = 2;
    }

    public final int getCoordsPerVertex() {
        return mCoordsPerVertex;
    }
}
