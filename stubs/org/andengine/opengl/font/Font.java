// Stand-in for AndEngine (GLES2): a typeface at a size; it measures text and draws none.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final Paint mPaint = new Paint();

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public void load() {
	}

	public float measureText(final String pText) {
		return mPaint.measureText(pText);
	}

	public float getLineHeight() {
		return mPaint.getFontSpacing();
	}
}
