// Stand-in for AndEngine's TMX extension: a property of a tileset's tile.
package org.andengine.extension.tmx;

public class TMXTileProperty extends TMXProperty {
	public TMXTileProperty(final String pName) {
		super(pName);
	}
}
