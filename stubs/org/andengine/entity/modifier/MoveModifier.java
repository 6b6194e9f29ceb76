// Stand-in for AndEngine (GLES2): moves an entity in a straight line.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * No ease here; AndEngine's MoveModifier also has constructors taking an IEaseFunction.
 */
public class MoveModifier extends SpanEntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, null, new float[] { pFromX, pFromY }, new float[] { pToX, pToY });
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage, final float[] pValues) {
		pItem.setPosition(pValues[0], pValues[1]);
	}

	@Override
	public MoveModifier deepCopy() {
		return new MoveModifier(mDuration, mFrom[0], mTo[0], mFrom[1], mTo[1]);
	}
}
