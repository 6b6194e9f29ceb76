/*
 * Runs one level of a block-sliding puzzle as an AndEngine activity, using the game type and
 * zero-based level passed in the intent extras. showStart opens a loading scene, loads sound,
 * fonts, textures, the board, buttons, top bar, map and dialogs in the background, and starts the
 * time bar once loading closes. Touches on the buttons arrive through onDown and onClick, and the
 * time bar reports running out through endTimeAttach. completed saves the unlocked-level count and
 * per-level stars in SharePrefUtils, keyed by the type's folder name, and then shows the
 * completion dialog. The static STATUS_SCENE holds which scene is active and decides what Back
 * does.
 */
package com.gartevia.car.unblocked.me.okbs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.mylibs.AdmobAds;
import com.mylibs.AdmobAds.MyInterstitialAdListener;
import com.mylibs.SharePrefUtils;
import com.mylibs.myinterface.IClose;
import com.mylibs.myinterface.IDoBackGround;
import com.mylibs.myinterface.IHandler;
import com.mylibs.util.UtilLib;
import com.gartevia.car.unblocked.me.okbs.base.BaseSpritePlayGame;
import com.gartevia.car.unblocked.me.okbs.dialog.DialogCompleted;
import com.gartevia.car.unblocked.me.okbs.dialog.DialogOutOfTime;
import com.gartevia.car.unblocked.me.okbs.dialog.DialogPause;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;
import com.gartevia.car.unblocked.me.okbs.myinterface.ILoading;
import com.gartevia.car.unblocked.me.okbs.myinterface.ITimeProgessbar;
import com.gartevia.car.unblocked.me.okbs.myinterface.IUndo;
import com.gartevia.car.unblocked.me.okbs.play.ManagerFontsPlay;
import com.gartevia.car.unblocked.me.okbs.play.ManagerItem;
import com.gartevia.car.unblocked.me.okbs.play.ManagerMap;
import com.gartevia.car.unblocked.me.okbs.play.TimeProgessbar;
import com.gartevia.car.unblocked.me.okbs.sound.ManagerSound;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;

public class PlayGame extends BaseGame implements IButtonSprite, ITimeProgessbar, IUndo {

	/**
	 * The scene identifiers are the consecutive values 1 to 4 and are compared against
	 * STATUS_SCENE; they are static but not final, so changing one would shift every comparison.
	 */
	public static int SCENEGAME = 1;
	public static int SCENE_PAUSE = SCENEGAME + 1;
	public static int SCENE_COMPLETED = SCENE_PAUSE + 1;
	public static int SCENE_OUTOFTIME = SCENE_COMPLETED + 1;

	/**
	 * Starts at -1, which matches no scene, until onCreate sets SCENEGAME; while it equals
	 * SCENE_COMPLETED or SCENE_OUTOFTIME, onBackPressed does nothing.
	 */
	public static int STATUS_SCENE = -1;

	/**
	 * mRectangleMatrix is the transparent board area that is handed to ManagerItem and carries the
	 * door sprite; mRectangleTOP is a full-screen transparent rectangle attached after the board,
	 * so it sits above it in the scene.
	 */
	public Rectangle mRectangleMatrix, mRectangleTOP;

	/**
	 * Bitmap
	 */
	ITextureRegion bgITR, thanh_ngang_2_ITR, thanh_ngang_3_ITR,
			thanh_doc_2_ITR, thanh_doc_3_ITR, thanhgoITR;

	/**
	 * Each loadTextureRegion call appends its atlas to these lists, which are only created inside
	 * the background step, so loading a texture before that step would find them null.
	 */
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;

	ITextureRegion bgLevelITR, bgLevelGameITR, bgBtnPauseITR,
			btnButtonPauseITR, btnMoreITR, btnRateITR, btnResetITR,
			btnUndoITR, nextDoorITR, starProgessbarITR, bgProgessbarITR,
			txtLevelITR;

	TiledTextureRegion numberTTR;

	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	Sprite bgLevel;
	/**
	 * Button
	 */
	BaseSpritePlayGame btnButtonPause, btnMore, btnRate, btnReset,
			btnUndo;

	DialogOutOfTime mDialogOutOfTime;
	DialogPause mDialogPause;

	public DialogCompleted mDialogCompleted;

	public TimeProgessbar mTimeProgessbar;

	public ManagerMap mManagerMap;
	public ManagerItem mManagerItem;
	public ManagerSound mManagerSound;
	public ManagerFontsPlay mManagerFontsPlay;

	/**
	 * While true, onClick ignores every button; it is set only when pause is pressed and cleared
	 * by resetPlayGame.
	 */
	public boolean isClickButton;
	public boolean isBack = true;

	/**
	 * level is zero-based: the map file name and the number shown on screen both use level + 1.
	 */
	public int typeGame = -1;
	public int level = -1;
	public int totalLevel = -1;

	int randomShowAds = 0;

	LoadingScene mLoading;

	/**
	 * Board margin: the board is 720 - 2 * 37 = 646 px wide and starts at x = 37 + 2 = 39.
	 */
	float PADDING = 37;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		isBack = true;
		isClickButton = false;
		STATUS_SCENE = SCENEGAME;

		// Extras must be present, because showStart and addTitleTypeGame index the Config arrays
		// and the title slots with typeGame.
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			typeGame = mBundle.getInt("typeGame");
			level = mBundle.getInt("level");
			totalLevel = Config.TOTAL_LEVEL[typeGame];

			Log.e("",
					"Config.nameFolder[typeGame] = "
							+ Config.nameFolder[typeGame]);
		}

		// The interstitial is set up here so that completed and endTimeAttach can later check
		// isLoaded before showing it.
		AdmobAds.getInstance().iniInterstitialAd(this,
				Config.keyAdmobFullBanner);
		AdmobAds.getInstance().addAdView_For_LayoutView(this, layoutAdmob,
				Config.keyAdmob, true);
	}

	@Override
	public void iniConfigScreen() {

		super.iniConfigScreen();

		// Fixes a 720 by 1280 portrait coordinate space; every hard-coded position below, such as
		// the board at y 320 and the buttons at y 1000, assumes this size.
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
		ConfigScreen.SCREENWIDTH = 720;
		ConfigScreen.SCREENHEIGHT = 1280;
		ConfigScreen.mRatioResolutionPolicy = null;
		Log.e("", "iniConfigScreen");
	}

	@Override
	protected Scene onCreateScene() {
		super.onCreateScene();

		// With binding on action down, moves and releases go to the area first pressed;
		// front-to-back traversal gives touches to the topmost entity first.
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		mainScene.setOnAreaTouchTraversalFrontToBack();

		// The loading scene must exist before showStart, which registers its callbacks on it.
		mLoading = new LoadingScene(PlayGame.this);

		showStart();

		return mainScene;
	}

	/**
	 * Load resourece
	 */
	void loadResource() {
		// Each region is loaded from the Play folder at its pixel size; mListBitmapTextureAtlas
		// must already exist.
		bgITR = loadTextureRegion("Play/", "bg.png", 720, 1280,
				mListBitmapTextureAtlas);

		bgLevelITR = loadTextureRegion("Play/", "bgLevel.png", 191, 169,
				mListBitmapTextureAtlas);
		bgLevelGameITR = loadTextureRegion("Play/", "bgLevelGame.png", 298,
				174, mListBitmapTextureAtlas);
		bgBtnPauseITR = loadTextureRegion("Play/", "bgBtnPause.png", 130, 160,
				mListBitmapTextureAtlas);

		btnButtonPauseITR = loadTextureRegion("Play/", "btnButtonPause.png",
				100, 94, mListBitmapTextureAtlas);
		btnMoreITR = loadTextureRegion("Play/", "btnMore.png", 112, 113,
				mListBitmapTextureAtlas);
		btnRateITR = loadTextureRegion("Play/", "btnRate.png", 112, 113,
				mListBitmapTextureAtlas);
		btnResetITR = loadTextureRegion("Play/", "btnReset.png", 112, 113,
				mListBitmapTextureAtlas);
		btnUndoITR = loadTextureRegion("Play/", "btnUndo.png", 112, 113,
				mListBitmapTextureAtlas);

		nextDoorITR = loadTextureRegion("Play/", "nextDoor.png", 71, 117,
				mListBitmapTextureAtlas);
		starProgessbarITR = loadTextureRegion("Play/", "starProgessbar.png",
				28, 27, mListBitmapTextureAtlas);
		bgProgessbarITR = loadTextureRegion("Play/", "bgProgessbar.png", 294,
				11, mListBitmapTextureAtlas);

		txtLevelITR = loadTextureRegion("Play/", "txtLevel.png", 123, 40,
				mListBitmapTextureAtlas);

		// The 400 by 45 strip is cut into 10 columns and 1 row, giving 40 px wide tiles, so a tile
		// index equals the digit drawn.
		numberTTR = loadTiledTextureRegion("Play/", "txtNumber.png", 400, 45,
				10, 1, mListBuildableBitmapTextureAtlas);
	}

	public Engine getEngie() {
		return mEngine;
	}

	public void showStart() {

		Config.isTouch = false;

		randomShowAds = UtilLib.getInstance().getRandomIndex(0, 2);

		// The work happens in two phases: showLoadingCompleted builds everything in the background
		// and then hides the loading scene, and closeLoadingCompleted then starts the timer. That
		// second phase needs mTimeProgessbar, which exists only after the background step.
		ILoading mILoading_StartScene = new ILoading() {

			@Override
			public void showLoadingCompleted() {

				IDoBackGround mIDoBackGround = new IDoBackGround() {

					@Override
					public void onDoBackGround(boolean isCancelled) {

						/********************
						 * Create Sound
						 ******************/
						mManagerSound = new ManagerSound();
						// Sound is loaded and music started first, before any textures.
						mManagerSound.load(mEngine, PlayGame.this);
						mManagerSound.music_Play();

						/********************
						 * Create Fonts
						 ******************/
						mManagerFontsPlay = new ManagerFontsPlay(PlayGame.this);

						// Both atlas lists must be created before loadResource, which appends to
						// them.
						mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
						mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();

						/********************
						 * Load resource
						 ******************/
						loadResource();

						/********************
						 * Background
						 ******************/
						Sprite mBackground = new Sprite(0, 0, bgITR,
								mVertexBufferObjectManager);
						mainScene.setBackground(new SpriteBackground(mBackground));

						/********************
						 * Rectangle map, button
						 ******************/
						float pWHidth = ConfigScreen.SCREENWIDTH
								- (PADDING * 2);
						float pX = PADDING + 2;
						float pY = 320;
						mRectangleMatrix = new Rectangle(pX, pY, pWHidth,
								pWHidth, mVertexBufferObjectManager);
						mRectangleMatrix.setColor(Color.TRANSPARENT);

						/********************
						 * attach buttons, door, top bar
						 ******************/
						attach();

						/********************
						 * Create panel, dialog
						 ******************/
						mManagerItem = new ManagerItem(PlayGame.this,
								mRectangleMatrix);

						mManagerMap = new ManagerMap(PlayGame.this, mManagerItem);
						// Loads the map from the type's folder with a 1-based file name; for
						// example, level 0 loads level_1.tmx.
						mManagerMap.loadMap("Level/"
								+ Config.nameFolder[typeGame] + "/" + "level_"
								+ (level + 1) + ".tmx");

						// Attached only after the map is loaded and after the buttons and top bar.
						mainScene.attachChild(mRectangleMatrix);

						mTimeProgessbar = new TimeProgessbar(PlayGame.this,
								starProgessbarITR, bgProgessbarITR);
						// Registers this activity to receive endTimeAttach when time runs out.
						mTimeProgessbar.setmITimeProgessbar(PlayGame.this);

						mRectangleTOP = new Rectangle(0, 0,
								ConfigScreen.SCREENWIDTH,
								ConfigScreen.SCREENHEIGHT,
								mVertexBufferObjectManager);
						mRectangleTOP.setColor(Color.TRANSPARENT);
						mainScene.attachChild(mRectangleTOP);

						mDialogPause = new DialogPause(PlayGame.this);
						mDialogCompleted = new DialogCompleted(PlayGame.this);
						mDialogOutOfTime = new DialogOutOfTime(PlayGame.this);
					}

					@Override
					public void onCompleted() {
						mLoading.hideLoading();
					}
				};
				UtilLib.getInstance().doBackGround(mIDoBackGround);
			}

			@Override
			public void closeLoadingCompleted() {

				// The time limit comes from the entry for this game type in Config.TIME.
				int time = Config.TIME[typeGame];
				mTimeProgessbar.startTimeAttach(time);

				setVisiableAdmob(View.GONE);
				setVisiableAdmob(View.VISIBLE);
			}

		};

		mLoading.setmILoading(mILoading_StartScene);
		mLoading.showLoading();
	}

	void attach() {

		/**
		 * Button, space
		 */
		addButton();

		/**
		 * Door
		 */
		addDoor();

		/**
		 * Top
		 */
		addTop();
	}

	void addButton() {

		// Buttons run left to right from x 112 with 25 px gaps; with 112 px images they sit at x
		// 112, 249, 386 and 523, and the last one ends at 635.
		float pX = 112;
		float pY = 1000;

		float DESTANCE = 25;

		btnMore = new BaseSpritePlayGame(pX, pY, btnMoreITR,
				mVertexBufferObjectManager);
		btnMore.setmIButtonSprite(this);
		mainScene.attachChild(btnMore);
		mainScene.registerTouchArea(btnMore);

		pX = btnMore.getX() + btnMore.getWidth() + DESTANCE;
		btnRate = new BaseSpritePlayGame(pX, pY, btnRateITR,
				mVertexBufferObjectManager);
		btnRate.setmIButtonSprite(this);
		mainScene.attachChild(btnRate);
		mainScene.registerTouchArea(btnRate);

		pX = btnRate.getX() + btnRate.getWidth() + DESTANCE;
		btnReset = new BaseSpritePlayGame(pX, pY, btnResetITR,
				mVertexBufferObjectManager);
		btnReset.setmIButtonSprite(this);
		mainScene.attachChild(btnReset);
		mainScene.registerTouchArea(btnReset);

		pX = btnReset.getX() + btnReset.getWidth() + DESTANCE;
		btnUndo = new BaseSpritePlayGame(pX, pY, btnUndoITR,
				mVertexBufferObjectManager);
		btnUndo.setmIButtonSprite(this);
		mainScene.attachChild(btnUndo);
		mainScene.registerTouchArea(btnUndo);

		// Alpha also serves as the undo button's enabled flag: onDown undoes only at alpha exactly
		// 1, and addItem and noItem switch between 1 and 0.5.
		btnUndo.setAlpha(0.5f);
	}

	void addDoor() {
		// In board coordinates, the door sits 14 px before the right edge (646 - 14 = 632) at the
		// top of row index 2.
		float pX = mRectangleMatrix.getWidth() - 14;
		float pY = mRectangleMatrix.getHeight() / Config.TOTAL_ROW * 2;

		final Sprite mSpriteNextDoor = new Sprite(pX, pY, nextDoorITR,
				mVertexBufferObjectManager);
		mRectangleMatrix.attachChild(mSpriteNextDoor);

		animationNextDoor(mSpriteNextDoor);
	}

	void animationNextDoor(Sprite mSprite) {
		// The door fades from 1 to 0.5 over one second, returns to 1 over one second, and loops
		// forever.
		AlphaModifier mAlphaModifier1 = new AlphaModifier(1, 1f, 0.5f);

		AlphaModifier mAlphaModifier2 = new AlphaModifier(1, 0.5f, 1f);

		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				mAlphaModifier1, mAlphaModifier2);

		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
				mSequenceEntityModifier);

		mSprite.registerEntityModifier(mLoopEntityModifier);
	}

	void addTop() {
		/***************** Add level name **********************/
		/**
		 * Add title type game
		 */
		float pX = 400;
		float pY = 0;
		Sprite bgLevelGame = new Sprite(pX, pY, bgLevelGameITR,
				mVertexBufferObjectManager);
		mainScene.attachChild(bgLevelGame);

		addTitleTypeGame(bgLevelGame);

		pX = 20;
		pY = 0;
		Sprite bgBtnPause = new Sprite(pX, pY, bgBtnPauseITR,
				mVertexBufferObjectManager);
		mainScene.attachChild(bgBtnPause);
		addTitleTypeGame(bgLevelGame);

		/**
		 * Add Button Pause
		 */
		pX = bgBtnPause.getWidth() / 2 - btnButtonPauseITR.getWidth() / 2 - 1;
		pY = 48;
		btnButtonPause = new BaseSpritePlayGame(pX, pY, btnButtonPauseITR,
				mVertexBufferObjectManager);
		btnButtonPause.setmIButtonSprite(this);
		bgBtnPause.attachChild(btnButtonPause);
		mainScene.registerTouchArea(btnButtonPause);

		/***************** Add level name **********************/
		pX = 180;
		pY = 0;
		bgLevel = new Sprite(pX, pY, bgLevelITR, mVertexBufferObjectManager);
		mainScene.attachChild(bgLevel);
		// Centres the "level" label in its 191 px background: 95.5 - 61.5 = 34.
		pX = bgLevel.getWidth() / 2 - txtLevelITR.getWidth() / 2;
		pY = 56;
		Sprite txtLevel = new Sprite(pX, pY, txtLevelITR,
				mVertexBufferObjectManager);
		bgLevel.attachChild(txtLevel);

		initTxtLevel(txtLevel);
	}

	/**
	 * Five digit sprites are made up front, so at most five digits can be shown.
	 */
	AnimatedSprite txtLevel[] = new AnimatedSprite[5];

	void initTxtLevel(Sprite mSprite) {
		float pX = 0;
		// The digits sit 5 px below the label: 56 + 40 + 5 = 101.
		float pY = mSprite.getY() + mSprite.getHeight() + 5;

		for (int i = 0; i < txtLevel.length; i++) {
			txtLevel[i] = new AnimatedSprite(pX, pY, numberTTR,
					mVertexBufferObjectManager);
			txtLevel[i].setCurrentTileIndex(0);
			txtLevel[i].setVisible(false);
			bgLevel.attachChild(txtLevel[i]);
		}

		showText(level);
	}

	void showText(int level) {

		// The number shown is 1-based.
		level += 1;

		int n = level;
		int totalDigit = 0;
		int digit;

		ArrayList<Integer> listIndex = new ArrayList<Integer>();

		// Digits are pulled out from the least significant end; for level 11 the value 12 gives
		// the list [2, 1].
		while (n != 0) {
			digit = n % 10;
			n = n / 10;

			totalDigit++;

			listIndex.add(digit);
		}

		// Centres the digit group: for two 40 px digits, 95.5 - 40 = 55.5, so the digits land at x
		// 55.5 and 95.5.
		float pXStart = bgLevel.getWidth() / 2 - totalDigit
				* txtLevel[0].getWidth() / 2;

		for (int i = 0; i < txtLevel.length; i++) {

			if (i < totalDigit) {
				// Taking the last list entry first puts the most significant digit first, so [2,
				// 1] is shown as 1 then 2.
				int indexNumber = listIndex.get(listIndex.size() - 1);
				listIndex.remove(listIndex.size() - 1);

				txtLevel[i].setCurrentTileIndex(indexNumber);
				txtLevel[i].setX(pXStart);
				txtLevel[i].setVisible(true);

				pXStart += txtLevel[0].getWidth();

			} else {
				// Digit sprites beyond the current length are hidden, so moving from a longer
				// number to a shorter one leaves no stale digits.
				txtLevel[i].setVisible(false);
			}
		}

	}

	/***
	 * Add title type game
	 * 
	 * @param bgLevelGame
	 */
	void addTitleTypeGame(Sprite bgLevelGame) {
		// Only the slot for typeGame is loaded and then read, so typeGame must be 0 to 3.
		ITextureRegion txtITR[] = new ITextureRegion[4];

		if (typeGame == 0) {
			txtITR[0] = loadTextureRegion("Play/", "txtEasy.png", 150, 44,
					mListBitmapTextureAtlas);
		} else if (typeGame == 1) {
			txtITR[1] = loadTextureRegion("Play/", "txtNormal.png", 246, 44,
					mListBitmapTextureAtlas);
		} else if (typeGame == 2) {
			txtITR[2] = loadTextureRegion("Play/", "txtHard.png", 167, 44,
					mListBitmapTextureAtlas);
		} else if (typeGame == 3) {
			txtITR[3] = loadTextureRegion("Play/", "txtHardest.png", 266, 44,
					mListBitmapTextureAtlas);
		}

		// Centres the title with small offsets; for the 150 by 44 easy title in the 298 by 174
		// background, this gives x = 149 - 75 + 2 = 76 and y = 87 - 22 + 4 = 69.
		float pX = bgLevelGame.getWidth() / 2 - txtITR[typeGame].getWidth()
				/ 2 + 2;
		float pY = bgLevelGame.getHeight() / 2 - txtITR[typeGame].getHeight()
				/ 2 + 4;

		Sprite mSpriteTitle = new Sprite(pX, pY, txtITR[typeGame],
				mVertexBufferObjectManager);
		bgLevelGame.attachChild(mSpriteTitle);
	}

	/****************** Dialog Pause *************************/

	public void showMore() {
		UtilLib.getInstance().nextMyListAppOnGooglePlay(this,
				Config.DEVERLOPER);
	}

	public void showShare() {
		UtilLib.getInstance().nextMyListAppOnGooglePlay(this,
				Config.DEVERLOPER);
	}

	public void showRate() {

		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				UtilLib.getInstance().showDetailApp(PlayGame.this,
						getPackageName());
			}
		});
	}

	/********************* Dialog Completed **********************/

	public void completed() {

		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				boolean isShowAds = false;

				// Below level 100, an ad is due only on even zero-based levels above 1 (2, 4, 6,
				// and so on); from 100 up, it is due on every completion.
				if (level < 100) {
					if (level % 2 == 0 && level > 1) {
						isShowAds = true;
					}

				} else {
					isShowAds = true;
				}

				// If an ad is due and loaded, the completion dialog waits until the ad is closed;
				// otherwise it opens at once.
				if (AdmobAds.getInstance().mInterstitialAd.isLoaded()) {

					if (isShowAds) {

						AdmobAds.getInstance().showInterstitialAd(
								new MyInterstitialAdListener() {

									@Override
									public void onAdOpened() {

									}

									@Override
									public void onAdLoaded() {

									}

									@Override
									public void onAdLeftApplication() {

									}

									@Override
									public void onAdFailedToLoad() {

									}

									@Override
									public void onAdClosed() {
										completed(level);
									}

								});

					} else {
						completed(level);
					}
				} else {
					completed(level);
				}

			}
		});
	}

	public void completed(int level) {
		int totalStar = mTimeProgessbar.getStar();

		// The unlocked count becomes the larger of the stored value and level + 1, capped at
		// TOTAL_LEVEL; for example, finishing level 4 with 3 stored saves 5.
		int leveUnlock = SharePrefUtils.getInt(Config.nameFolder[typeGame], 0);

		if (level + 1 > leveUnlock) {
			SharePrefUtils.putInt(Config.nameFolder[typeGame], level + 1);
		}

		leveUnlock = SharePrefUtils.getInt(Config.nameFolder[typeGame], 0);

		if (leveUnlock > Config.TOTAL_LEVEL[typeGame]) {
			SharePrefUtils.putInt(Config.nameFolder[typeGame],
					Config.TOTAL_LEVEL[typeGame]);
		}

		// Stars are kept under the folder name followed by the level, and they are replaced when
		// the new count is equal or higher.
		int oldStar = SharePrefUtils.getInt(Config.nameFolder[typeGame]
				+ level, 0);

		if (totalStar >= oldStar) {
			SharePrefUtils.putInt(Config.nameFolder[typeGame] + level,
					totalStar);
		}

		// The next game type opens only when the unlocked count is exactly a quarter of the
		// levels, using integer division; with 100 levels that happens when it reaches 25.
		if (leveUnlock == (Config.TOTAL_LEVEL[typeGame] / 4)) {

			SharePrefUtils.putBoolean("OPEN" + Config.nameFolder[typeGame + 1],
					true);

			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					UtilLib.getInstance().showToast(
							PlayGame.this,
							Config.nameFolder[typeGame + 1]
									+ " package is opened.");

				}
			});

		}

		// The dialog is given the 1-based level number.
		mDialogCompleted.show(null, level + 1, totalStar);
	}

	public void nextMenu() {

		Intent mIntent = new Intent(this, MenuGame.class);
		// CLEAR_TOP brings back an existing MenuGame and removes the activities above it.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(mIntent);
	}

	public void nextRate() {
		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				UtilLib.getInstance().showDetailApp(PlayGame.this,
						getPackageName());
			}
		});
	}

	/********************* Dialog Other **********************/

	public void resetPlayGame() {
		// A restart lifts the click lock, greys out undo, restarts the time bar and returns the
		// items to their starting layout.
		Config.isTouch = false;
		mainScene.registerTouchArea(btnButtonPause);
		isClickButton = false;

		btnUndo.setAlpha(0.5f);

		mTimeProgessbar.resetTimeAttach();

		mManagerItem.reset();
	}

	public void nextLevel() {

		Config.isTouch = false;
		mainScene.registerTouchArea(btnButtonPause);

		// Moves to the next zero-based level, loads its map, updates the digits and restarts the
		// time bar.
		level++;

		mManagerMap.loadMap("Level/" + Config.nameFolder[typeGame] + "/"
				+ "level_" + (level + 1) + ".tmx");
		showText(level);

		btnUndo.setAlpha(0.5f);

		mTimeProgessbar.resetTimeAttach();
	}

	@Override
	public void onBackPressed() {

		// STATUS_SCENE is static, so it is shared by every instance of this activity. Back in game
		// opens pause through the button only when the dialog is hidden, and back in pause closes
		// the dialog and, as Resume does, lets the time bar run again once it has closed.
		if (STATUS_SCENE == SCENEGAME) {

			if (btnButtonPause != null && mDialogPause != null) {
				if (mDialogPause.isHide()) {
					btnButtonPause.autoClick();
				}
			}

		} else if (STATUS_SCENE == SCENE_PAUSE) {
			if (mDialogPause != null) {
				mDialogPause.hide(new IClose() {
					@Override
					public void onClose() {
						mTimeProgessbar.setPause(false);
					}
				});
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Sound is created only in the background loading step, so pause and resume can arrive
		// before it exists.
		if (mManagerSound != null) {
			mManagerSound.music_Stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mManagerSound != null) {
			mManagerSound.music_Play();
		}
	}

	public ManagerSound getmManagerSound() {
		return mManagerSound;
	}

	public void setmManagerSound(ManagerSound mManagerSound) {
		this.mManagerSound = mManagerSound;
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		// Every button plays the click sound when pressed; undo acts when pressed, and the other
		// buttons act in onClick.
		mManagerSound.click_button();

		if (mSprite == btnUndo) {
			if (btnUndo.getAlpha() == 1) {
				mManagerItem.undo();
			}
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
		if (!isClickButton) {

			// Pause stops the time bar, opens the dialog and locks all buttons until the lock is
			// cleared.
			if (mSprite == btnButtonPause) {
				mTimeProgessbar.setPause(true);
				mDialogPause.show(null);
				isClickButton = true;
			} else if (mSprite == btnMore) {
				// The store and rating screens are opened through handlerDoWork instead of
				// directly from the touch callback.
				UtilLib.getInstance().handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						UtilLib.getInstance().nextMyListAppOnGooglePlay(
								PlayGame.this, Config.DEVERLOPER);

					}
				});
			} else if (mSprite == btnRate) {

				UtilLib.getInstance().handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						UtilLib.getInstance().showDetailApp(PlayGame.this,
								getPackageName());

					}
				});
			} else if (mSprite == btnReset) {
				resetPlayGame();
			}
		}

		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	@Override
	public void endTimeAttach() {

		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				// An ad appears before the out-of-time dialog only when the random index is 0 and
				// an ad is loaded; in every other case the dialog opens at once.
				if (UtilLib.getInstance().getRandomIndex(0, 2) == 0) {

					if (AdmobAds.getInstance().mInterstitialAd.isLoaded()) {
						AdmobAds.getInstance().showInterstitialAd(
								new MyInterstitialAdListener() {

									@Override
									public void onAdOpened() {

									}

									@Override
									public void onAdLoaded() {

									}

									@Override
									public void onAdLeftApplication() {

									}

									@Override
									public void onAdFailedToLoad() {

									}

									@Override
									public void onAdClosed() {
										mDialogOutOfTime.show(null, level);
									}
								});
					} else {
						mDialogOutOfTime.show(null, level);
					}

				} else {
					mDialogOutOfTime.show(null, level);
				}
			}
		});

	}

	@Override
	public void addItem() {

		// Full alpha is what onDown checks before calling undo.
		btnUndo.setAlpha(1);

	}

	@Override
	public void noItem() {
		btnUndo.setAlpha(0.5f);

	}

}
