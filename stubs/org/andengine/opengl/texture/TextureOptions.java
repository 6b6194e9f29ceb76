// Stand-in for AndEngine (GLES2): texture filter options, kept and not used since nothing is drawn.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
