// Stand-in for AndEngine (GLES2): the orientations a game can ask for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
