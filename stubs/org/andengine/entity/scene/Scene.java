// Stand-in for AndEngine (GLES2): the root of what is shown, with its touch areas. A touch goes to
// the area that a down bound, else to the areas that contain it, front or back first, until one
// takes it.
package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * Unlike AndEngine's Scene, it has no child scene and no scene touch listener. AndEngine passes a
 * touch that no area takes to that listener, but this scene just returns false.
 */
public class Scene extends Entity {
	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mFrontToBack;
	/**
	 * One binding serves every pointer; AndEngine keeps a binding per pointer ID.
	 */
	private ITouchArea mBoundTouchArea;
	private SpriteBackground mBackground;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		if (mBoundTouchArea == pTouchArea) {
			mBoundTouchArea = null;
		}
		return mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	public void setBackground(final SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final ITouchArea bound = mBoundTouchArea;
		if (bound != null && !pSceneTouchEvent.isActionDown()) {
			if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
				mBoundTouchArea = null;
			}
			if (touch(bound, pSceneTouchEvent)) {
				return true;
			}
		}
		final Object[] areas = mTouchAreas.toArray();
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = (ITouchArea) areas[mFrontToBack ? areas.length - 1 - i : i];
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && touch(area, pSceneTouchEvent)) {
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean touch(final ITouchArea pArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return local != null && pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
