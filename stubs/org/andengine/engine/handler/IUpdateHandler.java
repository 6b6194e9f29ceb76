// Stand-in for AndEngine (GLES2): something an entity updates on every engine tick.
package org.andengine.engine.handler;

/**
 * AndEngine's IUpdateHandler also declares reset(); this stub has only onUpdate.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
