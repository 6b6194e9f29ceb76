/*
 * Builds the difficulty-selection screen inside one container rectangle on the main scene, then
 * shows or hides it by fading a black overlay. The constructor must run loadResource, then attach,
 * then hide, because attach places sprites using the loaded textures and hide needs the overlay
 * that attach creates. Each difficulty button reports its touches back through the IButtonSprite
 * callbacks. On a click, the scene reads the unlock flag for that difficulty from SharePrefUtils,
 * stores the choice in the static TYPE_LEVEL, and then opens the level list, the unlock dialog or
 * a toast. The isClickButton flag blocks input while a transition runs.
 */
package com.gartevia.car.unblocked.me.okbs;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.SharePrefUtils;
import com.mylibs.myinterface.IClose;
import com.mylibs.myinterface.IHandler;
import com.mylibs.util.UtilLib;
import com.gartevia.car.unblocked.me.okbs.base.BaseSprite;
import com.gartevia.car.unblocked.me.okbs.base.BaseSpriteButtonChooseLevel;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;
import com.gartevia.car.unblocked.me.okbs.object.ObjectJewelDeluxeMenu;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ChooseLevelScene extends ObjectJewelDeluxeMenu implements IButtonSprite {
	/**
	 * Holds the difficulty picked most recently, as an index from EASY to HARDEST into
	 * Config.nameFolder and Config.TOTAL_LEVEL; it is static, so it outlives this instance.
	 */
	public static int TYPE_LEVEL = 0;
	public static final int EASY = 0;
	public static final int NORMAL = 1;
	public static final int HARD = 2;
	public static final int HARDEST = 3;
	float pHightBgTop = 0;
	float DISTANCE_BUTTON = 20;
	ITextureRegion bgButtonITR;
	ITextureRegion bgLevelITR;
	ITextureRegion btnBackITR;
	ITextureRegion lockITR;
	ITextureRegion txtEasyITR;
	ITextureRegion txtHardITR;
	ITextureRegion txtHardestITR;
	ITextureRegion txtLevelITR;
	ITextureRegion txtNormalITR;

	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	VertexBufferObjectManager mVertexBufferObjectManager;

	Sprite bgChoose_SP;
	Sprite bgTop_SP;
	Sprite level;
	ITextureRegion bgChooseITR;
	ITextureRegion bgTopITR;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	BaseSpriteButtonChooseLevel btnEasy;
	BaseSprite btnBack;
	BaseSpriteButtonChooseLevel btnHard;
	BaseSpriteButtonChooseLevel btnHardest;
	BaseSpriteButtonChooseLevel btnNormal;
	Rectangle mRectangle_Main, mRectangle_BLACK;

	public ChooseLevelScene(MenuGame mMainGame, float pHightBgTop) {
		super(mMainGame);
		this.pHightBgTop = pHightBgTop;
		// the easy mode is always unlocked
		SharePrefUtils.putBoolean("OPEN" + Config.nameFolder[EASY], true);

		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		loadResource();
		attach();
		hide(null, false);
	}

	public void loadResource() {

		// Starts parked at y=5000, off screen; show and hide move it between there and 0.
		mRectangle_Main = new Rectangle(0, 5000, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mVertexBufferObjectManager);
		this.mMainGame.mainScene.attachChild(mRectangle_Main);
		mRectangle_Main.setColor(Color.TRANSPARENT);

		bgButtonITR = mMainGame.loadTextureRegion("ChooseLevel/", "bgButton.png", 506, 274, mListBitmapTextureAtlas);
		bgLevelITR = mMainGame.loadTextureRegion("ChooseLevel/", "bgLevel.png", 136, 64, mListBitmapTextureAtlas);
		btnBackITR = mMainGame.loadTextureRegion("ChooseLevel/", "btnBack.png", 166, 152, mListBitmapTextureAtlas);
		lockITR = mMainGame.loadTextureRegion("ChooseLevel/", "lock.png", 112, 114, mListBitmapTextureAtlas);
		txtEasyITR = mMainGame.loadTextureRegion("ChooseLevel/", "txtEasy.png", 162, 67, mListBitmapTextureAtlas);
		txtHardITR = mMainGame.loadTextureRegion("ChooseLevel/", "txtHard.png", 170, 67, mListBitmapTextureAtlas);
		txtHardestITR = mMainGame.loadTextureRegion("ChooseLevel/", "txtHardest.png", 265, 67, mListBitmapTextureAtlas);
		txtLevelITR = mMainGame.loadTextureRegion("ChooseLevel/", "txtLevel.png", 266, 72, mListBitmapTextureAtlas);
		txtNormalITR = mMainGame.loadTextureRegion("ChooseLevel/", "txtNormal.png", 250, 67, mListBitmapTextureAtlas);
		bgChooseITR = mMainGame.loadTextureRegion("ChooseLevel/", "bgChoose.png", 720, 1280, mListBitmapTextureAtlas);
		bgTopITR = mMainGame.loadTextureRegion("ChooseLevel/", "bgTop.png", 720, 235, mListBitmapTextureAtlas);
	}

	public void attach() {
		float pX = 0, pY = 0;
		bgChoose_SP = new Sprite(pX, pY, bgChooseITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(bgChoose_SP);

		// -----------BUTTON CHANGE LEVEL-----------
		float DISTANCE_BUTTON = bgButtonITR.getHeight() / 3;
		pX = ConfigScreen.SCREENWIDTH / 2 - bgButtonITR.getWidth() / 2;
		pY = 678;
		btnHardest = new BaseSpriteButtonChooseLevel(pX, pY, bgButtonITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnHardest);
		this.btnHardest.setmIButtonSprite(this);
		this.mMainGame.mainScene.registerTouchArea(btnHardest);
		addTitleBgLevel(btnHardest, txtHardestITR, bgLevelITR, HARDEST);

		pY = btnHardest.getY() - bgButtonITR.getHeight() + DISTANCE_BUTTON;
		btnHard = new BaseSpriteButtonChooseLevel(pX, pY, bgButtonITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnHard);
		this.btnHard.setmIButtonSprite(this);
		this.mMainGame.mainScene.registerTouchArea(btnHard);
		addTitleBgLevel(btnHard, txtHardITR, bgLevelITR, HARD);

		pY = btnHard.getY() - bgButtonITR.getHeight() + DISTANCE_BUTTON;
		btnNormal = new BaseSpriteButtonChooseLevel(pX, pY, bgButtonITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnNormal);
		this.btnNormal.setmIButtonSprite(this);
		this.mMainGame.mainScene.registerTouchArea(btnNormal);
		addTitleBgLevel(btnNormal, txtNormalITR, bgLevelITR, NORMAL);

		pY = btnNormal.getY() - bgButtonITR.getHeight() + DISTANCE_BUTTON;
		btnEasy = new BaseSpriteButtonChooseLevel(pX, pY, bgButtonITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnEasy);
		this.btnEasy.setmIButtonSprite(this);
		this.mMainGame.mainScene.registerTouchArea(btnEasy);
		addTitleBgLevel(btnEasy, txtEasyITR, bgLevelITR, EASY);

		// The top banner, title and back button are attached after the buttons, so they draw over
		// any button that reaches under the banner.
		pX = 0;
		pY = 0;
		bgTop_SP = new Sprite(pX, pY, bgTopITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(bgTop_SP);

		// -----------TITLE LEVEL-----------
		pX = ConfigScreen.SCREENWIDTH / 2 - txtLevelITR.getWidth() / 2;
		pY = txtLevelITR.getHeight() / 2;
		level = new Sprite(pX, pY, txtLevelITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(level);

		pX = 0;
		pY = 0;
		btnBack = new BaseSprite(pX, pY, btnBackITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnBack);
		this.btnBack.setmIButtonSprite(this);
		this.mMainGame.mainScene.registerTouchArea(btnBack);

		// Attached last so that it covers every other child while its alpha is faded.
		mRectangle_BLACK = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mVertexBufferObjectManager);
		mRectangle_Main.attachChild(mRectangle_BLACK);
		mRectangle_BLACK.setColor(Color.BLACK);
		mRectangle_BLACK.setAlpha(0);
	}

	/**
	 * Decorates a button with its difficulty label and a badge on the right. The badge is the
	 * progress background, or the lock when the difficulty is not unlocked or has zero levels.
	 * Both are placed relative to the button. For a button 506 wide and 274 tall, the label sits
	 * at (55, 172), an unlocked badge at (315, 170) and the lock at (339, 145).
	 */
	public void addTitleBgLevel(final BaseSpriteButtonChooseLevel btn, ITextureRegion txt, ITextureRegion bgLevelITR,
			int typeGame) {
		float pX = 0, pY;
		boolean isUnlock = SharePrefUtils.getBoolean("OPEN" + Config.nameFolder[typeGame], false);
		if (!isUnlock || Config.TOTAL_LEVEL[typeGame] == 0) {
			bgLevelITR = this.lockITR;
		}
		float DESTANCE = 55;
		pX = DESTANCE;// left margin 55
		pY = btn.getHeight() - txt.getHeight() - 35;// 35 from the bottom edge
		Sprite mTxt = new Sprite(pX, pY, txt, mVertexBufferObjectManager);
		btn.attachChild(mTxt);

		pX = btn.getWidth() - bgLevelITR.getWidth() - DESTANCE;
		if (isUnlock) {
			pY = btn.getHeight() - bgLevelITR.getHeight() - 40;
		} else {
			pY = btn.getHeight() - bgLevelITR.getHeight() - 15;
		}
		Sprite bgLevel = new Sprite(pX, pY, bgLevelITR, mVertexBufferObjectManager);
		btn.attachChild(bgLevel);
		// Progress text is drawn only on a non-lock badge.
		if (bgLevelITR != this.lockITR) {
			// add text
			int levelUnlock = SharePrefUtils.getInt(Config.nameFolder[typeGame], 0);
			int totalLevel = Config.TOTAL_LEVEL[typeGame];
			String levelText = "" + (levelUnlock + 1) + "/" + totalLevel;
			if (levelUnlock >= totalLevel) {
				levelText = "" + levelUnlock + "/" + totalLevel;
			}
			Text mText = new Text(pX, pY, this.mMainGame.mManagerFontsMenu.getTextFont(), levelText,
					mVertexBufferObjectManager);
			// Centres the text within the badge, shifted up and left by 5.
			pX = bgLevel.getWidth() / 2 - mText.getWidth() / 2 - 5;
			pY = bgLevel.getHeight() / 2 - mText.getHeight() / 2 - 5;
			mText.setPosition(pX, pY);
			bgLevel.attachChild(mText);
			mText.setColor(222 / 255f, 175 / 255f, 44 / 255f);
		}
	}

	/**
	 * Blocks clicks at once, then fades the overlay from clear to black over 0.4 s. Only after
	 * that does it move the container off screen and run the callback. The constructor's call
	 * starts the screen hidden with the overlay opaque.
	 */
	public void hide(final IClose mIClose, boolean isAnimation) {
		float pDuration = 0.4F;
		isClickButton = true;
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

	/**
	 * Moves the container on screen first, then fades the overlay from black to clear. Clicks are
	 * enabled again only when the fade ends, so taps during the fade are ignored.
	 */
	public void show(final IClose mIClose) {
		float pDuration = 0.4F;
		mRectangle_Main.setY(0);
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
				isClickButton = false;
			}
		};
		mRectangle_BLACK.registerEntityModifier(mAlphaModifier);
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		if (!isClickButton) {
			this.mMainGame.getmManagerSoundMenu().click_button();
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

	boolean isClickButton = false;

	@Override
	public Sprite onClick(Sprite mSprite) {
		if (!isClickButton) {
			if (mSprite == btnEasy) {
				TYPE_LEVEL = EASY;
				boolean isUnlock = SharePrefUtils.getBoolean("OPEN" + Config.nameFolder[TYPE_LEVEL], false);
				if (!isUnlock) {
					showToastComingSoon();
				} else {
					mMainGame.showChooseItemLevelSceneAndHideChooseLevelScene();
				}
			} else if (mSprite == btnNormal) {
				TYPE_LEVEL = NORMAL;
				boolean isUnlock = SharePrefUtils.getBoolean("OPEN" + Config.nameFolder[TYPE_LEVEL], false);
				if (!isUnlock) {
					this.mMainGame.mDialogUnlockLevel.show(null, TYPE_LEVEL);
				} else {
					mMainGame.showChooseItemLevelSceneAndHideChooseLevelScene();
				}
			} else if (mSprite == btnHard) {
				TYPE_LEVEL = HARD;
				boolean isUnlock = SharePrefUtils.getBoolean("OPEN" + Config.nameFolder[TYPE_LEVEL], false);
				if (!isUnlock) {
					this.mMainGame.mDialogUnlockLevel.show(null, TYPE_LEVEL);

				} else {
					mMainGame.showChooseItemLevelSceneAndHideChooseLevelScene();
				}
			} else if (mSprite == btnHardest) {
				TYPE_LEVEL = HARDEST;
				boolean isUnlock = SharePrefUtils.getBoolean("OPEN" + Config.nameFolder[TYPE_LEVEL], false);
				if (!isUnlock) {
					this.mMainGame.mDialogUnlockLevel.show(null, TYPE_LEVEL);
				} else {
					mMainGame.showChooseItemLevelSceneAndHideChooseLevelScene();
				}
			} else if (mSprite == btnBack) {
				mMainGame.showMenuSceneAndHideChooseLevelScene();
			}
		}
		return null;
	}

	/**
	 * Runs the toast through UtilLib's handler rather than straight from the touch callback.
	 */
	void showToastComingSoon() {
		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				UtilLib.getInstance().showToast(mMainGame, "Coming Soon");
			}
		});
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	/**
	 * Lets callers trigger the back action through the back sprite's own autoClick.
	 */
	public void autoBackClick() {
		this.btnBack.autoClick();
	}

	public ITextureRegion getBtnBackITR() {
		return btnBackITR;
	}

}
