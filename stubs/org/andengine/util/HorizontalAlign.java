// Stand-in for AndEngine (GLES2): how the lines of a Text line up.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
