// Stand-in for AndEngine (GLES2): runs its modifiers side by side until all have finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * An empty list finishes on its first update here; AndEngine's ParallelEntityModifier rejects it
 * with IllegalArgumentException.
 */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
	}

	@Override
	protected float advance(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		for (final IEntityModifier modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		for (final IEntityModifier modifier : mModifiers) {
			if (!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public ParallelEntityModifier deepCopy() {
		final IEntityModifier[] copies = new IEntityModifier[mModifiers.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = mModifiers[i].deepCopy();
		}
		return new ParallelEntityModifier(copies);
	}
}
