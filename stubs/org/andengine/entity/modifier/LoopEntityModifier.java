// Stand-in for AndEngine (GLES2): repeats its modifier without end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Always loops forever; AndEngine's LoopEntityModifier also takes a loop count.
 */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		super(0);
		mModifier = pModifier;
	}

	@Override
	protected float advance(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (true) {
			final float used = mModifier.onUpdate(left, pItem);
			left -= used;
			if (!mModifier.isFinished()) {
				return pSecondsElapsed;
			}
			mModifier.reset();
			if (used == 0) {
				return pSecondsElapsed;
			}
		}
	}

	@Override
	protected boolean isDone() {
		return false;
	}

	@Override
	public void reset() {
		super.reset();
		mModifier.reset();
	}

	@Override
	public LoopEntityModifier deepCopy() {
		return new LoopEntityModifier(mModifier.deepCopy());
	}
}
