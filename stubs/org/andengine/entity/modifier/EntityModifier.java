// Stand-in for AndEngine (GLES2): a modifier with a duration, started and finished callbacks.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	public EntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		final float used = advance(pSecondsElapsed, pItem);
		if (isDone()) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

	/** Goes on by at most pSecondsElapsed and returns the seconds used. */
	protected float advance(final float pSecondsElapsed, final IEntity pItem) {
		final float remaining = mDuration - mSecondsElapsed;
		final float used = Math.min(pSecondsElapsed, remaining);
		mSecondsElapsed = used == remaining ? mDuration : mSecondsElapsed + used;
		onManagedUpdate(mSecondsElapsed, pItem);
		return used;
	}

	protected boolean isDone() {
		return mSecondsElapsed >= mDuration;
	}

	/** Applies the state at pSecondsElapsed of the duration. */
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
	}

	protected void onModifierStarted(final IEntity pItem) {
	}

	protected void onModifierFinished(final IEntity pItem) {
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
