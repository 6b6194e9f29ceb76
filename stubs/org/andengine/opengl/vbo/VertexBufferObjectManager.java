// Stand-in for AndEngine (GLES2): the vertex buffer manager, a plain holder since nothing is drawn.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
