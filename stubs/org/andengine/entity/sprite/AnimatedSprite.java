// Stand-in for AndEngine (GLES2): a sprite that shows one tile of its tiled region at a time and
// can step through them.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Lacks stopAnimation and per-frame duration arrays, which AndEngine's AnimatedSprite offers; an
 * animation here runs until animate is called again.
 */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private long mFrameDurationMs;
	private boolean mLoop;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		mFrameDurationMs = pFrameDurationEach;
		mLoop = pLoop;
		mAnimationSeconds = 0;
		mCurrentTileIndex = 0;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mFrameDurationMs > 0) {
			mAnimationSeconds += pSecondsElapsed;
			final int frame = (int) (mAnimationSeconds * 1000 / mFrameDurationMs);
			mCurrentTileIndex = mLoop ? frame % mTileCount : Math.min(frame, mTileCount - 1);
		}
		super.onUpdate(pSecondsElapsed);
	}
}
