// Stand-in for AndEngine's TMX extension: a map read from a TMX file.
package org.andengine.extension.tmx;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Holds a map's layers, object groups and tile properties by global tile id; unknown ids give
 * null.
 */
public class TMXTiledMap {
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();
	private final SparseArray<TMXProperties<TMXTileProperty>> mTMXTileProperties = new SparseArray<TMXProperties<TMXTileProperty>>();

	public ArrayList<TMXLayer> getTMXLayers() {
		return mTMXLayers;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return mTMXObjectGroups;
	}

	public TMXProperties<TMXTileProperty> getTMXTilePropertiesByGlobalTileID(final int pGlobalTileID) {
		return mTMXTileProperties.get(pGlobalTileID);
	}

	void addTMXTileProperties(final int pGlobalTileID, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
		mTMXTileProperties.put(pGlobalTileID, pTMXTileProperties);
	}
}
