// Stand-in for AndEngine (GLES2): a colour as red, green, blue and alpha from 0 to 1.
package org.andengine.util.color;

/**
 * Channels as given, with alpha 1 unless one is passed; its fields are final, so the shared
 * constants never change.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color YELLOW = new Color(1, 1, 0);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}
}
