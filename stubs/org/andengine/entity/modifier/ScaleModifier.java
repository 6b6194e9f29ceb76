// Stand-in for AndEngine (GLES2): scales an entity about its scale centre.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * One value for both axes; AndEngine's ScaleModifier also scales x and y separately.
 */
public class ScaleModifier extends SpanEntityModifier {
	public ScaleModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public ScaleModifier(final float pDuration, final float pFrom, final float pTo, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction, new float[] { pFrom }, new float[] { pTo });
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage, final float[] pValues) {
		pItem.setScale(pValues[0]);
	}

	@Override
	public ScaleModifier deepCopy() {
		return new ScaleModifier(mDuration, mFrom[0], mTo[0], mEaseFunction);
	}
}
