// Stand-in for AndEngine (GLES2): back-out easing, which overshoots a little before it settles.
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static final float OVERSHOOT = 1.70158f;
	private static EaseBackOut INSTANCE;

	public static EaseBackOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration - 1;
		return t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1;
	}
}
