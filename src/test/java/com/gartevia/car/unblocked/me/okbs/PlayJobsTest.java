/*
 * Drives PlayGame under Robolectric through a player's jobs: starting a level, dragging pieces,
 * undo, reset, winning, running out of time, pausing, the store buttons and music. After each job
 * it checks the board, the time bar, saved preferences and which activity was started. Each test
 * starts from GameDriver.resetStatics, because the game keeps state such as PlayGame.STATUS_SCENE,
 * Config.isTouch and Config.TIME in statics. Board positions are given in cells through cellX and
 * cellY, so drags land on cell centres wherever the board sits on screen. Private state is read
 * through GameDriver.field.
 */
package com.gartevia.car.unblocked.me.okbs;

import static com.gartevia.car.unblocked.me.okbs.GameDriver.drag;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.field;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.run;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.startPlay;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.startedUri;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.tap;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.gartevia.car.unblocked.me.okbs.play.Item;
import com.mylibs.SharePrefUtils;

import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The play activity's jobs, run as a player runs them. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
	/**
	 * Statics may carry over from an earlier test in the same run, and tests here change
	 * Config.TIME and read STATUS_SCENE, so they are reset first.
	 */
	@Before
	public void setUp() {
		GameDriver.resetStatics();
	}

	/**
	 * The manager's own list of pieces, in the order the map laid them out. The indexes used below
	 * rest on that order: in EASY level 2, 0 is the car, 2 the Doc_3 and 3 the Doc_2.
	 */
	static List<Item> items(PlayGame game) {
		return field(game.mManagerItem, "listItems");
	}

	/**
	 * Board occupancy indexed [row][column]. A cell is 1 where a piece covers it, as the row
	 * arrays asserted below show.
	 */
	static int[][] matrix(PlayGame game) {
		return field(game.mManagerItem, "matrixItem");
	}

	/** The middle of a board cell in scene coordinates. */
	static float cellX(PlayGame game, float column) {
		// Adding half a cell gives the cell's centre: column 2 is the board's x plus 2.5 *
		// PWHITEM. A fraction such as 4.2 lands 0.7 of a cell into column 4.
		return game.mRectangleMatrix.getX() + (column + 0.5f) * Config.PWHITEM;
	}

	static float cellY(PlayGame game, float row) {
		return game.mRectangleMatrix.getY() + (row + 0.5f) * Config.PWHITEM;
	}

	static float barWidth(PlayGame game) {
		// The background sprite's width stands for the time left. Tests compare it before and
		// after run to tell whether the clock moved.
		return ((Sprite) field(game.mTimeProgessbar, "mProgessbarBg")).getWidth();
	}

	/** Slides the car of EASY level 1, at row 2 from column 2, to the door. */
	static void win(PlayGame game) {
		// The drop point 4.2 lies inside column 4 of row 2, the only cell BoardRulesTest finds to
		// win. run(3) lets the win play out before the caller checks.
		drag(game, cellX(game, 2), cellY(game, 2), cellX(game, 4.2f), cellY(game, 2));
		run(3);
	}

	@Test
	public void startShowsTheBoardTitleLevelAndTimeBar() {
		// Built with its own Intent rather than through startPlay, so the test can look at the
		// first frames before the level is ready.
		ActivityController<PlayGame> controller = Robolectric.buildActivity(PlayGame.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayGame.class).putExtra("typeGame", 1).putExtra("level", 1)).setup();
		PlayGame game = controller.get();
		// Right after setup the loading rectangle still sits at y 0.
		assertEquals(0f, ((Rectangle) field(game.mLoading, "mRectangleLoading")).getY(), 0);
		run(1.1);
		GameDriver.waitFor(() -> game.mDialogOutOfTime != null);
		// Pieces start at scale 0 and grow in, and at this point the time bar has no timer yet.
		assertEquals(0f, items(game).get(0).getScaleX(), 0);
		assertNull(field(game.mTimeProgessbar, "mTimerHandler"));
		// The timer starts only together with touch, and by then every piece is at full scale.
		until(() -> Config.isTouch && field(game.mTimeProgessbar, "mTimerHandler") != null);
		for (Item item : items(game)) {
			assertEquals(1f, item.getScaleX(), 0);
		}
		// Child 4 of the main scene holds the title sprite as its first child. 246 is the width
		// this test expects for pack 1's title.
		Sprite title = (Sprite) ((Sprite) game.mainScene.getChildByIndex(4)).getChildByIndex(0);
		assertEquals(246f, title.getWidth(), 0);
		// Level index 1 shows as the single digit 2, since showText draws index + 1.
		assertEquals(2, game.txtLevel[0].getCurrentTileIndex());
		assertTrue(game.txtLevel[0].isVisible());
		assertFalse(game.txtLevel[1].isVisible());
		float width = barWidth(game);
		run(1);
		assertTrue(barWidth(game) < width);
	}

	@Test
	public void dragMovesAPieceAlongItsWayAndSnapsToACell() {
		// Pack 0, index 1: EASY level 2, whose layout BoardRulesTest describes.
		PlayGame game = startPlay(0, 1).get();
		Sound popup = field(game.mManagerSound, "popup");
		// The Doc_2 at rows 3-4 of column 0, pulled far up and aside, stops under the Ngang_3 of row 0.
		drag(game, cellX(game, 0), cellY(game, 3), cellX(game, 2), cellY(game, 0));
		// The piece keeps to its column, so the sideways pull is ignored. It stops below the
		// Ngang_3 in row 0 with its top at y 1 cell, covering rows 1-2 and leaving row 4 empty.
		Item doc2 = items(game).get(3);
		assertEquals(0f, doc2.getX(), 0);
		assertEquals(Config.PWHITEM, doc2.getY(), 0);
		assertEquals(1, matrix(game)[1][0]);
		assertEquals(0, matrix(game)[4][0]);
		// Undo becomes opaque once there is a move to take back; with none it stays at 0.5.
		assertEquals(1f, game.btnUndo.getAlpha(), 0);
		until(() -> popup.getPlayCount() == 1);
		// The Doc_3 of column 3 is pulled past the bottom edge: it stops at the edge, then snaps.
		Item doc3 = items(game).get(2);
		// The pull goes to row 9, far past the six rows. The piece stops with its top at row 3, so
		// its three cells fill rows 3-5.
		drag(game, cellX(game, 3), cellY(game, 1), cellX(game, 3), cellY(game, 9));
		assertEquals(3 * Config.PWHITEM, doc3.getY(), 0);
		// This drag goes from row 3's centre up to 1.6, which is 1.4 cells. The top would reach
		// 1.6 and snaps to 2, so the piece covers rows 2-4, and row 5 empties.
		drag(game, cellX(game, 3), cellY(game, 3), cellX(game, 3), cellY(game, 1.6f));
		assertEquals(2 * Config.PWHITEM, doc3.getY(), 0);
		assertArrayEquals(new int[] { 0, 0, 0, 1, 0, 0 }, matrix(game)[4]);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0 }, matrix(game)[5]);
	}

	@Test
	public void undoTakesBackTheLastMove() {
		PlayGame game = startPlay(0, 1).get();
		Item doc3 = items(game).get(2);
		// Two recorded moves: the Doc_3 goes down two rows to rows 3-5, then the Doc_2 goes up two
		// rows from rows 3-4 to rows 1-2.
		drag(game, cellX(game, 3), cellY(game, 1), cellX(game, 3), cellY(game, 3));
		drag(game, cellX(game, 0), cellY(game, 3), cellX(game, 0), cellY(game, 1));
		tap(game, game.btnUndo);
		// The first undo takes back the later move, the Doc_2's. Undo stays opaque because the
		// Doc_3's move is still recorded.
		assertEquals(3 * Config.PWHITEM, items(game).get(3).getY(), 0);
		assertEquals(1f, game.btnUndo.getAlpha(), 0);
		tap(game, game.btnUndo);
		assertEquals(Config.PWHITEM, doc3.getY(), 0);
		// With both moves undone, undo dims, and the Doc_3 is back in rows 1-3 of column 3.
		assertEquals(0.5f, game.btnUndo.getAlpha(), 0);
		assertArrayEquals(new int[] { 0, 0, 0, 1, 0, 0 }, matrix(game)[1]);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0 }, matrix(game)[5]);

		// A second undo while the same piece still slides back keeps its move for the next tap.
		drag(game, cellX(game, 3), cellY(game, 1), cellX(game, 3), cellY(game, 2));
		// Two one-row moves of the same Doc_3. The raw down/up pairs below send two undo taps with
		// no run between them.
		drag(game, cellX(game, 3), cellY(game, 2), cellX(game, 3), cellY(game, 3));
		float[] undo = GameDriver.center(game.btnUndo);
		for (int i = 0; i < 2; i++) {
			GameDriver.touch(game, MotionEvent.ACTION_DOWN, undo[0], undo[1]);
			GameDriver.touch(game, MotionEvent.ACTION_UP, undo[0], undo[1]);
		}
		run(1);
		// After the double tap the piece sits at row 2, so only its last move was undone.
		assertEquals(2 * Config.PWHITEM, doc3.getY(), 0);
		tap(game, game.btnUndo);
		assertEquals(Config.PWHITEM, doc3.getY(), 0);
	}

	@Test
	public void resetPutsThePiecesBackAndRestartsTheTime() {
		PlayGame game = startPlay(0, 1).get();
		drag(game, cellX(game, 3), cellY(game, 1), cellX(game, 3), cellY(game, 3));
		// The Doc_3 is moved, and run(4) shrinks the bar, so that a longer bar after the reset
		// shows the time restarted.
		run(4);
		float before = barWidth(game);
		tap(game, game.btnReset);
		run(1.5);
		assertEquals(Config.PWHITEM, items(game).get(2).getY(), 0);
		assertArrayEquals(new int[] { 0, 0, 0, 1, 0, 0 }, matrix(game)[1]);
		// Row 3 again holds the Doc_2 in column 0 and the Doc_3 in column 3, as at the start.
		assertArrayEquals(new int[] { 1, 0, 0, 1, 0, 0 }, matrix(game)[3]);
		assertTrue(Config.isTouch);
		assertEquals(0.5f, game.btnUndo.getAlpha(), 0);
		assertTrue(barWidth(game) > before);
		// The moves made before the reset are gone: one new move is all that undo can take back.
		drag(game, cellX(game, 0), cellY(game, 3), cellX(game, 0), cellY(game, 1));
		tap(game, game.btnUndo);
		assertEquals(3 * Config.PWHITEM, items(game).get(3).getY(), 0);
		assertEquals(0.5f, game.btnUndo.getAlpha(), 0);
	}

	@Test
	public void winSavesProgressShowsStarsAndNextLoadsTheNextLevel() {
		// Pack 0, index 0: EASY level 1, won within seconds of the start, so the bar is near full.
		PlayGame game = startPlay(0, 0).get();
		win(game);
		float stopped = barWidth(game);
		run(1);
		// The bar stops on the win and does not shrink over the next second.
		assertEquals(stopped, barWidth(game), 0);
		// Progress for pack "EASY" becomes index + 1 = 1. The stars for index 0 are kept under
		// "EASY0": 3 for a near-full bar.
		assertEquals(1, SharePrefUtils.getInt("EASY", 0));
		assertEquals(3, SharePrefUtils.getInt("EASY0", 0));
		assertEquals(PlayGame.SCENE_COMPLETED, PlayGame.STATUS_SCENE);
		// The dialog shows the level as index + 1, below the word on its own line.
		assertEquals("Level\n1", ((Text) field(game.mDialogCompleted, "mTextLevel")).getText().toString());
		Sprite[] stars = field(game.mDialogCompleted, "star");
		assertEquals(1f, stars[2].getAlpha(), 0);
		tap(game, (Sprite) field(game.mDialogCompleted, "btnNext"));
		until(() -> Config.isTouch);
		assertEquals(1, game.level);
		// Next loads index 1, EASY level 2, with its four pieces, and the number drawn becomes 2.
		assertEquals(4, items(game).size());
		assertEquals(2, game.txtLevel[0].getCurrentTileIndex());
		assertEquals(PlayGame.SCENEGAME, PlayGame.STATUS_SCENE);
	}

	@Test
	public void completedDialogResetReplaysAndMenuGoesBack() {
		PlayGame game = startPlay(0, 0).get();
		win(game);
		tap(game, (Sprite) field(game.mDialogCompleted, "btnReset"));
		until(() -> Config.isTouch);
		// The dialog's reset lays the car back at column 2 of its row, so it can be won again.
		assertEquals(2 * Config.PWHITEM, items(game).get(0).getX(), 0);
		assertEquals(PlayGame.SCENEGAME, PlayGame.STATUS_SCENE);
		win(game);
		tap(game, (Sprite) field(game.mDialogCompleted, "btnMenu"));
		assertMenuStarted(game);
	}

	/**
	 * Leaving for the menu must both start MenuGame and finish this activity.
	 */
	private static void assertMenuStarted(PlayGame game) {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MenuGame.class.getName(), started.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void outOfTimeShowsTheDialogWhoseButtonsReplayOrLeave() {
		// EASY's time is cut to 2 seconds, so run(2.5) passes it.
		Config.TIME[0] = 2;
		PlayGame game = startPlay(0, 0).get();
		run(2.5);
		// Running out of time sets the same status as a win, SCENE_COMPLETED.
		assertEquals(PlayGame.SCENE_COMPLETED, PlayGame.STATUS_SCENE);
		assertEquals("Level\n1", ((Text) field(game.mDialogOutOfTime, "mTextLevel")).getText().toString());
		assertTrue(game.mDialogOutOfTime.isShow());
		tap(game, (Sprite) field(game.mDialogOutOfTime, "btnReset"));
		until(() -> Config.isTouch);
		assertTrue(game.mDialogOutOfTime.isHide());
		// The first round emptied the bar; the dialog's reset refills it.
		assertTrue(barWidth(game) > 0);
		run(2.5);
		assertTrue(game.mDialogOutOfTime.isShow());
		tap(game, (Sprite) field(game.mDialogOutOfTime, "btnMenu"));
		assertMenuStarted(game);
	}

	@Test
	public void pauseStopsTheTimeAndItsButtonsWork() {
		PlayGame game = startPlay(0, 0).get();
		// The same pause dialog object is used for every pause below.
		Object pause = game.mDialogPause;
		tap(game, game.btnButtonPause);
		assertEquals(PlayGame.SCENE_PAUSE, PlayGame.STATUS_SCENE);
		float width = barWidth(game);
		run(1);
		// While paused the bar holds its width.
		assertEquals(width, barWidth(game), 0);
		tap(game, (Sprite) field(pause, "btnResume"));
		assertEquals(PlayGame.SCENEGAME, PlayGame.STATUS_SCENE);
		run(1);
		assertTrue(barWidth(game) < width);

		// The back key opens the pause dialog as the pause button does. A second back closes it
		// and the time runs again.
		game.onBackPressed();
		run(1);
		assertTrue(game.mDialogPause.isShow());
		AnimatedSprite sound = field(pause, "btnSound_SP");
		tap(game, sound);
		// The sound button switches to tile 1 and saves false under "sound".
		assertEquals(1, sound.getCurrentTileIndex());
		assertFalse(SharePrefUtils.getBoolean("sound", true));
		game.onBackPressed();
		run(0.5);
		assertTrue(game.mDialogPause.isHide());
		width = barWidth(game);
		run(1);
		assertTrue(barWidth(game) < width);

		// Item 2 is moved one row down. The pause dialog's restart lays it back at y 3 cells and
		// leaves the bar unpaused.
		drag(game, cellX(game, 3), cellY(game, 3), cellX(game, 3), cellY(game, 4));
		tap(game, game.btnButtonPause);
		tap(game, (Sprite) field(pause, "btnRestart"));
		until(() -> Config.isTouch);
		assertEquals(3 * Config.PWHITEM, items(game).get(2).getY(), 0);
		assertFalse(game.mTimeProgessbar.isPause());

		tap(game, game.btnButtonPause);
		tap(game, (Sprite) field(pause, "btnMenu"));
		assertMenuStarted(game);
	}

	@Test
	public void moreAndRateOpenTheStore() {
		PlayGame game = startPlay(0, 0).get();
		tap(game, game.btnMore);
		// More opens the store's search for Config.DEVERLOPER, and rate opens this package's own
		// store page.
		assertEquals("market://search?q=pub:" + Config.DEVERLOPER, startedUri());
		tap(game, game.btnRate);
		assertEquals("market://details?id=" + game.getPackageName(), startedUri());
	}

	@Test
	public void leavingAndComingBackStopsAndRestartsTheMusic() {
		// Pausing the activity stops its music, and resuming plays it again. The menu's own music
		// follows the same rule below.
		ActivityController<PlayGame> play = startPlay(0, 0);
		Music music = field(play.get().mManagerSound, "music");
		until(music::isPlaying);
		play.pause();
		until(() -> !music.isPlaying());
		play.resume();
		until(music::isPlaying);

		ActivityController<MenuGame> menu = GameDriver.startMenu();
		Music menuMusic = field(menu.get().mManagerSoundMenu, "music_menu");
		until(menuMusic::isPlaying);
		menu.pause();
		until(() -> !menuMusic.isPlaying());
		menu.resume();
		until(menuMusic::isPlaying);
	}
}
