/*
 * Checks PlayGame's rules by calling its methods directly instead of playing. It calls
 * completed(level) with a bar width set by hand, getStar with chosen widths, and showText with
 * level indexes. It also checks the sound setting as it is saved in preferences and then read by
 * the next screens. complete() sets the bar, completes the level, waits, and then hides the
 * completed dialog, so that repeated calls in one test each start from the game.
 */
package com.gartevia.car.unblocked.me.okbs;

import static com.gartevia.car.unblocked.me.okbs.GameDriver.field;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.run;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.startMenu;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.startPlay;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.tap;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mylibs.SharePrefUtils;

import org.andengine.audio.music.Music;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules behind the play screen: saved progress, the time bar, the level number, the sound setting. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {
	@Before
	public void setUp() {
		GameDriver.resetStatics();
	}

	private static Sprite bar(PlayGame game) {
		return field(game.mTimeProgessbar, "mProgessbarBg");
	}

	private static void complete(PlayGame game, int level, float barWidth) {
		// The width decides the stars this completion earns; 294 is the full width these tests
		// use.
		bar(game).setWidth(barWidth);
		game.completed(level);
		run(3);
		// The dialog is closed so the next complete() does not find it still open.
		game.mDialogCompleted.hide(null);
		run(1);
	}

	@Test
	public void completedKeepsTheBestProgressAndStars() {
		PlayGame game = startPlay(0, 0).get();
		// The timer is cancelled so the bar keeps exactly the width each complete() sets.
		game.mTimeProgessbar.cancelTimeProgessbar();
		SharePrefUtils.putInt("EASY", 5);
		// Saved progress 5 stays, since index 2 gives only 3. The full bar saves 3 stars under
		// "EASY2".
		complete(game, 2, 294);
		assertEquals(5, SharePrefUtils.getInt("EASY", 0));
		assertEquals(3, SharePrefUtils.getInt("EASY2", 0));
		// 30 of 294 is about 10%, worth 1 star. The stored 3 stays, so only the best result is
		// kept.
		complete(game, 2, 30);
		assertEquals(3, SharePrefUtils.getInt("EASY2", 0));
		// Index 5 raises progress to 6. 110 of 294 is about 37%, worth 2 stars.
		complete(game, 5, 110);
		assertEquals(6, SharePrefUtils.getInt("EASY", 0));
		assertEquals(2, SharePrefUtils.getInt("EASY5", 0));
		// Progress saved beyond the pack's total is brought back to it.
		Config.TOTAL_LEVEL[0] = 4;
		// The saved 6 is above the new total of 4, so it drops to 4.
		complete(game, 3, 294);
		assertEquals(4, SharePrefUtils.getInt("EASY", 0));
	}

	@Test
	public void theNextPackOpensAtAQuarterOfThisOne() {
		// With 8 levels a quarter is 2. Winning index 0 (progress 1) opens nothing; winning index
		// 1 (progress 2) saves OPENNORMAL and shows a toast.
		Config.TOTAL_LEVEL[0] = 8;
		PlayGame game = startPlay(0, 0).get();
		game.mTimeProgessbar.cancelTimeProgessbar();
		complete(game, 0, 294);
		assertFalse(SharePrefUtils.getBoolean("OPENNORMAL", false));
		assertNull(ShadowToast.getLatestToast());
		complete(game, 1, 294);
		assertTrue(SharePrefUtils.getBoolean("OPENNORMAL", false));
		assertEquals("NORMAL package is opened.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeBarGivesStarsByWhatIsLeftPausesAndEnds() {
		// TIME[0] is in seconds here: with 3, running 1.5 seconds unpaused takes half the bar.
		Config.TIME[0] = 3;
		PlayGame game = startPlay(0, 0).get();
		float full = 294;
		// Each pair is a width and the stars it should give. The borders are 0.75 of the full
		// width for three stars, 0.35 for two and 0.1 for one, and each border is checked from
		// both sides.
		float[][] widthStars = { { full, 3 }, { full * 0.75f, 3 }, { full * 0.74f, 2 }, { full * 0.35f, 2 }, { full * 0.34f, 1 },
				{ full * 0.1f, 1 }, { full * 0.09f, 0 } };
		// Paused, so the widths set by hand stay put while getStar reads them.
		game.mTimeProgessbar.setPause(true);
		for (float[] widthStar : widthStars) {
			bar(game).setWidth(widthStar[0]);
			assertEquals((int) widthStar[1], game.mTimeProgessbar.getStar());
		}
		bar(game).setWidth(full);
		run(1);
		assertEquals(full, bar(game).getWidth(), 0);
		// A paused bar neither shrinks nor counts: getTimeAttach is still 0 after a second.
		assertEquals(0, game.mTimeProgessbar.getTimeAttach());
		game.mTimeProgessbar.setPause(false);
		run(1.5);
		assertEquals(1, game.mTimeProgessbar.getTimeAttach());
		// Half of 294 is 147, checked within 3 pixels.
		assertEquals(full / 2, bar(game).getWidth(), 3);
		assertFalse(game.mDialogOutOfTime.isShow());
		// Two more seconds take the unpaused time to 3.5, past the 3-second limit. The out-of-time
		// dialog shows, and the bar no longer moves.
		run(2);
		assertTrue(game.mDialogOutOfTime.isShow());
		float ended = bar(game).getWidth();
		run(1);
		assertEquals(ended, bar(game).getWidth(), 0);
	}

	@Test
	public void levelNumberIsDrawnDigitByDigit() {
		PlayGame game = startPlay(0, 0).get();
		// Each case is a level index followed by the digits expected, which are those of index +
		// 1: 9 gives 1, 0, and 12344 gives the five digits of 12345.
		int[][] cases = { { 0, 1 }, { 9, 1, 0 }, { 122, 1, 2, 3 }, { 12344, 1, 2, 3, 4, 5 } };
		for (int[] c : cases) {
			game.showText(c[0]);
			int digits = c.length - 1;
			float width = game.txtLevel[0].getWidth();
			for (int i = 0; i < game.txtLevel.length; i++) {
				assertEquals(i < digits, game.txtLevel[i].isVisible());
				if (i < digits) {
					assertEquals(c[i + 1], game.txtLevel[i].getCurrentTileIndex());
					// The digits are centred on bgLevel. With 3 digits of width w, digit i starts
					// at bgLevel's width / 2 - 1.5w + i * w.
					assertEquals(game.bgLevel.getWidth() / 2 - digits * width / 2 + i * width, game.txtLevel[i].getX(), 0.01);
				}
			}
		}
	}

	@Test
	public void soundSettingCarriesFromThePlayScreenToTheMenu() {
		PlayGame game = startPlay(0, 0).get();
		Music music = field(game.mManagerSound, "music");
		until(music::isPlaying);
		tap(game, game.btnButtonPause);
		AnimatedSprite sound = field(game.mDialogPause, "btnSound_SP");
		// Turning sound off on the pause dialog stops the music and saves the setting, which the
		// next screens read.
		tap(game, sound);
		until(() -> !music.isPlaying());
		assertFalse(game.mManagerSound.getSound());

		MenuGame menu = startMenu().get();
		// A menu started afterwards shows its sound button on tile 1 and keeps its music off.
		assertEquals(1, menu.mMenuScene.btnSound.getCurrentTileIndex());
		run(1);
		assertFalse(((Music) field(menu.mManagerSoundMenu, "music_menu")).isPlaying());

		PlayGame again = startPlay(0, 0).get();
		assertEquals(1, ((AnimatedSprite) field(again.mDialogPause, "btnSound_SP")).getCurrentTileIndex());
		tap(again, again.btnButtonPause);
		// The new play screen starts with the same tile. Turning sound back on there plays its
		// music and saves true.
		tap(again, (AnimatedSprite) field(again.mDialogPause, "btnSound_SP"));
		Music musicAgain = field(again.mManagerSound, "music");
		until(musicAgain::isPlaying);
		assertTrue(SharePrefUtils.getBoolean("sound", false));
	}
}
