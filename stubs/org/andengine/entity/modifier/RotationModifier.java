// Stand-in for AndEngine (GLES2): turns an entity about its rotation centre, in degrees.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * No listener constructors here; AndEngine's RotationModifier also takes an
 * IEntityModifierListener.
 */
public class RotationModifier extends SpanEntityModifier {
	public RotationModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public RotationModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction, new float[] { pFrom }, new float[] { pTo });
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage, final float[] pValues) {
		pItem.setRotation(pValues[0]);
	}

	@Override
	public RotationModifier deepCopy() {
		return new RotationModifier(mDuration, mFrom[0], mTo[0], mEaseFunction);
	}
}
