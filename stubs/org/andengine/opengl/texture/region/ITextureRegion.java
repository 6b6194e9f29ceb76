// Stand-in for AndEngine (GLES2): an image's area in a texture; its size is the image's.
package org.andengine.opengl.texture.region;


public interface ITextureRegion {
	float getWidth();

	float getHeight();

	ITextureRegion deepCopy();
}
