// Stand-in for AndEngine (GLES2): waits, then finishes.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	public DelayModifier deepCopy() {
		return new DelayModifier(mDuration);
	}
}
