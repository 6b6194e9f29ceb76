/*
 * Builds one white 35-pixel font from the camlam.TTF asset during construction and exposes it
 * through getTextFont. The game's texture, font and asset managers must already be usable when the
 * constructor runs.
 */
package com.gartevia.car.unblocked.me.okbs.play;

import android.graphics.Color;

import com.baselib.base.BaseGame;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class ManagerFontsPlay {
    //Declare
    BaseGame mPlayGame;
    private final int FONT_SIZE_TEXT = 35;
    private Font textFont;
    //================

    public ManagerFontsPlay(BaseGame pPlayGame) {
        this.mPlayGame = pPlayGame;
        loadFont();
    }

    //Method
    private void loadFont() {
        // The asset base path is static state on FontFactory, so later createFromAsset calls
        // elsewhere also resolve under "Fonts/".
        FontFactory.setAssetBasePath("Fonts/");
        final ITexture mFontTexture = new BitmapTextureAtlas(mPlayGame.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        textFont = FontFactory.createFromAsset(mPlayGame.getFontManager(), mFontTexture, mPlayGame.getAssets(), "camlam.TTF", FONT_SIZE_TEXT, true, Color.WHITE);
        // The font only renders text after load() has run.
        textFont.load();
    }

    public Font getTextFont() {
        return textFont;
    }

}
