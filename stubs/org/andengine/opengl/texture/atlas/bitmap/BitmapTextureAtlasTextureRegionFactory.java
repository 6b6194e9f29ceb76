// Stand-in for AndEngine (GLES2): makes regions from image assets, each as large as its image file.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The atlas and the position are ignored here; AndEngine copies the image into the atlas at
	 * that position.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath,
			final int pTextureX, final int pTextureY) {
		final int[] size = readSize(pContext, pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pContext, pAssetPath);
		return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
	}

	/** Width and height of the image, or 0 x 0 (with an error in the log) when it can't be read. */
	private static int[] readSize(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			Log.e("AndEngine", "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + sAssetBasePath + pAssetPath, e);
		}
		return new int[] { Math.max(options.outWidth, 0), Math.max(options.outHeight, 0) };
	}
}
