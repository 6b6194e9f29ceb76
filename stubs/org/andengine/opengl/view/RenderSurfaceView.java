// Stand-in for AndEngine (GLES2): the view the game is drawn in. It draws nothing; it turns its
// touches into TouchEvents in camera coordinates and hands them to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private final Engine mEngine;

	public RenderSurfaceView(final Context pContext, final Engine pEngine) {
		super(pContext);
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		final float scaleX = mEngine.getCamera().getWidth() / getWidth();
		final float scaleY = mEngine.getCamera().getHeight() / getHeight();
		final int index = pMotionEvent.getActionIndex();
		mEngine.onTouch(new TouchEvent(pMotionEvent.getX(index) * scaleX, pMotionEvent.getY(index) * scaleY, pMotionEvent.getActionMasked(),
				pMotionEvent.getPointerId(index)));
		return true;
	}
}
