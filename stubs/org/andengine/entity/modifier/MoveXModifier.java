// Stand-in for AndEngine (GLES2): moves an entity along x.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * No listener constructors here; AndEngine's MoveXModifier also accepts an
 * IEntityModifierListener.
 */
public class MoveXModifier extends SpanEntityModifier {
	public MoveXModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public MoveXModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction, new float[] { pFrom }, new float[] { pTo });
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage, final float[] pValues) {
		pItem.setX(pValues[0]);
	}

	@Override
	public MoveXModifier deepCopy() {
		return new MoveXModifier(mDuration, mFrom[0], mTo[0], mEaseFunction);
	}
}
