/*
 * Button sprite that shrinks from scale 1.0 to 0.8 on touch-down and grows back on release, then
 * reports a click after a short chain of modifiers. A click needs both isUp and isDown, so the
 * press must start on this button and must not be cancelled by leaving its 1 px inner margin.
 * Unlike BaseSpriteButtonChooseLevel, it does not check Config.isTouch, only visibility. Each
 * stage goes to an optional IButtonSprite listener, and autoClick plays the same press and click
 * without touch.
 */
package com.gartevia.car.unblocked.me.okbs.base;

import com.mylibs.myinterface.IClose;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseSpritePlayGame extends Sprite {
	IButtonSprite mIButtonSprite;
	boolean isUp=true;
	boolean isDown=false;
	/**
	 * When set false through setMoveOut, dragging out keeps the press alive, so a release off the
	 * button still clicks.
	 */
	boolean isMoveOut=true;
	public BaseSpritePlayGame(float pX, float pY, float width,
			float heigh, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, width, heigh, pTextureRegion, pVertexBufferObjectManager);
	}
	public BaseSpritePlayGame(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(!isVisible())
			return false;
		final BaseSpritePlayGame mBaseSpritePlayGame=this;
		if (pSceneTouchEvent.isActionDown())
		{
			animation(1.0f, 0.8f,null);
			isUp=true;
			isDown=true;
			if(mIButtonSprite!=null)
				mIButtonSprite.onDown(this);
		} else if (pSceneTouchEvent.isActionUp())
		{
			// The click comes about 0.2 s after release: a 0.05 s delay, a 0.05 s scale back, then
			// 0.1 s more.
			if(isUp&&isDown)
			{
				DelayModifier mDelayModifier=new DelayModifier(0.05f) {
					
					@Override
					protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						animation(0.8f, 1.0f,new IClose() {
							
							@Override
							public void onClose() {
								DelayModifier mDelayModifier=new DelayModifier(0.1f) {
									
									@Override
									protected void onModifierFinished(IEntity pItem) {
										super.onModifierFinished(pItem);
										// Skipped unless alpha is exactly 1, so a fading or
										// half-transparent button does not click; the listener is
										// read only at this point.
										if(mIButtonSprite!=null)
											if(getAlpha()==1f)
												mIButtonSprite.onClick(mBaseSpritePlayGame);
									}
								};
								registerEntityModifier(mDelayModifier);
							}
						});
					}
				};
				registerEntityModifier(mDelayModifier);
			}
			if(mIButtonSprite!=null)
				mIButtonSprite.onUp(this);
			// isUp stays as it was, and the next down sets both flags again.
			isDown=false;
		}else if (pSceneTouchEvent.isActionMove()) {
			if ((pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1
					|| pTouchAreaLocalY < 1 || pTouchAreaLocalY > getHeight() - 1) && isMoveOut) {
				if(mIButtonSprite!=null)
					mIButtonSprite.onMoveOut(this);
				if(isUp)
					animation(0.8f, 1.0f,null);
				isUp=false;
				isDown=false;
				// A false return reports the event as not handled.
				return false;
			}
			if(mIButtonSprite!=null)
				mIButtonSprite.onMove(this);
		}else if(pSceneTouchEvent.isActionOutside())
		{
			
		}
		return true;
	}
	public IButtonSprite getmIButtonSprite() {
		return mIButtonSprite;
	}
	public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
		this.mIButtonSprite=mIButtonSprite;
	}
	public void animation(float start,float end,final IClose mIClose)
	{
		ScaleModifier mScaleModifier = new ScaleModifier(0.05f, start,end){

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if(mIClose!=null)
					mIClose.onClose();
			}
			
		};
		registerEntityModifier(mScaleModifier);	
	}
	
	public void autoClick()
	{
		animation(1.0f, 0.8f,null);
		// Runs in parallel with the 0.05 s shrink, so the grow-back starts at 0.1 s and onClick
		// fires at about 0.15 s, with no alpha check.
		DelayModifier mDelayModifier=new DelayModifier(0.1f) {
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				animation(0.8f, 1.0f,new IClose() {
					
					@Override
					public void onClose() {
						if(mIButtonSprite!=null)
							mIButtonSprite.onClick(BaseSpritePlayGame.this);
					}
				});
			}
		};
		registerEntityModifier(mDelayModifier);
	}
	public boolean isMoveOut() {
		return isMoveOut;
	}
	public void setMoveOut(boolean isMoveOut) {
		this.isMoveOut = isMoveOut;
	}

}
