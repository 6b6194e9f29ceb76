package com.gartevia.car.unblocked.me.okbs.base;

import com.gartevia.car.unblocked.me.okbs.Config;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button of the menu screens and dialogs: a BaseSpritePlayGame that also ignores touches while
 * Config.isTouch is false.
 */
public class BaseSprite extends BaseSpritePlayGame {
	public BaseSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returning false leaves the touch unhandled here. Config.isTouch is false while the menu
		// loads, as MenuJobsTest checks, so buttons ignore touches during loading.
		if (!Config.isTouch)
			return false;
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
