// Stand-in for AndEngine's TMX extension: a tile layer, its cells by column and row.
package org.andengine.extension.tmx;

public class TMXLayer {
	private final TMXTile[][] mTMXTiles;

	public TMXLayer(final TMXTile[][] pTMXTiles) {
		mTMXTiles = pTMXTiles;
	}

	public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		return mTMXTiles[pTileRow][pTileColumn];
	}
}
