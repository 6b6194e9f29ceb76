// Stand-in for AndEngine's TMX extension: one cell of a tile layer with its global tile id.
package org.andengine.extension.tmx;

public class TMXTile {
	private final int mGlobalTileID;
	private final int mTileX;
	private final int mTileY;

	public TMXTile(final int pGlobalTileID, final int pTileX, final int pTileY) {
		mGlobalTileID = pGlobalTileID;
		mTileX = pTileX;
		mTileY = pTileY;
	}

	public int getTileX() {
		return mTileX;
	}

	public int getTileY() {
		return mTileY;
	}

	/** The properties of this cell's tile, or null when its tile has none. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(final TMXTiledMap pTMXTiledMap) {
		return pTMXTiledMap.getTMXTilePropertiesByGlobalTileID(mGlobalTileID);
	}
}
