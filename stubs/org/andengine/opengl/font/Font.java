// Stand-in for AndEngine (GLES2): a font file at a size. It measures text with the font's own
// metrics and draws none.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;

public class Font {
	private final java.awt.Font mFont;
	private final FontRenderContext mFontRenderContext;

	Font(final java.awt.Font pFont, final boolean pAntiAlias) {
		mFont = pFont;
		mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
	}

	/**
	 * Does nothing here; AndEngine loads the font's glyph texture.
	 */
	public void load() {
	}

	public float measureText(final String pText) {
		return (float) mFont.getStringBounds(pText, mFontRenderContext).getWidth();
	}

	public float getLineHeight() {
		return mFont.getLineMetrics("", mFontRenderContext).getHeight();
	}
}
