/*
 * Builds a level from a TMX map asset by handing its contents to ManagerItem. loadMap loads the
 * map and calls loadNewLevel on the item manager. It then fills the manager from the map's object
 * groups or, when the map has none, from the tile properties of its first layer. Only after every
 * item is added does it call saveMatrixItemStart, animationShowStart and logMatrix, in that order,
 * so those calls see the full set of items.
 */
package com.gartevia.car.unblocked.me.okbs.play;

import android.util.Log;

import com.gartevia.car.unblocked.me.okbs.Config;
import com.gartevia.car.unblocked.me.okbs.PlayGame;

import java.util.ArrayList;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXProperty;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;

public class ManagerMap {

    PlayGame mPlayGame;
    TMXTiledMap mTMXTiledMap;
    ManagerItem mManagerItem;
    TMXObject mTMXObjectPlayer;

    public ManagerMap(PlayGame mActivity, ManagerItem mManagerItem) {
        this.mPlayGame = mActivity;
        this.mManagerItem = mManagerItem;
    }

    public void loadMap(String nameResouces) {
        try {
            // The tile-properties listener does nothing, so tile properties are read back only
            // afterwards, in the tile scan below.
            final TMXLoader tmxLoader = new TMXLoader(mPlayGame.getAssets(), mPlayGame.getTextureManager(),
                    TextureOptions.BILINEAR, mPlayGame.getVertexBufferObjectManager(), new TMXLoader.ITMXTilePropertiesListener() {
                public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
                }
            });
            mTMXTiledMap = tmxLoader.loadFromAsset(nameResouces);

        } catch (final TMXLoadException e) {
            Log.e("", "e = " + e.toString());
        }
        mManagerItem.loadNewLevel();

        final ArrayList<TMXObjectGroup> pTMXObjectGroups = mTMXTiledMap.getTMXObjectGroups();
        // co vat cam su dung trong map
        if (pTMXObjectGroups.size() > 0) {
            Log.e("", "========0 Load=========================");
            for (int i = 0; i < pTMXObjectGroups.size(); i++) {
                final ArrayList<TMXObject> mTMXObjects = pTMXObjectGroups.get(i).getTMXObjects();
                for (int j = 0; j < mTMXObjects.size(); j++) {
                    final TMXObject mTMXObject = mTMXObjects.get(j);
                    mManagerItem.addItem(mTMXObject);
                }

            }
        } else {
            Log.e("", "========================= LOAD 1=========================");
            // ko su dung co vat
            final TMXLayer pTMXLayer = mTMXTiledMap.getTMXLayers().get(0);
            // Without object groups, only the first tile layer is scanned, row i up to
            // Config.TOTAL_ROW and column j up to Config.TOTAL_COLUM. getTMXTile takes the column
            // first, so i=2, j=5 reads column 5 of row 2, and that item gets row 2 and column 5.
            for (int i = 0; i < Config.TOTAL_ROW; i++) {
                for (int j = 0; j < Config.TOTAL_COLUM; j++) {
                    final TMXTile mTMXTile = pTMXLayer.getTMXTile(j, i);
                    if (mTMXTile != null) {
                        TMXProperty mTmxProperty;
                        try {
                            // The first tile property's name becomes the item name. If reading it
                            // throws, as get(0) does on an empty property list, the empty catch
                            // skips that tile, and null tiles are skipped by the check above.
                            mTmxProperty = mTMXTile.getTMXTileProperties(mTMXTiledMap).get(0);
                            String name = mTmxProperty.getName();
                            float pX = mTMXTile.getTileX();
                            float pY = mTMXTile.getTileY();
                            mManagerItem.addItem(name, pX, pY, i, j);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        mManagerItem.saveMatrixItemStart();
        mManagerItem.animationShowStart();
        mManagerItem.logMatrix();
    }

}
