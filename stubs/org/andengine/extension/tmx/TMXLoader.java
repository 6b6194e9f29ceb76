// Stand-in for AndEngine's TMX extension: reads a TMX map from the assets: its size and tile size,
// each tileset's firstgid and its tiles' properties, CSV layer data and the object groups. It
// needs no tileset image.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TMXLoader {
	public interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
				TMXProperties<TMXTileProperty> pTMXTileProperties);
	}

	private final AssetManager mAssetManager;
	private final ITMXTilePropertiesListener mTMXTilePropertiesListener;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager, final ITMXTilePropertiesListener pTMXTilePropertiesListener) {
		mAssetManager = pAssetManager;
		mTMXTilePropertiesListener = pTMXTilePropertiesListener;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try (InputStream in = mAssetManager.open(pAssetPath)) {
			return load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (final Exception e) {
			throw new TMXLoadException(e);
		}
	}

	private TMXTiledMap load(final Element pMap) {
		final TMXTiledMap map = new TMXTiledMap();
		final int tileWidth = Integer.parseInt(pMap.getAttribute("tilewidth"));
		final int tileHeight = Integer.parseInt(pMap.getAttribute("tileheight"));
		for (final Element tileset : children(pMap, "tileset")) {
			// A tileset's source attribute is not followed, so an external TSX tileset adds no
			// tile properties here; AndEngine loads it.
			final int firstGlobalTileID = Integer.parseInt(tileset.getAttribute("firstgid"));
			for (final Element tile : children(tileset, "tile")) {
				final TMXProperties<TMXTileProperty> properties = new TMXProperties<TMXTileProperty>();
				for (final Element property : properties(tile)) {
					// Only the property's name is kept; AndEngine's TMXTileProperty also holds its
					// value.
					properties.add(new TMXTileProperty(property.getAttribute("name")));
				}
				map.addTMXTileProperties(firstGlobalTileID + Integer.parseInt(tile.getAttribute("id")), properties);
			}
		}
		for (final Element layer : children(pMap, "layer")) {
			final int columns = Integer.parseInt(layer.getAttribute("width"));
			final int rows = Integer.parseInt(layer.getAttribute("height"));
			final Element data = children(layer, "data")[0];
			// AndEngine also reads base64 layer data, plain or gzip- or zlib-compressed; here any
			// other encoding throws, wrapped into TMXLoadException.
			if (!"csv".equals(data.getAttribute("encoding"))) {
				throw new IllegalArgumentException("Only CSV layer data is read: " + data.getAttribute("encoding"));
			}
			final String[] globalTileIDs = data.getTextContent().trim().split("\\s*,\\s*");
			final TMXTile[][] tiles = new TMXTile[rows][columns];
			final TMXLayer tmxLayer = new TMXLayer(tiles);
			map.getTMXLayers().add(tmxLayer);
			for (int row = 0; row < rows; row++) {
				for (int column = 0; column < columns; column++) {
					final int globalTileID = Integer.parseInt(globalTileIDs[row * columns + column]);
					tiles[row][column] = new TMXTile(globalTileID, column * tileWidth, row * tileHeight);
					final TMXProperties<TMXTileProperty> properties = map.getTMXTilePropertiesByGlobalTileID(globalTileID);
					if (properties != null && mTMXTilePropertiesListener != null) {
						mTMXTilePropertiesListener.onTMXTileWithPropertiesCreated(map, tmxLayer, tiles[row][column], properties);
					}
				}
			}
		}
		for (final Element group : children(pMap, "objectgroup")) {
			final TMXObjectGroup objectGroup = new TMXObjectGroup();
			for (final Element object : children(group, "object")) {
				// Only name, x and y are kept, with x and y truncated to whole numbers;
				// AndEngine's TMXObject also keeps type, width, height and properties.
				objectGroup.getTMXObjects().add(new TMXObject(object.getAttribute("name"), (int) Float.parseFloat(object.getAttribute("x")),
						(int) Float.parseFloat(object.getAttribute("y"))));
			}
			map.getTMXObjectGroups().add(objectGroup);
		}
		return map;
	}

	private static Element[] properties(final Element pElement) {
		final Element[] lists = children(pElement, "properties");
		return lists.length == 0 ? lists : children(lists[0], "property");
	}

	/** The child elements of pParent named pName, in file order. */
	private static Element[] children(final Element pParent, final String pName) {
		final NodeList nodes = pParent.getChildNodes();
		final ArrayList<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element && pName.equals(nodes.item(i).getNodeName())) {
				elements.add((Element) nodes.item(i));
			}
		}
		return elements.toArray(new Element[0]);
	}
}
