// Stand-in for AndEngine (GLES2): an image's area in a texture; its size is the image's.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	protected final float mWidth;
	protected final float mHeight;

	public TextureRegion(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(mWidth, mHeight);
	}
}
