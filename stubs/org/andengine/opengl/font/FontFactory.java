// Stand-in for AndEngine (GLES2): makes a Font from a font asset; a missing asset fails as in the
// real engine.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager,
			final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		// This stub ignores the texture and colour, which AndEngine uses to draw the glyphs.
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize), pAntiAlias);
		} catch (final IOException | FontFormatException e) {
			throw new RuntimeException("Font asset not found " + sAssetBasePath + pAssetPath, e);
		}
	}
}
