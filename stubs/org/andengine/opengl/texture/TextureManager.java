// Stand-in for AndEngine (GLES2): the texture manager, a plain holder since nothing is drawn.
package org.andengine.opengl.texture;

public class TextureManager {
}
