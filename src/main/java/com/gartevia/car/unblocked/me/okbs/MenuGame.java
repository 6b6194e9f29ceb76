/*
 * Runs the menu activity. On scene creation it raises a loading screen, and once that screen
 * reports it is up, a background task loads the sound, the background and the three menu panels;
 * then the loading screen is hidden and an interstitial ad may be shown. The static STATUS_SCENE
 * records which panel is active, and each transition method sets it before starting the fade, so
 * onBackPressed sends the back key to the right panel. Panels hand off through IClose callbacks:
 * the outgoing panel's hide finishes, then the incoming panel's show starts. Choosing a level
 * leaves through nextPlayGame, which starts PlayGame.
 */
package com.gartevia.car.unblocked.me.okbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.mylibs.AdmobAds;
import com.mylibs.SharePrefUtils;
import com.mylibs.myinterface.IClose;
import com.mylibs.myinterface.IDoBackGround;
import com.mylibs.myinterface.IHandler;
import com.mylibs.util.UtilLib;
import com.gartevia.car.unblocked.me.okbs.dialog.DialogUnlockLevel;
import com.gartevia.car.unblocked.me.okbs.myinterface.ILoading;
import com.gartevia.car.unblocked.me.okbs.sound.ManagerSoundMenu;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class MenuGame extends BaseGame {
	/**
	 * Static, so every instance shares it; it starts at -1 and onCreate sets it to SCENE_MENU
	 * before any panel exists.
	 */
	public static int STATUS_SCENE = -1;

	public static int SCENE_MENU = 1;
	public static int SCENE_CHOOSELEVEL = 2;
	public static int SCENE_CHOOSEITEMLEVEL = 3;

	public boolean isBack = true;
	public MenuScene mMenuScene;
	public ChooseLevelScene mChooseLevelScene;
	public ChooseItemLevelScene mChooseItemLevelScene;
	public ManagerFontsMenu mManagerFontsMenu;
	// bg file
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ITextureRegion bgITR;
	Sprite bgTop;
	LoadingScene mLoading;
	public DialogUnlockLevel mDialogUnlockLevel;
	public ManagerSoundMenu mManagerSoundMenu;
	/**
	 * Persisted flag: the first completed load only sets and saves it, and every later load shows
	 * the interstitial.
	 */
	boolean firtShowAds;
	DialogMoreAppViewPage mDialogMoreAppViewPage;
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		isBack = true;
		STATUS_SCENE = SCENE_MENU;
		SharePrefUtils.init(this);
		// Read here so onCompleted can decide on the ad without touching preferences again.
		firtShowAds = SharePrefUtils.getBoolean("firtShowAds", false);
		AdmobAds.getInstance().iniInterstitialAd(this, Config.keyAdmobFullBanner);
		AdmobAds.getInstance().addAdView_For_LayoutView(this, layoutAdmob,
				Config.keyAdmob, true);
	}

	@Override
	public void iniConfigScreen() {
		super.iniConfigScreen();
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
		// Design resolution for every coordinate in this file and in MenuScene, e.g. the 720x1280
		// background and the centred play button.
		ConfigScreen.SCREENWIDTH = 720;
		ConfigScreen.SCREENHEIGHT = 1280;
		ConfigScreen.mRatioResolutionPolicy = null;

		Log.e("", "iniConfigScreen");
	}

	@Override
	protected Scene onCreateScene() {
		super.onCreateScene();
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		mainScene.setOnAreaTouchTraversalFrontToBack();
		mLoading = new LoadingScene(this);
		showStart();
		return mainScene;
	}

	public Engine getEngie() {
		return mEngine;
	}

	public void showStart() {
		// Blocks onBackPressed until closeLoadingCompleted sets it back to true.
		Config.isTouch = false;
		// Resources are built only inside showLoadingCompleted, and input is re-enabled only in
		// closeLoadingCompleted, so nothing is touchable while panels are half built.
		ILoading mILoading_StartScene = new ILoading() {

			@Override
			public void showLoadingCompleted() {
				IDoBackGround mIDoBackGround = new IDoBackGround() {

					@Override
					public void onDoBackGround(boolean isCancelled) {
						// ini sound
						mManagerSoundMenu = new ManagerSoundMenu();
						mManagerSoundMenu.load(mEngine, MenuGame.this);
						mManagerSoundMenu.music_menu_Play();
						// bg
						mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
						// loadTextureRegion adds each atlas it creates to mListBitmapTextureAtlas.
						bgITR = loadTextureRegion("Menu/", "bg.png", 720, 1280,
								mListBitmapTextureAtlas);
						mainScene
								.setBackground(new SpriteBackground(new Sprite(
										0, 0, bgITR, mVertexBufferObjectManager)));
						ITextureRegion bgTopITR = loadTextureRegion("Menu/",
								"bgTop.png", 724, 358, mListBitmapTextureAtlas);
						// Centres the header: 720/2 - 724/2 = -2, so the 724 wide image overhangs
						// 2 px on each side.
						float pX = ConfigScreen.SCREENWIDTH / 2
								- bgTopITR.getWidth() / 2f;
						float pY = 0;
						bgTop = new Sprite(pX, pY, bgTopITR,
								mVertexBufferObjectManager);
						bgTop.setAlpha(0);
						mainScene.attachChild(bgTop);
						// ini fonts
						mManagerFontsMenu = new ManagerFontsMenu(MenuGame.this);
						// ini menu
						float pHightBgTop = bgTop.getHeight();
						mMenuScene = new MenuScene(MenuGame.this, pHightBgTop);
						// ini Choose level scene
						mChooseLevelScene = new ChooseLevelScene(
								MenuGame.this, pHightBgTop);
						// ini Choose item level scene
						mChooseItemLevelScene = new ChooseItemLevelScene(
								MenuGame.this, mChooseLevelScene, pHightBgTop);
						// ini dialog unlock level
						mDialogUnlockLevel = new DialogUnlockLevel(
								MenuGame.this);
						// Built on the UI thread rather than with the other objects; until this
						// runnable runs, mDialogMoreAppViewPage stays null.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mDialogMoreAppViewPage = new DialogMoreAppViewPage(
										MenuGame.this);
							}
						});
					}

					@Override
					public void onCompleted() {
						// show ads
						if (!AdmobAds.getInstance().mInterstitialAd.isLoaded()
								&& UtilLib.getInstance().haveNetworkConnection(
										MenuGame.this)) {
							Handler mHandler = new Handler();
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									mLoading.hideLoading();
									if (!firtShowAds) {
										firtShowAds = true;
										SharePrefUtils.putBoolean("firtShowAds",
												firtShowAds);
									} else {
										AdmobAds.getInstance()
												.showInterstitialAd();
									}
								}
							}, 3000);
						} else {
							mLoading.hideLoading();
							if (!firtShowAds) {
								firtShowAds = true;
								SharePrefUtils.putBoolean("firtShowAds",
										firtShowAds);
							} else {
								AdmobAds.getInstance().showInterstitialAd();
							}
						}
					}
				};

				// The background task is started from the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						UtilLib.getInstance().doBackGround(mIDoBackGround);
					}
				});
			}

			@Override
			public void closeLoadingCompleted() {
				setVisiableAdmob(View.GONE);
				setVisiableAdmob(View.VISIBLE);
				// MenuScene is built with isClickButton true, so the menu buttons stay inert until
				// the loading screen has closed.
				mMenuScene.isClickButton = false;
				Config.isTouch = true;
			}
		};
		mLoading.setmILoading(mILoading_StartScene);
		mLoading.showLoading();
	}

	// show
	public void showChooseLevelSceneAndHideMenuScene() {

		// click
		STATUS_SCENE = SCENE_CHOOSELEVEL;
		// hide
		mMenuScene.hide(new IClose() {
			@Override
			public void onClose() {
				// show
				mChooseLevelScene.show(null);
			}
		});
		// move bgTop
		float pDuration = 0.3f;
		// Slides the header up by half its height, 0 to -179 for a 358 high image, over 0.3 s.
		MoveYModifier mYModifier = new MoveYModifier(pDuration, bgTop.getY(),
				bgTop.getY() - bgTop.getHeight() / 2f);
		bgTop.registerEntityModifier(mYModifier);
	}

	public void showMenuSceneAndHideChooseLevelScene() {

		// click
		STATUS_SCENE = SCENE_MENU;
		// hide
		mChooseLevelScene.hide(new IClose() {
			@Override
			public void onClose() {
				// show
				mMenuScene.show(null);
			}
		}, true);
		// move bgTop
		float pDuration = 0.3f;
		// Returns the header to 0; transitions between the two level panels leave it at -179.
		MoveYModifier mYModifier = new MoveYModifier(pDuration, bgTop.getY(), 0);
		bgTop.registerEntityModifier(mYModifier);
	}

	public void showChooseItemLevelSceneAndHideChooseLevelScene() {
		// click
		STATUS_SCENE = SCENE_CHOOSEITEMLEVEL;
		// hide
		mChooseLevelScene.hide(new IClose() {
			@Override
			public void onClose() {
				// show
				mChooseItemLevelScene.show(null);
			}
		}, true);
	}

	public void showChooseLevelSceneAndHideChooseItemLevelScene() {

		// click
		STATUS_SCENE = SCENE_CHOOSELEVEL;
		// hide
		mChooseItemLevelScene.hide(new IClose() {
			@Override
			public void onClose() {
				// show
				mChooseLevelScene.show(null);
			}
		}, true);
	}

	// animation about more game
	void animationMoreApp(Sprite mSprite) {
		// Pulses the sprite to 95% size and back, 0.5 s each way, looping forever.
		float pDuration = 0.5f;
		float pFromScale = 1f;
		float pToScale = 0.95f;
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration, pFromScale,
				pToScale);
		ScaleModifier mScaleModifier2 = new ScaleModifier(pDuration, pToScale,
				pFromScale);
		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				mScaleModifier, mScaleModifier2);
		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
				mSequenceEntityModifier);
		mSprite.registerEntityModifier(mLoopEntityModifier);
	}

	public void showMore() {
		// Opens the developer's app list through UtilLib.
		UtilLib.getInstance().nextMyListAppOnGooglePlay(this,
				Config.DEVERLOPER);
	}

	public void showShare() {
		// Same call as showMore.
		UtilLib.getInstance().nextMyListAppOnGooglePlay(this,
				Config.DEVERLOPER);
	}

	public void showRate() {
		// Opens the store details page for this app's own package name.
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				UtilLib.getInstance().showDetailApp(MenuGame.this,
						getPackageName());
			}
		});
	}

	/**
	 * Passes typeGame and level as extras, calls finish() on this activity, then starts PlayGame
	 * with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void nextPlayGame(final int typeGame, final int level) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				Log.e("", "=================nextPlayGame======================");
				Log.e("", "typeGame = " + typeGame);
				Log.e("", "level = " + level);
				Log.e("", "=======================================");
				Intent mIntent = new Intent(MenuGame.this, PlayGame.class);
				mIntent.putExtra("typeGame", typeGame);
				mIntent.putExtra("level", level);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(mIntent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back is ignored until loading has closed, while either level panel is missing, and while
		// the unlock dialog is showing; super is never called, so the back key itself never closes
		// this activity.
		if (Config.isTouch && mChooseItemLevelScene != null
				&& mChooseLevelScene != null && !mDialogUnlockLevel.isShowDialog) {
			if (STATUS_SCENE == SCENE_CHOOSEITEMLEVEL) {
				// from choose item level
				mManagerSoundMenu.click_button();
				mChooseItemLevelScene.autoBackClick();
			} else if (STATUS_SCENE == SCENE_CHOOSELEVEL) {
				// from choose level
				mManagerSoundMenu.click_button();
				mChooseLevelScene.autoBackClick();
			} else if (STATUS_SCENE == SCENE_MENU) {
				mManagerSoundMenu.click_button();
				// On the main menu, back opens the more-apps dialog instead of leaving.
				mDialogMoreAppViewPage.show();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The sound manager is created only by the background load, so lifecycle calls before it
		// finishes find null.
		if (mManagerSoundMenu != null) {
			mManagerSoundMenu.music_menu_Stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mManagerSoundMenu != null) {
			mManagerSoundMenu.music_menu_Play();
		}
	}

	public ManagerSoundMenu getmManagerSoundMenu() {
		return mManagerSoundMenu;
	}

	public void setmManagerSoundMenu(ManagerSoundMenu mManagerSoundMenu) {
		this.mManagerSoundMenu = mManagerSoundMenu;
	}

}
