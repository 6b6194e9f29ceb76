// Stand-in for AndEngine (GLES2): changes an entity's colour.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.color.Color;

/**
 * Takes no ease function here, though AndEngine's ColorModifier has constructors that take one.
 */
public class ColorModifier extends SpanEntityModifier {
	public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
		super(pDuration, null, new float[] { pFromColor.getRed(), pFromColor.getGreen(), pFromColor.getBlue() },
				new float[] { pToColor.getRed(), pToColor.getGreen(), pToColor.getBlue() });
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentage, final float[] pValues) {
		pItem.setColor(pValues[0], pValues[1], pValues[2]);
	}

	@Override
	public ColorModifier deepCopy() {
		return new ColorModifier(mDuration, new Color(mFrom[0], mFrom[1], mFrom[2]), new Color(mTo[0], mTo[1], mTo[2]));
	}
}
