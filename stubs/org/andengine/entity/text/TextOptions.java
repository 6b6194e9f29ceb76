// Stand-in for AndEngine (GLES2): the options of a Text, kept and not drawn.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	final HorizontalAlign mHorizontalAlign;

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		mHorizontalAlign = pHorizontalAlign;
	}
}
