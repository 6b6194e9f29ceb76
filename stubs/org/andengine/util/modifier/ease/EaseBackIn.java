// Stand-in for AndEngine (GLES2): back-in easing, which first pulls back a little.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static final float OVERSHOOT = 1.70158f;
	private static EaseBackIn INSTANCE;

	public static EaseBackIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackIn();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}
}
