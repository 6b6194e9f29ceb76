// Stand-in for AndEngine's TMX extension: a name and value from a map file.
package org.andengine.extension.tmx;

public class TMXProperty {
	private final String mName;
	private final String mValue;

	public TMXProperty(final String pName, final String pValue) {
		mName = pName;
		mValue = pValue;
	}

	public String getName() {
		return mName;
	}
}
