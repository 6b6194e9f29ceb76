/*
 * Push button built on an animated sprite. Touch-down shrinks it from scale 1.0 to 0.8 over 0.05
 * s, and a release inside its bounds grows it back and reports a click. Dragging to within 1 px of
 * an edge, or beyond, cancels the press. Each touch stage goes to an optional
 * IButtonAnimatedSprite listener, and every event is consumed while Config.isTouch is true.
 */
package com.gartevia.car.unblocked.me.okbs.base;

import com.gartevia.car.unblocked.me.okbs.Config;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonAnimatedSprite;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseAnimatedSprite extends AnimatedSprite {
	IButtonAnimatedSprite mIButtonAnimatedSprite;
	/**
	 * True from a touch-down until either its release or the finger leaving the bounds.
	 */
	boolean isUp=false;
	public BaseAnimatedSprite(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(!Config.isTouch)
			return false;
		if (pSceneTouchEvent.isActionDown())
		{
			animation(1.0f, 0.8f);
			isUp=true;
			if(mIButtonAnimatedSprite!=null)
				mIButtonAnimatedSprite.onDown(this);
		} else if (pSceneTouchEvent.isActionUp())
		{
			if(mIButtonAnimatedSprite!=null)
				mIButtonAnimatedSprite.onUp(this);
			// isUp is false after a move-out, so that release neither clicks nor scales back, as
			// the scale was already restored on leaving; it is also false for a release whose
			// down this button never saw.
			if(isUp)
			{
				if(mIButtonAnimatedSprite!=null)
					mIButtonAnimatedSprite.onClick(this);
				animation(0.8f, 1.0f);
			}
			isUp=false;
			
		}else if (pSceneTouchEvent.isActionMove()) {
			if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1
					|| pTouchAreaLocalY < 1 || pTouchAreaLocalY > getHeight() - 1) {
				if(mIButtonAnimatedSprite!=null)
					mIButtonAnimatedSprite.onMoveOut(this);
				// Only the first move-out grows the sprite back, since isUp is cleared right
				// after.
				if(isUp)
					animation(0.8f, 1.0f);
				isUp=false;
			}
			// Called on every move, including the one that left the bounds.
			if(mIButtonAnimatedSprite!=null)
				mIButtonAnimatedSprite.onMove(this);
		}else if(pSceneTouchEvent.isActionOutside())
		{
			
		}
		return true;
	}
	public IButtonAnimatedSprite getmIButtonAnimatedSprite() {
		return mIButtonAnimatedSprite;
	}
	public void setmIButtonAnimatedSprite(IButtonAnimatedSprite mIButtonAnimatedSprite) {
		this.mIButtonAnimatedSprite=mIButtonAnimatedSprite;
	}
	/**
	 * Each call adds a new scale modifier without removing earlier ones.
	 */
	public void animation(float start,float end)
	{
		ScaleModifier mScaleModifier = new ScaleModifier(0.05f, start,end);
		registerEntityModifier(mScaleModifier);	
	}
	

}
