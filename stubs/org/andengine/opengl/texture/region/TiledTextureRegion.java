// Stand-in for AndEngine (GLES2): an image cut into columns x rows tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return mWidth / mTileColumns;
	}

	@Override
	public float getHeight() {
		return mHeight / mTileRows;
	}

	@Override
	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(mWidth, mHeight, mTileColumns, mTileRows);
	}
}
