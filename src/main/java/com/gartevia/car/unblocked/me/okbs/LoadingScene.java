/*
 * Builds a full-screen loading overlay on the game's HUD and fades it in and out. The constructor
 * loads a background and a two-frame worm animation, stacks them in a transparent full-screen
 * rectangle and puts a black rectangle over them. showLoading places the overlay on screen and
 * fades the black layer from opaque to clear, revealing the art. hideLoading fades it back to
 * opaque and then moves the overlay away. Each fade reports its end through the optional ILoading
 * callback.
 */
package com.gartevia.car.unblocked.me.okbs;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.gartevia.car.unblocked.me.okbs.myinterface.ILoading;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;

public class LoadingScene {

	Rectangle mRectangleLoading;
	Sprite iconLoading;
	ITextureRegion bgLoadingITR, mIconLoadingTTR;
	TiledTextureRegion wormTTR;

	/**
	 * Length in seconds of each fade.
	 */
	float pDuration = 1;

	float pHeight = 0;

	/**
	 * Passed to the texture loaders in the constructor.
	 */
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;

	BaseGame mMainGame;
	Rectangle mRectangleBlack;
	ILoading mILoading;

	public LoadingScene(BaseGame mMainGame) {
		this.mMainGame = mMainGame;

		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

		bgLoadingITR = mMainGame.loadTextureRegion("Loading/", "bgLoading.png",
				720, 1280, mListBitmapTextureAtlas);

		// A 536 by 128 sheet split into 2 columns and 1 row gives the frames the worm cycles
		// through.
		wormTTR = mMainGame.loadTiledTextureRegion("Loading/", "worm.png", 536,
				128, 2, 1, mListBuildableBitmapTextureAtlas);

		mRectangleLoading = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mMainGame.getVertexBufferObjectManager());
		mRectangleLoading.setColor(Color.TRANSPARENT);

		Sprite bgLoading_SP = new Sprite(0, 0, bgLoadingITR,
				mMainGame.getVertexBufferObjectManager());
		mRectangleLoading.attachChild(bgLoading_SP);

		// Centres the worm horizontally; its top sits at a fixed 560.
		float pX = ConfigScreen.SCREENWIDTH / 2 - wormTTR.getWidth() / 2f;
		float pY = 560;

		AnimatedSprite worm_SP = new AnimatedSprite(pX, pY, wormTTR,
				mMainGame.getVertexBufferObjectManager());
		mRectangleLoading.attachChild(worm_SP);
		// Loops forever at 100 ms per frame.
		worm_SP.animate(100, true);

		pHeight = ConfigScreen.SCREENHEIGHT / 2f;
		mRectangleBlack = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT,
				mMainGame.getVertexBufferObjectManager());
		// Attached after the art, so it draws over it and hides it until a fade lowers its alpha.
		mRectangleBlack.setColor(Color.BLACK);
		mRectangleLoading.attachChild(mRectangleBlack);

		mMainGame.getmHud().attachChild(mRectangleLoading);

	}

	public void showLoading() {
		// Undoes the move away done at the end of hideLoading.
		mRectangleLoading.setY(0);
		mMainGame.getmCamera().setHUD(mMainGame.getmHud());

		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);

				if (mILoading != null) {
					mILoading.showLoadingCompleted();
				}

			}
		};
		mRectangleBlack.registerEntityModifier(mAlphaModifier);

	}

	public void hideLoading() {

		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mILoading != null) {
					// The callback runs before the overlay is moved, while the black layer is
					// fully opaque.
					mILoading.closeLoadingCompleted();
				}
				// Moves the overlay far down, out of the way until showLoading sets Y back to 0.
				mRectangleLoading.setY(5000);

			}
		};
		mRectangleBlack.registerEntityModifier(mAlphaModifier);

	}

	public ILoading getmILoading() {
		return mILoading;
	}

	public void setmILoading(ILoading mILoading) {
		this.mILoading = mILoading;
	}

}
