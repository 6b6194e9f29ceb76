// Stand-in for AndEngine (GLES2): runs its modifiers one after another; time left by one goes on to the next.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * An empty list finishes on its first update here; AndEngine's SequenceEntityModifier rejects it
 * with IllegalArgumentException.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
	}

	@Override
	protected float advance(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (mCurrent < mModifiers.length) {
			left -= mModifiers[mCurrent].onUpdate(left, pItem);
			if (!mModifiers[mCurrent].isFinished()) {
				return pSecondsElapsed;
			}
			mCurrent++;
		}
		return pSecondsElapsed - left;
	}

	@Override
	protected boolean isDone() {
		return mCurrent >= mModifiers.length;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrent = 0;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public SequenceEntityModifier deepCopy() {
		final IEntityModifier[] copies = new IEntityModifier[mModifiers.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = mModifiers[i].deepCopy();
		}
		return new SequenceEntityModifier(copies);
	}
}
