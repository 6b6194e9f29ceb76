// Stand-in for AndEngine (GLES2): maps the time passed to the share of a modifier's span.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
