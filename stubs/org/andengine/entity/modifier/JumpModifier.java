// Stand-in for AndEngine (GLES2): moves an entity along an arc that rises pJumpHeight above the line.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class JumpModifier extends SpanEntityModifier {
	private final float mJumpHeight;

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final float pJumpHeight) {
		super(pDuration, null, new float[] { pFromX, pFromY }, new float[] { pToX, pToY });
		mJumpHeight = pJumpHeight;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage, final float[] pValues) {
		pItem.setPosition(pValues[0], pValues[1] - mJumpHeight * 4 * pPercentage * (1 - pPercentage));
	}

	@Override
	public JumpModifier deepCopy() {
		return new JumpModifier(mDuration, mFrom[0], mTo[0], mFrom[1], mTo[1], mJumpHeight);
	}
}
