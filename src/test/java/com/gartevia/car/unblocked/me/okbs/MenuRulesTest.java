/*
 * Checks the numbers behind the menu screens: how the level grid marks cleared, next and locked
 * levels from saved progress and star counts, how the grid strip turns offsets and start levels
 * into pages, and the count the unlock dialog names for each pack.
 */
package com.gartevia.car.unblocked.me.okbs;

import static com.gartevia.car.unblocked.me.okbs.GameDriver.field;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.run;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mylibs.SharePrefUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind the menu's screens: the grid's marks, its pages and the unlock dialog's text. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
	@Before
	public void setUp() {
		GameDriver.resetStatics();
	}

	@Test
	public void gridMarksClearedLevelsWithStarsTheNextWithPlayAndLocksTheRest() {
		// Three Easy levels cleared; EASY0 and EASY1 give the stars of the first two, and the
		// third has none saved.
		SharePrefUtils.putInt("EASY", 3);
		SharePrefUtils.putInt("EASY0", 3);
		SharePrefUtils.putInt("EASY1", 1);
		MenuGame game = startMenu().get();
		// On a page, child 0 holds the locks, child 1 the star marks, children 2 to 4 the level
		// numbers here, and child 5 the play item.
		Sprite page = (Sprite) game.mChooseItemLevelScene.mRectangleItem[0].getChildByIndex(0);
		Entity locks = (Entity) page.getChildByIndex(0);
		Entity stars = (Entity) page.getChildByIndex(1);
		assertEquals(3, stars.getChildCount());
		int[] expected = { 3, 1, 0 };
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i], ((ChooseItemLevelScene.ItemUnLock) stars.getChildByIndex(i)).getCurrentTileIndex());
			assertEquals(String.valueOf(i + 1), ((Text) page.getChildByIndex(2 + i)).getText().toString());
		}
		ChooseItemLevelScene.ItemUnLock play = (ChooseItemLevelScene.ItemUnLock) page.getChildByIndex(5);
		assertEquals(3, play.level);
		assertEquals(game.mChooseItemLevelScene.itemPlayITTR, play.getTextureRegion());
		// Three cleared plus one playable leave TOTAL_ITEM_IN_PAGE minus 4 locks on page one.
		assertEquals(Config.TOTAL_ITEM_IN_PAGE - 4, locks.getChildCount());
		// Normal has no progress: its first level is the one to play.
		Sprite normalPage = (Sprite) game.mChooseItemLevelScene.mRectangleItem[1].getChildByIndex(0);
		assertEquals(0, ((Entity) normalPage.getChildByIndex(1)).getChildCount());
		assertEquals(0, ((ChooseItemLevelScene.ItemUnLock) normalPage.getChildByIndex(2)).level);
		// The last page of Easy holds what is left of its 273 levels, all locked.
		Sprite last = (Sprite) game.mChooseItemLevelScene.mRectangleItem[0].getChildByIndex(17);
		// The last page holds whatever is left after 17 full pages.
		assertEquals(Config.TOTAL_EASY - 17 * Config.TOTAL_ITEM_IN_PAGE, ((Entity) last.getChildByIndex(0)).getChildCount());
	}

	@Test
	public void pageArithmeticOfTheGridStrip() {
		MenuGame game = startMenu().get();
		RectangleItem strip = game.mChooseItemLevelScene.mRectangleItem[0];
		assertEquals(18, strip.totalPage);
		// Offsets round to the nearest 720-wide page: -359 stays on page 0, -360 reaches page 1,
		// and anything past the end clamps to page 17.
		assertEquals(0, strip.getPageCurrent(0));
		assertEquals(0, strip.getPageCurrent(-359));
		assertEquals(1, strip.getPageCurrent(-360));
		assertEquals(17, strip.getPageCurrent(-720 * 17));
		assertEquals(17, strip.getPageCurrent(-720 * 30));

		ChooseLevelScene.TYPE_LEVEL = 0;
		// show reads TYPE_LEVEL, so Easy is chosen before showing the grid.
		game.mChooseItemLevelScene.show(null);
		// 16 still maps to the first page and 17 to the second; 273, Easy's last, lands on page
		// index 17, the eighteenth.
		int[][] startPages = { { 16, 0 }, { 17, 1 }, { 33, 2 }, { 273, 17 } };
		for (int[] startPage : startPages) {
			strip.setPositionStart(startPage[0]);
			run(1);
			assertEquals(-720f * startPage[1], strip.getX(), 0.01);
			assertEquals((startPage[1] + 1) + " / 18", game.mChooseItemLevelScene.mTextIndexPage.getText().toString());
		}
		// Next on the last page stays at 17.
		strip.nextBackPage(+1);
		run(1);
		assertEquals(17, strip.pageCurrent);
		strip.nextBackPage(-1);
		run(1);
		// Back moves to page 16 and shows the next-page button again.
		assertEquals(-720f * 16, strip.getX(), 0.01);
		assertTrue(game.mChooseItemLevelScene.btnNextPage.isVisible());
	}

	@Test
	public void unlockDialogNamesAQuarterOfThePackBefore() {
		MenuGame game = startMenu().get();
		String[] before = { "EASY", "NORMAL", "HARD" };
		// Each pack from NORMAL to HARDEST names the pack before it, at index pack - 1, and a
		// quarter of its TOTAL_LEVEL by integer division.
		for (int pack = ChooseLevelScene.NORMAL; pack <= ChooseLevelScene.HARDEST; pack++) {
			game.mDialogUnlockLevel.show(null, pack);
			run(1);
			String text = ((Text) field(game.mDialogUnlockLevel, "txtUnlockLevel")).getText().toString();
			assertEquals("You must complete " + Config.TOTAL_LEVEL[pack - 1] / 4 + " levels \n       " + before[pack - 1] + " MODE", text);
			// Hidden between packs so each show starts from a closed dialog.
			game.mDialogUnlockLevel.hide(null);
			run(1);
		}
	}
}
