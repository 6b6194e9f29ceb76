// Stand-in for AndEngine's TMX extension: an object group of a map.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	public ArrayList<TMXObject> getTMXObjects() {
		return mTMXObjects;
	}
}
