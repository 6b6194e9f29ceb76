// Stand-in for AndEngine (GLES2): a texture that can be loaded.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();
}
