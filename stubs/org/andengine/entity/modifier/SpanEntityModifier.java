// Stand-in for AndEngine (GLES2): moves one or more values from a start to an end, with an ease.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SpanEntityModifier extends EntityModifier {
	protected final float[] mFrom;
	protected final float[] mTo;
	protected final IEaseFunction mEaseFunction;

	public SpanEntityModifier(final float pDuration, final IEaseFunction pEaseFunction, final float[] pFrom, final float[] pTo) {
		super(pDuration);
		mEaseFunction = pEaseFunction;
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float percentage = 1;
		if (mDuration > 0) {
			percentage = mEaseFunction == null ? pSecondsElapsed / mDuration : mEaseFunction.getPercentage(pSecondsElapsed, mDuration);
		}
		final float[] values = new float[mFrom.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = mFrom[i] + (mTo[i] - mFrom[i]) * percentage;
		}
		onSetValues(pItem, percentage, values);
	}

	protected abstract void onSetValues(IEntity pItem, float pPercentage, float[] pValues);
}
