/*
 * Button sprite that tints from white to yellow on touch-down and back on release, then reports a
 * click after a short chain of modifiers. A click needs both isUp and isDown, so the press must
 * start on this button and must not have been cancelled by leaving its bounds. Touches are ignored
 * when Config.isTouch is false or the sprite is hidden, and each stage goes to an optional
 * IButtonSprite listener. autoClick plays the same tint sequence and click without any touch.
 */
package com.gartevia.car.unblocked.me.okbs.base;

import com.mylibs.myinterface.IClose;
import com.gartevia.car.unblocked.me.okbs.Config;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class BaseSpriteButtonChooseLevel extends Sprite {
	IButtonSprite mIButtonSprite;
	/**
	 * isUp marks a press not cancelled by moving out, and isDown marks a press that began here, so
	 * a release with no matching down never clicks.
	 */
	boolean isUp=true;
	boolean isDown=false;
	/**
	 * When false, leaving the bounds no longer cancels the press, so a release anywhere still
	 * clicks.
	 */
	boolean isMoveOut=true;
	Color colorStart=Color.WHITE;
	Color colorEnd=Color.YELLOW;
	public BaseSpriteButtonChooseLevel(float pX, float pY, float width,
			float heigh, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, width, heigh, pTextureRegion, pVertexBufferObjectManager);
	}
	public BaseSpriteButtonChooseLevel(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(!Config.isTouch)
			return false;
		if(!isVisible())
			return false;
		final BaseSpriteButtonChooseLevel mBaseSpriteButtonChooseLevel=this;
		if (pSceneTouchEvent.isActionDown())
		{
			animation(colorStart,colorEnd,null);
			isUp=true;
			isDown=true;
			if(mIButtonSprite!=null)
				mIButtonSprite.onDown(this);
		} else if (pSceneTouchEvent.isActionUp())
		{
			// Release timing is a 0.05 s delay, a 0.05 s tint back, then 0.1 s more, so the click
			// comes about 0.2 s after release.
			if(isUp&&isDown)
			{
				DelayModifier mDelayModifier=new DelayModifier(0.05f) {
					
					@Override
					protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						animation(colorEnd,colorStart,new IClose() {
							
							@Override
							public void onClose() {
								DelayModifier mDelayModifier=new DelayModifier(0.1f) {
									
									@Override
									protected void onModifierFinished(IEntity pItem) {
										super.onModifierFinished(pItem);
										// The listener is read only when the last delay ends, and
										// the click is skipped unless alpha is exactly 1, for
										// example while the button fades.
										if(mIButtonSprite!=null)
											if(getAlpha()==1f)
												mIButtonSprite.onClick(mBaseSpriteButtonChooseLevel);
									}
								};
								registerEntityModifier(mDelayModifier);
							}
						});
					}
				};
				registerEntityModifier(mDelayModifier);
			}
			// onUp fires at once, before the delayed click.
			if(mIButtonSprite!=null)
				mIButtonSprite.onUp(this);
			isDown=false;
		}else if (pSceneTouchEvent.isActionMove()) {
			if ((pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1
					|| pTouchAreaLocalY < 1 || pTouchAreaLocalY > getHeight() - 1) && isMoveOut) {
				if(mIButtonSprite!=null)
					mIButtonSprite.onMoveOut(this);
				if(isUp)
					animation(colorEnd,colorStart,null);
				isUp=false;
				isDown=false;
				// Returning false reports the event as not handled.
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
	public void animation(Color colorStart,Color colorEnd,final IClose mIClose)
	{
		ColorModifier mColorModifier = new ColorModifier(0.05f,colorStart,colorEnd){

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if(mIClose!=null)
					mIClose.onClose();
			}
		};
		registerEntityModifier(mColorModifier);	
	}
	
	public void autoClick()
	{
		animation(colorStart,colorEnd,null);
		// This delay starts alongside the 0.05 s tint, so the tint back begins at 0.1 s and the
		// click follows at about 0.15 s, with no alpha check.
		DelayModifier mDelayModifier=new DelayModifier(0.1f) {
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				animation(colorEnd,colorStart,new IClose() {
					
					@Override
					public void onClose() {
						if(mIButtonSprite!=null)
							mIButtonSprite.onClick(BaseSpriteButtonChooseLevel.this);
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
