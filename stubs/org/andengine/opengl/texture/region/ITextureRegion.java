// Stand-in for AndEngine (GLES2): an image's area in a texture; its size is the image's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	ITexture getTexture();

	ITextureRegion deepCopy();
}
