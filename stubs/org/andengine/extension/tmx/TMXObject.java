// Stand-in for AndEngine's TMX extension: an object of an object group, at its x and y in pixels.
package org.andengine.extension.tmx;

public class TMXObject {
	private final String mName;
	private final int mX;
	private final int mY;

	public TMXObject(final String pName, final int pX, final int pY) {
		mName = pName;
		mX = pX;
		mY = pY;
	}

	public String getName() {
		return mName;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}
}
