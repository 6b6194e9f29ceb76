// Stand-in for AndEngine (GLES2): a change of an entity over time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** Returns the seconds of pSecondsElapsed that this modifier used. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	boolean isFinished();

	void reset();

	IEntityModifier deepCopy();
}
