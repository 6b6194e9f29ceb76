/*
 * Horizontal page strip for a level-choice screen. A drag slides it sideways, and on release, or
 * when the finger leaves it, it animates to the page nearest the screen centre. Each page is one
 * ConfigScreen.SCREENWIDTH wide, so page i sits at x = -i * SCREENWIDTH. getPageCurrent turns an x
 * offset into a page index, and autoMoveWhenUp runs the slide and tells ChooseItemLevelScene the
 * new page and page count. setPositionStart and nextBackPage choose a page directly, and touches
 * are ignored while Config.isTouch is false.
 */
package com.gartevia.car.unblocked.me.okbs;

import android.util.Log;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.myinterface.IHandler;
import com.mylibs.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RectangleItem extends Rectangle {
	/**
	 * Page count from the constructor, which always replaces this -1.
	 */
	int totalPage = -1;
	int pageCurrent = 0;
	/**
	 * Local x of the finger at touch-down, held fixed for the whole drag.
	 */
	float pXold=0;
	ChooseItemLevelScene mChooseItemLevelScene;

	public RectangleItem(ChooseItemLevelScene mChooseItemLevelScene,int totalPage, float pX, float pY, 
			float pWidth,float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.totalPage=totalPage;
		this.mChooseItemLevelScene=mChooseItemLevelScene;
	}
	

	@Override
	public synchronized boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!Config.isTouch)
			return false;
		

		if (pSceneTouchEvent.isActionDown()) {
			pXold=pTouchAreaLocalX;
			// Stops a running snap so the drag continues from the strip's current position.
			clearEntityModifiers();
		} else if (pSceneTouchEvent.isActionUp())
		{
			pageCurrent=getPageCurrent(getX());
			autoMoveWhenUp();
		}else if (pSceneTouchEvent.isActionMove()) {
			
			// Once the finger leaves the strip's bounds (1px margin), snap to the nearest page as
			// if the touch had ended, once, and drag no further.
			if (pTouchAreaLocalX < 1 || pTouchAreaLocalX>getWidth()-1
				|| pTouchAreaLocalY < 1 || pTouchAreaLocalY > getHeight() - 1) {
				if (getEntityModifierCount() == 0) {
					pageCurrent=getPageCurrent(getX());
					autoMoveWhenUp();
				}
				return true;
			}
			// Local coordinates shift with the strip, so after each setX the finger reads back
			// near pXold and the difference is only the new finger motion. For example, a down at
			// 200 followed by a finger at 230 gives +30, and the next event reads 200 again if the
			// finger holds still.
			float pXMove=(pTouchAreaLocalX-pXold);
				setX(getX()+pXMove);
		}
		return true;
	}
	
	// Page whose left edge lies at or before the screen centre, for a scroll offset pX
	public synchronized int getPageCurrent(float pX)
	{
		if(pX>=0)
			return 0;
		// Example with SCREENWIDTH 800 and pX -1000: pXCenter = 1400, so page 1 (starts at 800)
		// is returned.
		float pXCenter=Math.abs(pX)+ConfigScreen.SCREENWIDTH/2;
		float pXPage=-1;
		for (int i = totalPage-1; i >-1; i--)
		{
			pXPage=ConfigScreen.SCREENWIDTH*i;
			if(pXCenter>=pXPage)
			{
				return i;
			}
		}
		// Reached only when totalPage is zero or less, as page 0 always matches a non-negative
		// pXCenter.
		return -1;
	}
	
	public synchronized void setPositionStart(final int levelUnlock)
	{
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			
			@Override
			public void doWork() {
				UtilLib.getInstance().handlerDelay(new IHandler() {

					@Override
					public void doWork() {
						// Index of the page holding levelUnlock, which is ceil(levelUnlock /
						// TOTAL_ITEM_IN_PAGE) - 1. With 20 per page, 45 gives 2 + 1 - 1 = 2 and 40
						// gives 2 - 1 = 1; page 0 needs no move.
						int p=levelUnlock/Config.TOTAL_ITEM_IN_PAGE;
						int k=levelUnlock%Config.TOTAL_ITEM_IN_PAGE;
						if(k>0)
							p++;
						p--;
						if(p>0)
						{
							pageCurrent=p;
							autoMoveWhenUp();
						}
					}
				}, 100);
			}
		});
	}
	
	synchronized void autoMoveWhenItemUp()
	{
		pageCurrent=getPageCurrent(getX());
		autoMoveWhenUp();
	}
	
	synchronized void autoMoveWhenUp()
	{
		// Clearing first keeps an older slide from fighting this one.
		clearEntityModifiers();
		// Page 2 with SCREENWIDTH 800 gives -1600.
		float pToX=(-1)*(ConfigScreen.SCREENWIDTH*(pageCurrent));
		Log.e("", "pToX = "+pToX);
		MoveXModifier mXModifier = new MoveXModifier(0.3f, getX(),pToX) {

			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
				Log.e("", "mXModifionModifierStarted ");
			}
		};
		registerEntityModifier(mXModifier);
		mChooseItemLevelScene.updateTextIndexPage(pageCurrent,totalPage);
		mChooseItemLevelScene.setShowHideBackNextPage(pageCurrent,totalPage);
	}
	
	synchronized void moveByItem(float pX)
	{
		setX(getX()+pX);
	}
	
	public synchronized void nextBackPage(int next)
	{
		// next is added to the page index, and a target outside 0 to totalPage - 1 is ignored.
		int tmpPage=pageCurrent+next;
		if(tmpPage>-1&&tmpPage<totalPage)
		{
			pageCurrent=tmpPage;
			autoMoveWhenUp();
		}
	}
	
	
}
