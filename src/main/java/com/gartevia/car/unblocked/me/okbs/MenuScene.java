/*
 * Builds the main menu panel: a transparent full-screen rectangle holding the play button, a sound
 * toggle and three bottom buttons, plus a black overlay used for fades. The constructor loads
 * textures and then attaches sprites, registering each as a touch area on MenuGame's mainScene
 * with this object as its listener. hide fades the overlay to black and then parks the panel off
 * screen at y 5000; show brings it back to y 0 and fades the overlay out. isClickButton gates the
 * plain buttons: it is true from construction and during hide, and false once show finishes or
 * MenuGame closes its loading screen.
 */
package com.gartevia.car.unblocked.me.okbs;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.myinterface.IClose;
import com.gartevia.car.unblocked.me.okbs.base.BaseAnimatedSprite;
import com.gartevia.car.unblocked.me.okbs.base.BaseSprite;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonAnimatedSprite;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;
import com.gartevia.car.unblocked.me.okbs.object.ObjectJewelDeluxeMenu;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class MenuScene extends ObjectJewelDeluxeMenu implements
		IButtonSprite, IButtonAnimatedSprite {
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	VertexBufferObjectManager mVertexBufferObjectManager;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	// buttons
	BaseSprite btnPlay;
	ITextureRegion btnPlayITR;
	// ..... bottom
	BaseAnimatedSprite btnSound;
	TiledTextureRegion btnSoundTTR;
	BaseSprite btnLike;
	ITextureRegion btnLikeITR;
	BaseSprite btnRate;
	ITextureRegion btnRateITR;
	BaseSprite btnMore;
	ITextureRegion btnMoreITR;
	// main Rectangle
	Rectangle mRectangle_Main, mRectangle_BLACK;
	float pHightBgTop = 0;
	/**
	 * Negative so neighbouring buttons overlap: each step is 169 - 36 = 133, giving x = 70, 203,
	 * 336 and 469, and the last one ends at 638 inside the 720 width.
	 */
	float DISTANCE_BUTTON = -36f;
	public boolean isClickButton;

	public MenuScene(MenuGame mMainGame, float pHightBgTop) {
		super(mMainGame);
		this.pHightBgTop = pHightBgTop;
		// Starts locked; MenuGame's closeLoadingCompleted unlocks it.
		this.isClickButton = true;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		this.mVertexBufferObjectManager = mMainGame
				.getVertexBufferObjectManager();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		// loadResource must run first because attach reads the regions it fills.
		loadResource();
		attach();
	}

	public void loadResource() {
		/** rectangle */
		mRectangle_Main = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_Main);
		mRectangle_Main.setColor(Color.TRANSPARENT);
		/** add sprite to mMainScene */
		btnPlayITR = mMainGame.loadTextureRegion("Menu/", "btnPlay.png", 305,
				304, mListBitmapTextureAtlas);
		// bottom
		btnLikeITR = mMainGame.loadTextureRegion("Menu/", "btnLike.png", 169,
				147, mListBitmapTextureAtlas);
		btnRateITR = mMainGame.loadTextureRegion("Menu/", "btnRate.png", 169,
				147, mListBitmapTextureAtlas);
		btnMoreITR = mMainGame.loadTextureRegion("Menu/", "btnMore.png", 169,
				147, mListBitmapTextureAtlas);
		// The 338x147 sheet is split into two 169 wide tiles: tile 0 means sound on, tile 1 means
		// off.
		btnSoundTTR = mMainGame.loadTiledTextureRegion("Menu/", "btnSound.png",
				338, 147, 2, 1, mListBuildableBitmapTextureAtlas);
	}

	public void attach() {
		float pX = 0, pY = 0;
		// btnPlay
		pX = ConfigScreen.SCREENWIDTH / 2 - btnPlayITR.getWidth() / 2f;
		pY = ConfigScreen.SCREENHEIGHT / 2 - btnPlayITR.getHeight() / 2f;
		btnPlay = new BaseSprite(pX, pY, btnPlayITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnPlay);
		btnPlay.setmIButtonSprite(this);
		// Touch areas are registered on mainScene, but they move with mRectangle_Main, so parking
		// the panel at y 5000 takes them out of reach.
		mMainGame.mainScene.registerTouchArea(btnPlay);
		// .......button bottom
		pX = 70;
		pY = 880;
		btnSound = new BaseAnimatedSprite(pX, pY, btnSoundTTR,
				mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnSound);
		btnSound.setmIButtonAnimatedSprite(this);
		mMainGame.mainScene.registerTouchArea(btnSound);
		// Only syncs the tile with the saved sound state; it does not toggle anything.
		changeStatusSound(btnSound, false);
		pX = btnSound.getX() + btnSound.getWidth() + DISTANCE_BUTTON;
		btnLike = new BaseSprite(pX, pY, btnLikeITR,
				mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnLike);
		btnLike.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnLike);
		pX = btnLike.getX() + btnLike.getWidth() + DISTANCE_BUTTON;
		btnMore = new BaseSprite(pX, pY, btnMoreITR,
				mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnMore);
		btnMore.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnMore);
		pX = btnMore.getX() + btnMore.getWidth() + DISTANCE_BUTTON;
		btnRate = new BaseSprite(pX, pY, btnRateITR,
				mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnRate);
		btnRate.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnRate);
		// black overlay used for fading
		mRectangle_BLACK = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(mRectangle_BLACK);
		mRectangle_BLACK.setColor(Color.BLACK);
		mRectangle_BLACK.setAlpha(0);
		// animation
		animationButtonBottom();
	}

	public void hide(final IClose mIClose) {
		isClickButton = true;
		float pDuration = 0.4f;
		// Fades the overlay from clear to black over 0.4 s; the callback runs before the panel is
		// parked, so the next panel can start its show at once.
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
				mRectangle_Main.setY(5000);
			}
		};
		mRectangle_BLACK.registerEntityModifier(mAlphaModifier);
	}

	public void show(final IClose mIClose) {
		float pDuration = 0.4f;
		// Moved back before the fade so the panel is in place under the overlay, which a previous
		// hide left at full black.
		mRectangle_Main.setY(0);
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
				// Buttons are unlocked only after the fade ends, so taps during the transition do
				// nothing.
				isClickButton = false;
			}
		};
		mRectangle_BLACK.registerEntityModifier(mAlphaModifier);
	}

	void animationButtonBottom() {
		// Bottom buttons bob 25 px up and back, 3 s each way, a 6 s cycle; each button gets its
		// own deepCopy because a modifier tracks its own progress.
		float pDuration = 3;
		float pY_START = btnSound.getY();
		float pY_END = pY_START - 25;
		MoveYModifier modifier = new MoveYModifier(pDuration, pY_START, pY_END);
		MoveYModifier modifier2 = new MoveYModifier(pDuration, pY_END,
				pY_START);
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				modifier, modifier2);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
				mSequenceEntityModifier);
		btnSound.registerEntityModifier(mLoopEntityModifier.deepCopy());
		btnLike.registerEntityModifier(mLoopEntityModifier.deepCopy());
		btnMore.registerEntityModifier(mLoopEntityModifier.deepCopy());
		btnRate.registerEntityModifier(mLoopEntityModifier.deepCopy());
		// play
		animationBtnPlay();
	}

	void animationBtnPlay() {
		float pDuration = 3.5f;
		// The rotation centre is the bottom edge, so the play button sways on its base between -10
		// and 10 degrees, 3.5 s each way.
		btnPlay.setRotationCenterY(btnPlay.getHeight());
		RotationModifier mRotationModifier = new RotationModifier(pDuration,
				-10, 10);
		RotationModifier mRotationModifier2 = new RotationModifier(pDuration,
				10, -10);
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				mRotationModifier, mRotationModifier2);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
				mSequenceEntityModifier);
		btnPlay.registerEntityModifier(mLoopEntityModifier);
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		// The click sound plays only while buttons are unlocked.
		if (!isClickButton) {
			mMainGame.getmManagerSoundMenu().click_button();
		}
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		// Like and Rate both lead to the store page through showRate.
		if (!isClickButton) {
			if (mSprite == btnPlay) {
				mMainGame.showChooseLevelSceneAndHideMenuScene();
			} else if (mSprite == btnLike || mSprite == btnRate) {
				mMainGame.showRate();
			} else if (mSprite == btnMore) {
				mMainGame.showMore();
			}
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onDown(AnimatedSprite mAnimatedSprite) {
		// The sound button ignores isClickButton in both its down and click handlers, so it works
		// even while the panel is locked.
		mMainGame.getmManagerSoundMenu().click_button();
		return null;
	}

	@Override
	public AnimatedSprite onUp(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onMove(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	@Override
	public AnimatedSprite onClick(AnimatedSprite mAnimatedSprite) {
		if (mAnimatedSprite == btnSound) {
			changeStatusSound(btnSound, true);
		}
		return null;
	}

	@Override
	public AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite) {
		return null;
	}

	/**
	 * With isClick true the state toggles: if sound is on, the tile becomes 1, sound is set off
	 * and the music stops, and the reverse happens when it is off. With isClick false only the
	 * tile is matched to the current state.
	 */
	public void changeStatusSound(AnimatedSprite mAnimatedSprite, boolean isClick) {
		if (isClick) {
			if (mMainGame.getmManagerSoundMenu().getSound()) {// on -> off
				mAnimatedSprite.setCurrentTileIndex(1);
				mMainGame.getmManagerSoundMenu().setSound(false);
				mMainGame.getmManagerSoundMenu().music_menu_Stop();
			} else {// off -> on
				mAnimatedSprite.setCurrentTileIndex(0);
				mMainGame.getmManagerSoundMenu().setSound(true);
				mMainGame.getmManagerSoundMenu().music_menu_Play();
			}
		} else {
			if (mMainGame.getmManagerSoundMenu().getSound()) {
				// on
				mAnimatedSprite.setCurrentTileIndex(0);
			} else {
				// off
				mAnimatedSprite.setCurrentTileIndex(1);
			}
		}
	}
}
