/*
 * Loads the two menu fonts once, in the constructor, from the same TTF asset at sizes 33 and 30.
 * Each font gets its own 512 by 512 bilinear atlas and is loaded right away. The getters return
 * these instances; the second getter is named itemFont.
 */
package com.gartevia.car.unblocked.me.okbs;

import com.baselib.base.BaseGame;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class ManagerFontsMenu {

	BaseGame mMainGame;
	private Font textFont;
	private Font itemFont;
	private final int FONT_SIZE_TEXT = 33;
	private final int FONT_SIZE_ITEM = 30;

	public ManagerFontsMenu(BaseGame mMainGame) {
		this.mMainGame = mMainGame;
		loadFont();

	}

	private void loadFont() {

		// FontFactory's asset base path is static, so this prefix also applies to any later
		// FontFactory asset loads.
		FontFactory.setAssetBasePath("Fonts/");

		// Each font needs its own texture; the true argument below turns on antialiasing.
		final ITexture mFontTexture = new BitmapTextureAtlas(
				mMainGame.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR);
		textFont = FontFactory
				.createFromAsset(mMainGame.getFontManager(), mFontTexture,
						mMainGame.getAssets(), "camlam.TTF", FONT_SIZE_TEXT, true,
						-1);
		// Loaded here, so the getters hand out fonts that are ready to use.
		textFont.load();

		ITexture mFontTexture1 = new BitmapTextureAtlas(
				mMainGame.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR);
		itemFont = FontFactory.createFromAsset(mMainGame.getFontManager(),
				mFontTexture1, mMainGame.getAssets(), "camlam.TTF",
				FONT_SIZE_ITEM, true, -1);
		itemFont.load();

	}

	public Font getTextFont() {
		return textFont;
	}

	public Font itemFont() {
		return itemFont;
	}

}
