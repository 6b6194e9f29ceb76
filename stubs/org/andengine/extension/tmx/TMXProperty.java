// Stand-in for AndEngine's TMX extension: a property's name from a map file.
package org.andengine.extension.tmx;

public class TMXProperty {
	private final String mName;

	public TMXProperty(final String pName) {
		mName = pName;
	}

	public String getName() {
		return mName;
	}
}
