// Stand-in for AndEngine (GLES2): a texture that can be loaded.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
