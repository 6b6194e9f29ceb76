/*
 * Shows the level-completed dialog on top of the play scene and animates it in and out. The
 * constructor builds a black overlay on mPlayGame.mRectangleTOP and a dialog layer inside it that
 * starts at scale 0. show() scales the dialog up, reveals the earned stars one after another, and
 * fires bursts of pooled star sprites; the buttons stay locked until a delay ends. A button click
 * either hides the dialog and then calls PlayGame to reset or advance, or goes to the menu
 * directly. show() and hide() do nothing while the dialog layer still has a running modifier.
 */
package com.gartevia.car.unblocked.me.okbs.dialog;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.myinterface.IClose;
import com.mylibs.util.UtilLib;
import com.gartevia.car.unblocked.me.okbs.Config;
import com.gartevia.car.unblocked.me.okbs.PlayGame;
import com.gartevia.car.unblocked.me.okbs.base.BaseSpritePlayGame;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class DialogCompleted implements IButtonSprite {
	Sprite bgDialog;
	Sprite title;
	Sprite[] star = new Sprite[3];
	Sprite[] starBlack = new Sprite[3];
	BaseSpritePlayGame btnReset;
	BaseSpritePlayGame btnNext;
	BaseSpritePlayGame btnMenu;
	public ITextureRegion bgDialogITR;
	public ITextureRegion btnMenuITR;
	public ITextureRegion btnResetITR;
	public ITextureRegion btnNextITR;
	public ITextureRegion starITR;
	public ITextureRegion starBlackITR;
	public ITextureRegion titleITR;
	public ITextureRegion bgLevelITR;

	Sprite bgLevel;
	Text mTextLevel;
	int level = 0;
	/**
	 * Size of the particle pool. Each addStar call takes 30 sprites, so five bursts use the whole
	 * pool before indexStar wraps around and reuses the oldest sprites.
	 */
	int TOTAL_STAR = 150;
	ArrayList<AnimatedSprite> mListStar = new ArrayList<AnimatedSprite>();
	SpriteGroup groupStar;
	/**
	 * Round-robin cursor into mListStar, kept across addStar calls.
	 */
	int indexStar = 0;
	/**
	 * Must equal the column count given to loadTiledTextureRegion, because addStar picks a random
	 * tile in 0..TOTAL_STAR_TTR-1.
	 */
	final int TOTAL_STAR_TTR = 5;
	TiledTextureRegion starEffectsITR;
	/**
	 * Seconds for the dialog scale in and out; the overlay fade uses half of it.
	 */
	float timeShowHide = 0.3f;
	/**
	 * Both flags are false while a show or hide animation runs, so isShow() and isHide() both
	 * return false during that time.
	 */
	public boolean isHideCompleted = true;
	public boolean isShowCompleted = false;
	PlayGame mPlayGame;
	/**
	 * Inverted lock: true means onClick ignores buttons. It is cleared only by the delay that
	 * showStar registers.
	 */
	boolean isClickButton;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	VertexBufferObjectManager mVertexBufferObjectManager;
	Rectangle mRectangle; // dialog
	Rectangle mRectangleBG;

	/**
	 * The order matters: loadResource fills the texture regions that attach reads, and attach
	 * creates bgDialog, which iniListStar attaches the particle group to.
	 */
	public DialogCompleted(PlayGame mPlayGame) {
		this.mPlayGame = mPlayGame;
		isClickButton = true;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();
		mRectangleBG = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleBG.setColor(Color.BLACK);
		mRectangleBG.setAlpha(0f);
		mPlayGame.mRectangleTOP.attachChild(mRectangleBG);
		// swallows touches behind the dialog
		mRectangle = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return true;
			}
		};

		mRectangle.setColor(Color.TRANSPARENT);
		mRectangleBG.attachChild(mRectangle);
		// Scale 0 keeps the dialog invisible until show() scales it to 1.
		mRectangle.setScale(0);
		mRectangle.setPosition(0, 0);
		loadResource();
		attach();
		iniListStar();
	}

	public void iniListStar() {
		// Every pooled sprite is drawn through one SpriteGroup, which uses the first buildable
		// atlas. Only the tiled star load in loadResource is given that list.
		groupStar = new SpriteGroup(mListBuildableBitmapTextureAtlas.get(0),
				TOTAL_STAR, mVertexBufferObjectManager);
		groupStar.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		bgDialog.attachChild(groupStar);
		for (int i = 0; i < TOTAL_STAR; i++) {
			// Pool sprites start at -1000,-1000 so they sit off-screen until addStar moves them.
			AnimatedSprite mAnimatedSprite = new AnimatedSprite(-1000, -1000,
					starEffectsITR, mVertexBufferObjectManager);
			mAnimatedSprite.setCurrentTileIndex(0);
			mListStar.add(mAnimatedSprite);
			groupStar.attachChild(mAnimatedSprite);
		}
	}

	/**
	 * Launches 30 particles from pFromX,pFromY in bgDialog-local coordinates. Each particle jumps
	 * to a random offset within ±350 while it shrinks and fades. If mIClose is given, it is called
	 * once per particle, so 30 times in all.
	 */
	public void addStar(float pFromX, float pFromY, final IClose mIClose) {
		for (int i = 0; i < 30; i++) {
			// Duration is a random 500..1000 divided by 900. For example, a draw of 720 gives 0.8
			// s.
			final float pDuration = UtilLib.getInstance().getRandomIndex(500,
					1000) / (3 * 300f);
			float pToX = UtilLib.getInstance().getRandomIndex(-350, 350);
			float pToY = UtilLib.getInstance().getRandomIndex(-350, 350);
			int pJumpHeight = UtilLib.getInstance().getRandomIndex(50, 300);
			// The wrap check comes before the read, so indexStar stays a valid index even after it
			// reaches the pool size.
			if (indexStar >= mListStar.size()) {
				indexStar = 0;
			}
			final AnimatedSprite mSprite = mListStar.get(indexStar);
			indexStar++;
			int randomIndex = UtilLib.getInstance().getRandomIndex(0,
					TOTAL_STAR_TTR - 1);
			mSprite.setCurrentTileIndex(randomIndex);
			JumpModifier mJumpModifier = new JumpModifier(pDuration, pFromX,
					pFromX + pToX, pFromY, pFromY + pToY, pJumpHeight) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// park the sprite off-screen for reuse
					mSprite.setPosition(-1000, -1000);
					mSprite.setAlpha(1f);
					mSprite.setScale(1);
					if (mIClose != null) {
						mIClose.onClose();
					}
				}
			};
			ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 1, 0);
			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0);
			ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(
					mJumpModifier, mScaleModifier, mAlphaModifier);
			mSprite.registerEntityModifier(mParallelEntityModifier);
		}
	}

	public void loadResource() {
		bgDialogITR = mPlayGame.loadTextureRegion("Dialog/Completed/",
				"bgDialog.png", 528, 580, mListBitmapTextureAtlas);

		btnMenuITR = mPlayGame.loadTextureRegion("Dialog/Completed/",
				"btnMenu.png", 96, 100, mListBitmapTextureAtlas);

		btnResetITR = mPlayGame.loadTextureRegion("Dialog/Completed/",
				"btnReset.png", 97, 100, mListBitmapTextureAtlas);

		btnNextITR = mPlayGame.loadTextureRegion("Dialog/Completed/",
				"btnNext.png", 96, 100, mListBitmapTextureAtlas);

		starITR = mPlayGame.loadTextureRegion("Dialog/Completed/", "star.png",
				111, 107, mListBitmapTextureAtlas);

		titleITR = mPlayGame.loadTextureRegion("Dialog/Completed/",
				"title.png", 348, 90, mListBitmapTextureAtlas);

		starBlackITR = mPlayGame.loadTextureRegion("Dialog/Completed/",
				"starBlack.png", 110, 108, mListBitmapTextureAtlas);
		bgLevelITR = mPlayGame.loadTextureRegion("Dialog/Completed/",
				"bgLevel.png", 303, 159, mListBitmapTextureAtlas);
		starEffectsITR = mPlayGame.loadTiledTextureRegion("", "star.png", 200,
				40, TOTAL_STAR_TTR, 1, mListBuildableBitmapTextureAtlas);
	}

	public void attach() {
		// Centers bgDialog in the full-screen layer. Every sprite below is a child, so its
		// position is relative to its parent.
		float pX = mRectangle.getWidth() / 2 - bgDialogITR.getWidth() / 2, pY = mRectangle
				.getHeight() / 2 - bgDialogITR.getHeight() / 2;
		bgDialog = new Sprite(pX, pY, bgDialogITR, mVertexBufferObjectManager);
		mRectangle.attachChild(bgDialog);
		// Centers the title across the 528-wide background: 264 - 174 = 90.
		pX = bgDialog.getWidth() / 2 - titleITR.getWidth() / 2;
		pY = 80;
		title = new Sprite(pX, pY, titleITR, mVertexBufferObjectManager);
		bgDialog.attachChild(title);
		pX = bgDialog.getWidth() / 2 - bgLevelITR.getWidth() / 2;
		// Places the level plate below the star row: 80 + 90 + 30 = 200 is the star row top, and
		// adding the star height 107 gives 307.
		pY = title.getY() + title.getHeight() + 30 + starITR.getHeight();
		bgLevel = new Sprite(pX, pY, bgLevelITR, mVertexBufferObjectManager);
		bgDialog.attachChild(bgLevel);
		mTextLevel = new Text(pX, pY,
				mPlayGame.mManagerFontsPlay.getTextFont(), "", 40,
				new TextOptions(HorizontalAlign.CENTER),
				mVertexBufferObjectManager) ;
		// The text is a child of bgLevel, so it is re-centered in bgLevel's own coordinates.
		// show() repeats this after changing the text.
		pX = bgLevel.getWidth() / 2 - mTextLevel.getWidth() / 2;
		pY = bgLevel.getHeight() / 2 - mTextLevel.getHeight() / 2 ;
		mTextLevel.setPosition(pX, pY);
		mTextLevel.setColor(1, 248f / 255f, 116f / 255f);
		bgLevel.attachChild(mTextLevel);
		// Row width is three stars plus two gaps: 3*111 + 2*15 = 363. That puts the first star at
		// x = 264 - 181.5 = 82.5.
		float DISTANCE = 15, pWStarRow = starITR.getWidth() * star.length
				+ DISTANCE * 2;
		pX = bgDialog.getWidth() / 2 - pWStarRow / 2;
		pY = title.getY() + title.getHeight() + 30;
		for (int i = 0; i < star.length; i++) {
			starBlack[i] = new Sprite(pX, pY, starBlackITR,
					mVertexBufferObjectManager);
			bgDialog.attachChild(starBlack[i]);
			star[i] = new Sprite(pX, pY, starITR, mVertexBufferObjectManager);
			bgDialog.attachChild(star[i]);
			// middle star sits higher
			if (i == 1) {
				star[i].setY(pY - 40);
				starBlack[i].setY(pY - 40);
			}
			pX = pX + DISTANCE + star[i].getWidth();
			// Gold stars start fully transparent, so only the dark placeholders show until
			// showStar fades earned stars in.
			star[i].setAlpha(0);
		}
		// The reset button is centered (264 - 48.5 = 215.5). Menu sits 30 to its left at 89.5, and
		// next sits 30 to its right at 342.5.
		pX = bgDialog.getWidth() / 2 - btnResetITR.getWidth() / 2;
		pY = 470;
		btnReset = new BaseSpritePlayGame(pX, pY, btnResetITR,
				mVertexBufferObjectManager);
		mPlayGame.mainScene.registerTouchArea(btnReset);
		btnReset.setmIButtonSprite(this);
		bgDialog.attachChild(btnReset);
		float DISTANCE_BUTTON = 30;
		pX = btnReset.getX() - btnMenuITR.getWidth() - DISTANCE_BUTTON;
		btnMenu = new BaseSpritePlayGame(pX, pY, btnMenuITR,
				mVertexBufferObjectManager);
		mPlayGame.mainScene.registerTouchArea(btnMenu);
		btnMenu.setmIButtonSprite(this);
		bgDialog.attachChild(btnMenu);
		pX = btnReset.getX() + btnReset.getWidth() + DISTANCE_BUTTON;
		btnNext = new BaseSpritePlayGame(pX, pY, btnNextITR,
				mVertexBufferObjectManager);
		mPlayGame.mainScene.registerTouchArea(btnNext);
		btnNext.setmIButtonSprite(this);
		bgDialog.attachChild(btnNext);
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		// The click sound plays on any press, even while the buttons are locked.
		mPlayGame.mManagerSound.click_button();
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
		// After any handled click the buttons lock again, so a second tap cannot start a second
		// hide or transition.
		if (!isClickButton) {
			if (mSprite == btnReset) {
				hide(new IClose() {

					@Override
					public void onClose() {
						mPlayGame.resetPlayGame();

					}
				});
			} else if (mSprite == btnMenu) {
				// Menu navigates without calling hide().
				mPlayGame.nextMenu();
			} else if (mSprite == btnNext) {
				hide(new IClose() {
					@Override
					public void onClose() {
						mPlayGame.nextLevel();
					}
				});
			}
			isClickButton = true;
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	/**
	 * Star i waits 0.3*(i+1) s, then scales from 8 to 1 while fading in over 0.3 s. This ends at
	 * 0.6, 0.9 and 1.2 s for stars 0, 1 and 2. When a star lands it bursts particles, and the last
	 * earned star also starts autoAddStar.
	 */
	void showStar(final int totalStar) {
		float pDuration = 0.3f;
		for (int i = 0; i < star.length; i++) {
			if (totalStar > i) {
				final float pX = star[i].getX(), pY = star[i].getY();
				final int starIndex = i;
				DelayModifier mDelayModifier = new DelayModifier(pDuration
						* (i + 1));
				ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 8,
						1);
				AlphaModifier alphaModifier = new AlphaModifier(pDuration, 0, 1) {
					@Override
					protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);

						addStar(pX, pY, null);
						if (totalStar == starIndex + 1) {
							autoAddStar(totalStar);
						}
					}
				};
				ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(
						mScaleModifier, alphaModifier);
				SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
						mDelayModifier, parallelEntityModifier);
				star[i].registerEntityModifier(mSequenceEntityModifier);
			} else {
				// Unearned stars stay as faint outlines at alpha 0.1.
				star[i].setAlpha(0.1f);
				star[i].setScale(1);
			}
		}
		// buttons become clickable once the star animation is over
		DelayModifier mDelayModifier = new DelayModifier(totalStar * pDuration) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				isClickButton = false;
			}
		};
		mRectangle.registerEntityModifier(mDelayModifier);
	}

	/**
	 * Every 0.3 s a timer fires a burst at a random point in the middle two thirds of the dialog.
	 * With a 528-wide dialog, X is 88 and pX falls in 88..440. There are 5+totalStar bursts, for
	 * example 8 bursts or 240 particles for three stars. The timer unregisters itself on the next
	 * tick after the last burst.
	 */
	void autoAddStar(final int totalStar) {
		final int totalAdd = 5 + totalStar;
		ITimerCallback timerCallback = new ITimerCallback() {
			int countAdd = 0;

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				countAdd++;
				// countAdd runs from 1 to totalAdd before this branch removes the handler.
				if (countAdd > totalAdd) {
					mPlayGame.mainScene.unregisterUpdateHandler(pTimerHandler);
					return;
				}
				int X = (int) bgDialog.getWidth() / 6;
				float pX = UtilLib.getInstance().getRandomIndex(X, (X * 5));
				int Y = (int) bgDialog.getHeight() / 6;
				float pY = UtilLib.getInstance().getRandomIndex(Y, (Y * 5));
				addStar(pX, pY, null);

			}
		};
		TimerHandler mTimerHandler = new TimerHandler(0.3f, true, timerCallback);
		mPlayGame.mainScene.registerUpdateHandler(mTimerHandler);
	}

	public void show(final IClose mIClose, final int level, final int totalStar) {
		// The guard drops a call made while a show, hide or unlock delay is still attached to
		// mRectangle.
		if (mRectangle.getEntityModifierCount() <= 0) {
			mRectangleBG.setPosition(0, 0);
			mPlayGame.mManagerSound.newScore_Play();
			PlayGame.STATUS_SCENE = PlayGame.SCENE_COMPLETED;
			mPlayGame.isClickButton = true;
			// Each area is unregistered before it is registered again, so repeated shows do not
			// add the same touch area twice.
			mPlayGame.mainScene.unregisterTouchArea(mRectangle);
			mPlayGame.mainScene.unregisterTouchArea(btnNext);
			mPlayGame.mainScene.unregisterTouchArea(btnMenu);
			mPlayGame.mainScene.unregisterTouchArea(btnReset);
			mPlayGame.mainScene.registerTouchArea(mRectangle);
			mPlayGame.mainScene.registerTouchArea(btnNext);
			mPlayGame.mainScene.registerTouchArea(btnMenu);
			mPlayGame.mainScene.registerTouchArea(btnReset);
			// At or past the last level of the current game type, the next button is only drawn
			// dimmed.
			if (level >= Config.TOTAL_LEVEL[mPlayGame.typeGame]) {
				btnNext.setAlpha(0.3f);
			} else {
				btnNext.setAlpha(1f);
			}
			// The text changes width with the level number, so it is centered again below.
			mTextLevel.setText("Level\n" + level);
			float pX = bgLevel.getWidth() / 2 - mTextLevel.getWidth() / 2;
					float pY = bgLevel.getHeight() / 2 - mTextLevel.getHeight() / 2
							;
					mTextLevel.setPosition(pX, pY);
					isHideCompleted = false;
					isShowCompleted = false;
					// The dialog grows from 0 to 1 with an overshoot ease. Stars and the caller's
					// callback start only after it lands.
					ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 0, 1,
							EaseBackOut.getInstance()) {
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							showStar(totalStar);
							if (mIClose != null) {
								mIClose.onClose();
							}
							isShowCompleted = true;
							isHideCompleted = false;
						}
					};
					mRectangle.registerEntityModifier(mScaleModifier);
					// The overlay fades from transparent to opaque black while the dialog scales
					// in.
					animationAlpha(0, 1);
		}
	}

	public void hide(final IClose mIClose) {
		if (mRectangle.getEntityModifierCount() <= 0) {
			// Removing the full-screen layer's touch area stops it from swallowing touches once
			// the game resumes.
			mPlayGame.mainScene.unregisterTouchArea(mRectangle);
			isHideCompleted = false;
			isShowCompleted = false;
			ScaleModifier mScaleModifier = new ScaleModifier(timeShowHide, 1, 0,
					EaseBackIn.getInstance()) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// The callback runs before STATUS_SCENE returns to SCENEGAME, so resetPlayGame
					// or nextLevel still sees SCENE_COMPLETED.
					if (mIClose != null) {
						mIClose.onClose();
					}
					isHideCompleted = true;
					isShowCompleted = false;
					for (int i = 0; i < star.length; i++) {
						// Scale 0 keeps earned stars invisible during their delay on the next
						// show, because their alpha is still 1 from the last reveal.
						star[i].setScale(0);
					}
					mPlayGame.isClickButton = false;
					PlayGame.STATUS_SCENE = PlayGame.SCENEGAME;
					// move the overlay off-screen
					mRectangleBG.setPosition(-mRectangle.getWidth(), -mRectangle.getHeight());
				}
			};
			mRectangle.registerEntityModifier(mScaleModifier);
			animationAlpha(1, 0);
		}
	}

	/**
	 * Fades the background overlay between the given alpha values.
	 */
	public void animationAlpha(float p_OpacityStart, float p_OpacityEnd) {

		// Half of timeShowHide, 0.15 s, so the overlay fade finishes before the 0.3 s dialog
		// scale.
		AlphaModifier mAlphaModifier = new AlphaModifier(timeShowHide / 2,
				p_OpacityStart, p_OpacityEnd);
		mRectangleBG.registerEntityModifier(mAlphaModifier);
	}

	/**
	 * This is true only after the show animation has finished. It is false during both
	 * transitions.
	 */
	public boolean isShow() {
		return (isShowCompleted && !isHideCompleted);
	}

	/**
	 * This is true from construction until the first show, and again after a hide finishes.
	 */
	public boolean isHide() {
		return (!isShowCompleted && isHideCompleted);
	}
}
