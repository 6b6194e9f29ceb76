// Stand-in for AndEngine (GLES2): fades an entity's alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * No listener constructors here; AndEngine's AlphaModifier also takes an IEntityModifierListener.
 */
public class AlphaModifier extends SpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public AlphaModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction, new float[] { pFrom }, new float[] { pTo });
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage, final float[] pValues) {
		pItem.setAlpha(pValues[0]);
	}

	@Override
	public AlphaModifier deepCopy() {
		return new AlphaModifier(mDuration, mFrom[0], mTo[0], mEaseFunction);
	}
}
