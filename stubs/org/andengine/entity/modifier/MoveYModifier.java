// Stand-in for AndEngine (GLES2): moves an entity along y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Offers no listener constructors, unlike AndEngine's MoveYModifier, which accepts an
 * IEntityModifierListener.
 */
public class MoveYModifier extends SpanEntityModifier {
	public MoveYModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public MoveYModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction, new float[] { pFrom }, new float[] { pTo });
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage, final float[] pValues) {
		pItem.setY(pValues[0]);
	}

	@Override
	public MoveYModifier deepCopy() {
		return new MoveYModifier(mDuration, mFrom[0], mTo[0], mEaseFunction);
	}
}
