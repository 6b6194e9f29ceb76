// Stand-in for AndEngine (GLES2): one touch, in camera coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * A touch in camera coordinates; a second finger going down or up counts as a down or an up.
 */
public class TouchEvent {
	private final float mX;
	private final float mY;
	private final int mAction;
	private final int mPointerID;

	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID) {
		mX = pX;
		mY = pY;
		mAction = pAction;
		mPointerID = pPointerID;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public boolean isActionDown() {
		return mAction == MotionEvent.ACTION_DOWN || mAction == MotionEvent.ACTION_POINTER_DOWN;
	}

	public boolean isActionUp() {
		return mAction == MotionEvent.ACTION_UP || mAction == MotionEvent.ACTION_POINTER_UP;
	}

	public boolean isActionMove() {
		return mAction == MotionEvent.ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return mAction == MotionEvent.ACTION_CANCEL;
	}

	public boolean isActionOutside() {
		return mAction == MotionEvent.ACTION_OUTSIDE;
	}
}
