/*
 * Builds and runs a paged level-selection screen for four level types, with one horizontally
 * scrolling strip per type holding one panel per page and a grid of level tiles. The constructor
 * must call loadResource before attach, because attach and its helpers read the texture regions
 * that loadResource fills in; it then calls hide so the screen starts off view. Progress comes
 * from SharePrefUtils: a per-type unlock count and a per-level star count decide whether each tile
 * shows stars, a bobbing play tile or a lock. The static ChooseLevelScene.TYPE_LEVEL picks which
 * strip, title and page controls show and fade are active. Taps on tiles start a level or hand a
 * drag to the strip, and button taps arrive through the IButtonSprite callbacks, gated by
 * isClickButton.
 */
package com.gartevia.car.unblocked.me.okbs;

import android.opengl.GLES20;
import android.util.Log;

import com.baselib.myconfig.ConfigScreen;
import com.mylibs.SharePrefUtils;
import com.mylibs.myinterface.IClose;
import com.gartevia.car.unblocked.me.okbs.base.BaseSprite;
import com.gartevia.car.unblocked.me.okbs.myinterface.IButtonSprite;
import com.gartevia.car.unblocked.me.okbs.object.ObjectJewelDeluxeMenu;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ChooseItemLevelScene extends ObjectJewelDeluxeMenu implements
		IButtonSprite {

	/**
	 * Owner scene; attach takes the back-button texture from it so both screens share one region.
	 */
	ChooseLevelScene mChooseLevelScene;

	float pHightBgTop = 0;

	/**
	 * Runs loadResource, then attach, then hide(null, false), so the finished screen fades its
	 * black cover in and ends parked at y 5000.
	 */
	public ChooseItemLevelScene(MenuGame mGame,
			ChooseLevelScene mChooseLevelScene, float pHightBgTop) {
		super(mGame);

		this.pHightBgTop = pHightBgTop;

		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBitmapTextureAtlasGroupt = new ArrayList<BitmapTextureAtlas>();

		mVertexBufferObjectManager = mMainGame.getVertexBufferObjectManager();

		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();

		this.mChooseLevelScene = mChooseLevelScene;

		itemFont = mGame.mManagerFontsMenu.itemFont();

		loadResource();

		attach();

		hide(null, false);

	}

	/**
	 * Atlases for plain regions; mListBitmapTextureAtlasGroupt gets only the lock image, which
	 * lets addItemForRectangleItem take its index 0 as the lock SpriteGroup's atlas.
	 */
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlasGroupt;
	VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Atlases for the tiled star and play regions; index 0 serves as the star SpriteGroup's atlas.
	 */
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	ITextureRegion bgRectangleItemITR;
	ITextureRegion btnNextBackITR;
	/**
	 * One title image per level type, indexed the same way as mTitle, mRectangleItem and
	 * ChooseLevelScene.TYPE_LEVEL.
	 */
	ITextureRegion[] txtITR = new ITextureRegion[4];
	ITextureRegion itemLockITR;

	public void loadResource() {
		// Root of the whole screen, created at y 5000 so it stays out of view until show moves it
		// to 0.
		mRectangle_Main = new Rectangle(0, 5000,
				ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mVertexBufferObjectManager);
		mMainGame.mainScene.attachChild(mRectangle_Main);
		mRectangle_Main.setColor(Color.TRANSPARENT);

		bgRectangleItemITR = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"bgRectangleItem.png", 656, 792, mListBitmapTextureAtlas);
		btnNextBackITR = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"btnNextBack.png", 77, 122, mListBitmapTextureAtlas);
		txtITR[0] = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"txtEasy.png", 256, 72, mListBitmapTextureAtlas);
		txtITR[1] = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"txtNormal.png", 420, 73, mListBitmapTextureAtlas);
		txtITR[2] = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"txtHard.png", 280, 71, mListBitmapTextureAtlas);
		txtITR[3] = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"txtHardest.png", 454, 73, mListBitmapTextureAtlas);
		itemLockITR = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"itemLock.png", 128, 121, mListBitmapTextureAtlasGroupt);

		// Four tiles of 128x121 side by side in a 512-wide strip; ItemUnLock picks the tile by
		// star count, so a level with 2 stars shows tile 2.
		mStarITTR = mMainGame.loadTiledTextureRegion("ChooseItemLevel/",
				"itemStar.png", 512, 121, 4, 1, mListBuildableBitmapTextureAtlas);
		itemPlayITTR = mMainGame.loadTiledTextureRegion("ChooseItemLevel/",
				"itemPlay.png", 128, 121, 1, 1, mListBuildableBitmapTextureAtlas);

		bgChooseItemITR = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"bgChooseItem.png", 720, 1280, mListBitmapTextureAtlas);
		bgIndexITR = mMainGame.loadTextureRegion("ChooseItemLevel/",
				"bgIndex.png", 232, 93, mListBitmapTextureAtlas);
		bgTopITR = mMainGame.loadTextureRegion("ChooseItemLevel/", "bgTop.png",
				720, 1280, mListBitmapTextureAtlas);

	}

	BaseSprite btnBack;

	ITextureRegion bgChooseItemITR;
	Sprite bgChooseItem_SP;

	Rectangle mRectangle_Main;
	Rectangle mRectangle_BLACK;
	Font itemFont;

	/**
	 * Attach order sets draw order: background, titles, back button, level strips, page label and
	 * arrows, then the bgTop overlay above the strips, and last the black cover so its fade hides
	 * everything.
	 */
	public void attach() {
		float pX = 0;
		float pY = 0;

		bgChooseItem_SP = new Sprite(pX, pY, bgChooseItemITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(bgChooseItem_SP);

		// Every title is centred and starts transparent; only show and hide change the alpha of
		// the current type's title. A 256-wide title on a 720-wide screen lands at x 232.
		for (int i = 0; i < txtITR.length; i++) {
			pX = ConfigScreen.SCREENWIDTH / 2
					- txtITR[i].getWidth() / 2;
			pY = 20;
			mTitle[i] = new Sprite(pX, pY, txtITR[i], mVertexBufferObjectManager);
			mRectangle_Main.attachChild(mTitle[i]);
			mTitle[i].setAlpha(0);
		}

		ITextureRegion btnBackITR = mChooseLevelScene.getBtnBackITR();
		pX = 0;
		pY = 0;
		btnBack = new BaseSprite(pX, pY, btnBackITR,
				mVertexBufferObjectManager);
		mRectangle_Main.attachChild(btnBack);
		btnBack.setmIButtonSprite(this);
		oldPositionBack = new MyPoint(pX, pY);

		// addBgRectangleItem must follow addRectangleItem and precede addItemForRectangleItem,
		// which reads each strip's first children back as page panels.
		addRectangleItem();
		addBgRectangleItem();
		addItemForRectangleItem();

		addTextIndexPage();
		addButtonNextBackPage();
		mMainGame.mainScene.registerTouchArea(btnBack);

		Sprite bgTop_SP = new Sprite(0, 0, bgTopITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(bgTop_SP);

		// BLACK
		mRectangle_BLACK = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		// Full-screen black cover; hide fades it to opaque and show fades it back to clear.
		mRectangle_Main.attachChild(mRectangle_BLACK);
		mRectangle_BLACK.setColor(Color.BLACK);
		mRectangle_BLACK.setAlpha(0);
	}

	/**
	 * One strip per level type, indexed like Config.TOTAL_LEVEL and Config.nameFolder.
	 */
	RectangleItem[] mRectangleItem = new RectangleItem[4];

	public void addRectangleItem() {

		for (int i = 0; i < mRectangleItem.length; i++) {
			// Page count is the level count divided by the page size, rounded up: 37 levels at 16
			// per page give 2 remainder 5, so 3 pages.
			int totalPage = Config.TOTAL_LEVEL[i]
					/ Config.TOTAL_ITEM_IN_PAGE;
			int remainder = Config.TOTAL_LEVEL[i] % Config.TOTAL_ITEM_IN_PAGE;

			if (remainder > 0) {
				totalPage++;
			}

			// The strip is one screen wide per page, so page j starts at x = SCREENWIDTH * j
			// inside it.
			float pWRectangleItem = (ConfigScreen.SCREENWIDTH)
					* totalPage;

			float pHRectangleItem = bgRectangleItemITR.getHeight();
			float pY = pY_RectangleItemITR;

			mRectangleItem[i] = new RectangleItem(this, totalPage, 0, pY,
					pWRectangleItem, pHRectangleItem, mVertexBufferObjectManager);
			mRectangle_Main.attachChild(mRectangleItem[i]);
			mRectangleItem[i].setColor(Color.TRANSPARENT);
			// The page count is stored as user data and later read back with an Integer cast in
			// addBgRectangleItem, addItemForRectangleItem, show and showAndHideBackNextPage.
			mRectangleItem[i].setUserData(totalPage);
			// Parks every strip just past the right screen edge; show moves only the current
			// type's strip to x 0.
			mRectangleItem[i].setX(ConfigScreen.SCREENWIDTH);
			mMainGame.mainScene.registerTouchArea(mRectangleItem[i]);

			Log.e("", "totalPage = " + totalPage);
		}
	}

	/**
	 * Adds one background panel per page, centred inside that page's screen-wide slot.
	 */
	public void addBgRectangleItem() {
		float pY = 0;
		// Margin that centres the panel: on a 720-wide screen with the 656-wide panel it is 32, so
		// page 2 starts at 720 * 2 + 32 = 1472.
		float DESTANCE = (ConfigScreen.SCREENWIDTH)
				/ 2
				- bgRectangleItemITR.getWidth() / 2;
		for (int i = 0; i < mRectangleItem.length; i++) {
			int totalPage = (Integer) mRectangleItem[i].getUserData();

			for (int j = 0; j < totalPage; j++) {
				float pX = ConfigScreen.SCREENWIDTH * j
						+ DESTANCE;

				Sprite mSpriteBG = new Sprite(pX, pY, bgRectangleItemITR,
						mVertexBufferObjectManager);
				mRectangleItem[i].attachChild(mSpriteBG);

			}
		}
	}

	/**
	 * Add the level items to every page of all 4 level types
	 */
	void addItemForRectangleItem() {
		// Fills each page panel of each type with its grid of level tiles.
		for (int i = 0; i < mRectangleItem.length; i++) {

			int totalPage = (Integer) mRectangleItem[i].getUserData();

			// Number of levels already cleared for this type, 0 when nothing is stored yet.
			int levelUnlock = SharePrefUtils.getInt(Config.nameFolder[i], 0);

			int totalLevel = Config.TOTAL_LEVEL[i];
			// Reset per type but not per page, so numbering runs on across pages: page 1 continues
			// where page 0 stopped.
			indexItem = 0;
			for (int j = 0; j < totalPage; j++) {
				// Child j is taken to be page j's panel, which holds only while the panels are the
				// strip's first children in page order.
				Sprite mSpriteBG = (Sprite) mRectangleItem[i]
						.getChildByIndex(j);

				// Locked tiles are batched in one SpriteGroup per page, sized for a full page and
				// drawn with standard alpha blending.
				SpriteGroup groupItemLock = new SpriteGroup(
						mListBitmapTextureAtlasGroupt.get(0),
						Config.TOTAL_ITEM_IN_PAGE,
						mMainGame.getVertexBufferObjectManager());
				groupItemLock.setBlendFunction(GLES20.GL_SRC_ALPHA,
						GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mSpriteBG.attachChild(groupItemLock);

				SpriteGroup groupItemStar = new SpriteGroup(
						mListBuildableBitmapTextureAtlas.get(0),
						Config.TOTAL_ITEM_IN_PAGE,
						mMainGame.getVertexBufferObjectManager());
				groupItemStar.setBlendFunction(GLES20.GL_SRC_ALPHA,
						GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mSpriteBG.attachChild(groupItemStar);

				// The star group is attached after the lock group, so it draws above it.
				addItem(i, groupItemStar, groupItemLock, mRectangleItem[i],
						mSpriteBG, j, levelUnlock, totalLevel);
			}
		}
	}

	int indexItem = 0;

	/**
	 * Lays out one page as rows and columns of Config.TOTAL_ITEM_ROW_COLUM each, advancing the
	 * shared indexItem for every tile placed.
	 */
	void addItem(int typeGame, SpriteGroup groupItemStar,
			SpriteGroup groupItemLock, RectangleItem mRectangleItem,
			Sprite mSpriteBG, int page, int levelUnlock, int totalLevel) {
		float DESTANCE_X = 15;
		float DESTANCE_Y = 30;
		// Left margin that centres a row in the panel; with 4 per row, 656 - 4 * 128 - 3 * 15 =
		// 99, halved to 49.5.
		float pX_START = (bgRectangleItemITR.getWidth()
				- Config.TOTAL_ITEM_ROW_COLUM
				* itemLockITR.getWidth()
				- (Config.TOTAL_ITEM_ROW_COLUM - 1)
				* DESTANCE_X) / 2.0f;
		float pX = pX_START;
		float pY = 42;
		for (int i = 0; i < Config.TOTAL_ITEM_ROW_COLUM; i++) {
			for (int j = 0; j < Config.TOTAL_ITEM_ROW_COLUM; j++) {
				int level = indexItem;
				// Stops once every level of the type is placed, so the last page can be partly
				// filled: 37 levels at 16 per page leave 5 tiles on page 3.
				if (indexItem >= Config.TOTAL_LEVEL[typeGame]) {
					return;
				}

				// Cleared level: its stored star count picks the star tile, and the tile goes in
				// the batched star group.
				if (indexItem < levelUnlock) {
					int star = SharePrefUtils.getInt(
							Config.nameFolder[typeGame] + level, 0);
					ItemUnLock mItemUnLock = new ItemUnLock(mRectangleItem,
							mSpriteBG, level, levelUnlock, star, pX, pY,
							mStarITTR, mVertexBufferObjectManager);
					groupItemStar.attachChild(mItemUnLock);
				} else if (indexItem == levelUnlock) {
					// The single next playable level uses the play image and is attached straight
					// to the panel instead of to the star group.
					ItemUnLock mItemUnLock = new ItemUnLock(mRectangleItem,
							mSpriteBG, level, levelUnlock, 0, pX, pY,
							itemPlayITTR, mVertexBufferObjectManager);
					mSpriteBG.attachChild(mItemUnLock);
				} else {

					// Levels past the next playable one are plain sprites, not touch areas, so
					// they cannot start a game.
					Sprite mSprite = new Sprite(pX, pY, itemLockITR,
							mVertexBufferObjectManager);
					groupItemLock.attachChild(mSprite);
				}

				indexItem++;
				if (indexItem > totalLevel) {
					return;
				}

				// Tile step is Config.WH_ITEM_LEVEL plus 15 between columns; each row finishes by
				// returning x to the start and moving down by WH_ITEM_LEVEL plus 30.
				pX = pX + Config.WH_ITEM_LEVEL + DESTANCE_X;
			}
			pX = pX_START;
			pY = pY + Config.WH_ITEM_LEVEL + DESTANCE_Y;
		}
	}

	/**
	 * Touchable level tile that either starts its level on a tap or forwards a drag to its strip
	 * so pages can be swiped from on top of tiles.
	 */
	class ItemUnLock extends AnimatedSprite {

		int level;
		float pXold = -1;
		float pYold = -1;
		boolean isMoveParent = false;
		RectangleItem mRectangleItem;
		boolean isDown = false;

		public ItemUnLock(RectangleItem mRectangleItem, Sprite mSpriteBG,
				int level, int levelUnlock, int star, float pX, float pY,
				ITiledTextureRegion pTiledTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
			this.mRectangleItem = mRectangleItem;
			this.level = level;

			Text mTextLevel = new Text(0, 0, itemFont, "" + (level + 1),
					ChooseItemLevelScene.this.mVertexBufferObjectManager);
			mMainGame.mainScene.registerTouchArea(this);

			mTextLevel.setColor(1, 186 / 255f, 82 / 255f);
			// For a cleared level the number is attached to the panel, not the tile, so its
			// position is worked out in panel space from pX and pY, centred on the tile and 3
			// pixels lower.
			if (level < levelUnlock) {
				float pXTextLevel = this.getWidth() / 2 + pX
						- mTextLevel.getWidth() / 2;
				float pYTextLevel = this.getHeight() / 2 + pY
						- mTextLevel.getHeight() / 2 + 3;
				mTextLevel.setPosition(pXTextLevel, pYTextLevel);

				setCurrentTileIndex(star);

				mSpriteBG.attachChild(mTextLevel);

				mTextLevel.setAlpha(1);
			}

			// For the next playable level the number rides on the tile but stays hidden, and the
			// tile bobs.
			if (level == levelUnlock) {
				attachChild(mTextLevel);
				mTextLevel.setAlpha(0);
				animationItemPlay(this);
			}

		}

		/**
		 * Down records the touch point and presses the tile; move decides if the gesture has
		 * become a drag; up either lets the strip settle or starts the level.
		 */
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if (pSceneTouchEvent.isActionDown()) {
				isMoveParent = false;
				pXold = pTouchAreaLocalX;
				pYold = pTouchAreaLocalY;
				isDown = true;

				setScale(0.9f);

				mMainGame.getmManagerSoundMenu().click_button();
			}

			else if (pSceneTouchEvent.isActionUp()) {
				setScale(1.0f);
				// After a drag the strip settles on its own; a plain tap starts the zero-based
				// level of the current type. isDown keeps a release that had no press on this tile
				// from starting a game.
				if (isMoveParent) {
					mRectangleItem.autoMoveWhenItemUp();
				} else if (isDown) {
					mMainGame.nextPlayGame(ChooseLevelScene.TYPE_LEVEL, level);
				}
				isDown = false;
			}

			else if (pSceneTouchEvent.isActionMove()) {
				float pXMove = pTouchAreaLocalX - pXold;
				float pYMove = pTouchAreaLocalY - pYold;

				// Leaving the tile's bounds, less a 1-pixel border, turns the gesture into a strip
				// drag and releases the pressed scale.
				if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > getWidth() - 1
						|| pTouchAreaLocalY < 1
						|| pTouchAreaLocalY > getHeight() - 1) {
					isMoveParent = true;
					setScale(1.0f);
				}

				// Moving more than half the tile's width on either axis also counts as a drag; the
				// vertical check uses the width too.
				if (Math.abs(pXMove) > getWidth() / 2) {
					isMoveParent = true;
				}
				if (Math.abs(pYMove) > getWidth() / 2) {
					isMoveParent = true;
				}

				// Only the horizontal offset from the press point is passed to the strip.
				if (isMoveParent) {
					mRectangleItem.moveByItem(pXMove);
				}
			}
			// Every touch phase is consumed.
			return true;
		}
	}

	ITiledTextureRegion mStarITTR;
	ITiledTextureRegion itemPlayITTR;

	Sprite[] mTitle = new Sprite[4];

	/**
	 * Loops forever: 1 second up 15 pixels from the sprite's y at call time, then 1 second back.
	 */
	public void animationItemPlay(Sprite mSprite) {
		MoveYModifier mYModifierUp = new MoveYModifier(1f, mSprite.getY(),
				mSprite.getY() - 15);
		MoveYModifier mYModifierDown = new MoveYModifier(1f,
				mSprite.getY() - 15, mSprite.getY());

		SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(
				mYModifierUp, mYModifierDown);

		LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(
				mSequenceEntityModifier);

		mSprite.registerEntityModifier(mLoopEntityModifier);
	}

	Sprite bgIndex_SP;
	Text mTextIndexPage;
	float DISTANCE_BUTTON = 20;
	ITextureRegion bgIndexITR;
	ITextureRegion bgTopITR;

	void addTextIndexPage() {
		float pX = ConfigScreen.SCREENWIDTH / 2 - bgIndexITR.getWidth()
				/ 2;
		float pY = 877;

		bgIndex_SP = new Sprite(pX, pY, bgIndexITR, mVertexBufferObjectManager);
		mRectangle_Main.attachChild(bgIndex_SP);
		// The label is built with room for 6 characters, enough for "9 / 10" but not "10 / 10";
		// its x is set by updateTextIndexPage.
		mTextIndexPage = new Text(pX, pY, mMainGame.mManagerFontsMenu
				.getTextFont(), "1/5", 6, mVertexBufferObjectManager);
		bgIndex_SP.attachChild(mTextIndexPage);
		mTextIndexPage.setY(bgIndex_SP.getHeight() / 2
				- mTextIndexPage.getHeight() / 2);
		mTextIndexPage.setColor(222 / 255f, 175 / 255f, 44 / 255f);

	}

	/**
	 * Takes a zero-based page index and shows it one-based, as "2 / 3" for index 1, then recentres
	 * the label on its background.
	 */
	void updateTextIndexPage(int index, int totalPage) {
		mTextIndexPage.setText((index + 1) + " / " + totalPage);
		float pX = bgIndex_SP.getWidth() / 2 - mTextIndexPage.getWidth() / 2;
		mTextIndexPage.setX(pX);
	}

	BaseSprite btnBackPage;
	BaseSprite btnNextPage;
	MyPoint oldPositionBackPage;
	MyPoint oldPositionNextPage;
	/**
	 * Top of every level strip, used when the strips are built and again when show resets the
	 * current one.
	 */
	float pY_RectangleItemITR = 215;

	/**
	 * Both arrows share one image at y 500: back is flipped at the left edge, next uses a deep
	 * copy at the right edge. Their start positions are saved so show can put them back.
	 */
	void addButtonNextBackPage() {
		float pX = 0;
		float pY = 500;

		// btnBackPage
		btnBackPage = new BaseSprite(pX, pY, btnNextBackITR,
				mVertexBufferObjectManager);
		btnBackPage.setMoveOut(false);
		mRectangle_Main.attachChild(btnBackPage);
		btnBackPage.setmIButtonSprite(this);
		btnBackPage.setFlippedHorizontal(true);
		mMainGame.mainScene.registerTouchArea(btnBackPage);
		oldPositionBackPage = new MyPoint(pX, pY);

		// btnNext
		pX = ConfigScreen.SCREENWIDTH
				- btnNextBackITR.getWidth();
		btnNextPage = new BaseSprite(pX, pY, btnNextBackITR.deepCopy(),
				mVertexBufferObjectManager);
		btnNextPage.setMoveOut(false);
		mRectangle_Main.attachChild(btnNextPage);
		btnNextPage.setmIButtonSprite(this);
		mMainGame.mainScene.registerTouchArea(btnNextPage);
		oldPositionNextPage = new MyPoint(pX, pY);

	}

	/**
	 * Fades the black cover from clear to opaque over 0.4 s; when it ends, the callback runs
	 * first, then the screen is parked at y 5000 and the title hidden.
	 */
	public void hide(final IClose mIClose, boolean isAnimation) {
		// Set before the fade starts, so button taps are ignored during the fade and the whole
		// time the screen is hidden.
		isClickButton = true;
		float pDuration = 0.4f;

		/**
		 * Y=5000
		 * 
		 * alpha = 0
		 */
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}

				mRectangle_Main.setY(5000);

				mTitle[ChooseLevelScene.TYPE_LEVEL].setAlpha(0);
			};
		};
		mRectangle_BLACK.registerEntityModifier(mAlphaModifier);
	}

	/**
	 * Resets the current type's strip and page controls, moves the screen on view under the cover
	 * left opaque by hide, and fades the cover out over 0.4 s.
	 */
	public void show(final IClose mIClose) {
		// Every strip goes back off view and this type's strip is reset to page 0 before the fade,
		// so the view never opens on an old page or on another type's levels.
		for (RectangleItem mStrip : mRectangleItem) {
			mStrip.setX(ConfigScreen.SCREENWIDTH);
		}
		mRectangleItem[ChooseLevelScene.TYPE_LEVEL].setPosition(0, pY_RectangleItemITR);
		// Arrows return to their saved positions and are shown for page 0, and the label is reset
		// to page 1.
		btnBackPage.setPosition(oldPositionBackPage.pX, oldPositionBackPage.pY);
		btnNextPage.setPosition(oldPositionNextPage.pX, oldPositionNextPage.pY);
		showAndHideBackNextPage();
		int totalPage = (Integer) mRectangleItem[ChooseLevelScene.TYPE_LEVEL].getUserData();
		updateTextIndexPage(0, totalPage);

		mTitle[ChooseLevelScene.TYPE_LEVEL].setAlpha(1);

		/**
		 * y = 0;
		 * 
		 * alpha = 0
		 */
		float pDuration = 0.4f;

		// Moved on view while the black cover is still opaque, so the jump from y 5000 is never
		// seen.
		mRectangle_Main.setY(0);
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (mIClose != null) {
					mIClose.onClose();
				}
				isClickButton = false;

				// Taps are allowed only once the fade ends; the strip then gets the stored unlock
				// count plus one as its start position.
				int levelUnlock = SharePrefUtils.getInt(
						Config.nameFolder[ChooseLevelScene.TYPE_LEVEL], 0) + 1;

				mRectangleItem[ChooseLevelScene.TYPE_LEVEL].setPositionStart(levelUnlock);
			};
		};

		mRectangle_BLACK.registerEntityModifier(mAlphaModifier);
	}

	/**
	 * Caches the current type's page count and sets the arrows for page 0.
	 */
	public void showAndHideBackNextPage() {
		totalPageCurrent = (Integer) mRectangleItem[ChooseLevelScene.TYPE_LEVEL].getUserData();
		setShowHideBackNextPage(0, totalPageCurrent);
	}

	int totalPageCurrent = -1;

	/**
	 * With 3 pages, page 0 shows only next, page 1 shows both, and page 2 shows only back.
	 */
	public void setShowHideBackNextPage(int page, int totalPage) {
		// With one page or none, the arrows keep whatever visibility they already had.
		if (totalPage <= 1) {
			return;
		}

		if (page == 0) {
			btnBackPage.setVisible(false);
			btnNextPage.setVisible(true);
		} else if (page > 0 && page < totalPage - 1) {
			btnBackPage.setVisible(true);
			btnNextPage.setVisible(true);
		} else {
			btnBackPage.setVisible(true);
			btnNextPage.setVisible(false);
		}

	}

	/**
	 * True from the start of hide until show's fade ends; blocks onClick actions and the onDown
	 * sound.
	 */
	boolean isClickButton = false;

	/**
	 * Plain holder for a saved x and y position.
	 */
	class MyPoint {
		float pX = -1;
		float pY = -1;

		public MyPoint(float pX, float pY) {
			this.pX = pX;
			this.pY = pY;
		}

		public float getpX() {
			return pX;
		}

		public void setpX(float pX) {
			this.pX = pX;
		}

		public float getpY() {
			return pY;
		}

		public void setpY(float pY) {
			this.pY = pY;
		}

	}

	MyPoint oldPositionBack;

	/**
	 * Plays the click sound on press only while taps are allowed.
	 */
	@Override
	public Sprite onDown(Sprite mSprite) {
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

	/**
	 * The back button swaps back to the level-type screen; the arrows step the current type's
	 * strip one page backward or forward.
	 */
	@Override
	public Sprite onClick(Sprite mSprite) {
		if (!isClickButton) {
			if (mSprite == btnBack) {
				mMainGame.showChooseLevelSceneAndHideChooseItemLevelScene();
			} else if (mSprite == btnBackPage) {
				mRectangleItem[ChooseLevelScene.TYPE_LEVEL].nextBackPage(-1);
			} else if (mSprite == btnNextPage) {
				mRectangleItem[ChooseLevelScene.TYPE_LEVEL].nextBackPage(+1);
			}
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	/**
	 * Lets outside code trigger the back button through its autoClick instead of a touch.
	 */
	public void autoBackClick() {
		btnBack.autoClick();
	}

}
