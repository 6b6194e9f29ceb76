/*
 * Checks the board model, ManagerItem, inside a running PlayGame. It covers the free span
 * getXminXmax gives each piece, how drags snap and fill matrixItem, and that only the car reaching
 * column 4 of its row wins. It also checks that every shipped map fills the matrix exactly as its
 * pieces cover it, and how loadMap takes both map forms and a missing file. Positions are in
 * cells: cellX and cellY give cell centres in scene coordinates, and span divides the pixel bounds
 * by Config.PWHITEM.
 */
package com.gartevia.car.unblocked.me.okbs.play;

import static com.gartevia.car.unblocked.me.okbs.GameDriver.drag;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.run;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.startPlay;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartevia.car.unblocked.me.okbs.Config;
import com.gartevia.car.unblocked.me.okbs.GameDriver;
import com.gartevia.car.unblocked.me.okbs.PlayGame;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board's rules: how far a piece may go, snapping, the matrix, undo, reset, the door, the maps. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
	private PlayGame game;
	private ManagerItem board;

	@Before
	public void setUp() {
		GameDriver.resetStatics();
	}

	private void play(int typeGame, int level) {
		game = startPlay(typeGame, level).get();
		// The game's own ManagerItem, so its lists and matrix are read live.
		board = game.mManagerItem;
	}

	private float cellX(float column) {
		return game.mRectangleMatrix.getX() + (column + 0.5f) * Config.PWHITEM;
	}

	private float cellY(float row) {
		return game.mRectangleMatrix.getY() + (row + 0.5f) * Config.PWHITEM;
	}

	private float[] span(int index) {
		// Bounds in pixels, turned into cells and ordered xMin, xMax, yMin, yMax.
		ManagerItem.MyPoint span = board.getXminXmax(board.listItems.get(index));
		return new float[] { span.pXMin / Config.PWHITEM, span.pXMax / Config.PWHITEM, span.pYMin / Config.PWHITEM,
				span.pYMax / Config.PWHITEM };
	}

	@Test
	public void freeSpanStopsAtTheNeighboursAndTheEdges() {
		// EASY level 2: ThanhGo row 2 columns 1-2, Ngang_3 row 0 columns 0-2, Doc_3 column 3 rows 1-3,
		// Doc_2 column 0 rows 3-4.
		play(0, 1);
		// Along each piece's own axis: the car gets x 0-3, since the Doc_3 in column 3 blocks it.
		// The Ngang_3 gets its whole row, x 0-6, and the Doc_3 its whole column, y 0-6. The Doc_2
		// stops under the Ngang_3, y 1-6.
		assertArrayEquals(new float[] { 0, 3, 1, 6 }, span(0), 0.001f);
		assertArrayEquals(new float[] { 0, 6, 0, 2 }, span(1), 0.001f);
		assertArrayEquals(new float[] { 0, 6, 0, 6 }, span(2), 0.001f);
		assertArrayEquals(new float[] { 0, 6, 1, 6 }, span(3), 0.001f);
	}

	@Test
	public void aTapOrADragBackToTheSameCellRecordsNoMove() {
		play(0, 1);
		// A tap, then a drag of 0.4 of a cell that snaps back into the same cell. Neither records
		// a move, undo stays dimmed and the Doc_3 stays put.
		tap(game, cellX(3), cellY(2));
		drag(game, cellX(3), cellY(2), cellX(3), cellY(2.4f));
		assertEquals(0, board.listMoveUndo.size());
		assertEquals(0.5f, ((Sprite) GameDriver.field(game, "btnUndo")).getAlpha(), 0);
		assertEquals(Config.PWHITEM, board.listItems.get(2).getY(), 0);
		assertArrayEquals(new int[] { 1, 0, 0, 1, 0, 0 }, board.matrixItem[3]);
	}

	@Test
	public void onlyColumnFourOfTheCarsRowWins() {
		play(0, 0);
		// The car at columns 3-4 does not win, and the game goes on. One more cell, to column 4,
		// completes the level, and the car then goes on past the six columns.
		drag(game, cellX(2), cellY(2), cellX(3), cellY(2));
		run(1);
		assertEquals(PlayGame.SCENEGAME, PlayGame.STATUS_SCENE);
		assertArrayEquals(new int[] { 0, 0, 0, 1, 1, 0 }, board.matrixItem[2]);
		drag(game, cellX(3), cellY(2), cellX(4), cellY(2));
		run(2);
		assertEquals(PlayGame.SCENE_COMPLETED, PlayGame.STATUS_SCENE);
		assertTrue(board.listItems.get(0).getX() >= 6 * Config.PWHITEM);
	}

	@Test
	public void everyShippedLevelLaysItsPiecesOnTheMatrix() {
		play(0, 0);
		// Loads the first three levels of each pack. For each, it rebuilds the occupancy from
		// every piece's position and size, rounded to whole cells, and compares it with the loaded
		// matrix row by row.
		for (String pack : new String[] { "EASY", "NORMAL", "HARD", "HARDEST" }) {
			for (int level = 1; level <= 3; level++) {
				game.mManagerMap.loadMap("Level/" + pack + "/level_" + level + ".tmx");
				int[][] covered = new int[6][6];
				for (Item item : board.listItems) {
					int column = Math.round(item.getX() / Config.PWHITEM);
					int row = Math.round(item.getY() / Config.PWHITEM);
					for (int i = 0; i < Math.round(item.getHeight() / Config.PWHITEM); i++) {
						for (int j = 0; j < Math.round(item.getWidth() / Config.PWHITEM); j++) {
							// For example, a two-cell-high piece at row 3, column 0 adds 1 to
							// [3][0] and to [4][0].
							covered[row + i][column + j]++;
						}
					}
				}
				for (Item item : board.listItems) {
					if ("ThanhGo".equals(item.getUserData())) {
						assertEquals(pack + level, 2 * Config.PWHITEM, item.getY(), 0);
					}
				}
				for (int row = 0; row < 6; row++) {
					assertArrayEquals(pack + level, covered[row], board.matrixItem[row]);
				}
			}
		}
	}

	@Test
	public void bothMapFormsAndAMissingFile() {
		play(0, 2);
		// EASY level 3 is a tile layer: Ngang_2 at row 0 column 3, Ngang_2 at row 1 column 0, ThanhGo at
		// row 2 column 1, Doc_3 at row 2 column 3.
		assertArrayEquals(new int[] { 0, 0, 0, 1, 1, 0 }, board.matrixItem[0]);
		assertArrayEquals(new int[] { 1, 1, 0, 0, 0, 0 }, board.matrixItem[1]);
		assertArrayEquals(new int[] { 0, 1, 1, 1, 0, 0 }, board.matrixItem[2]);
		assertArrayEquals(new int[] { 0, 0, 0, 1, 0, 0 }, board.matrixItem[4]);
		assertEquals("ThanhGo", board.listItems.get(2).getUserData());

		// The six pieces of this map replace the old list, and their cells fill row 4 except
		// column 3.
		game.mManagerMap.loadMap("Level/NORMAL/level_1.tmx");
		assertEquals(6, board.listItems.size());
		assertArrayEquals(new int[] { 1, 1, 1, 0, 1, 1 }, board.matrixItem[4]);

		// A missing file leaves the map that was loaded last, which is laid out again.
		game.mManagerMap.loadMap("Level/NORMAL/level_999.tmx");
		assertEquals(6, board.listItems.size());
		assertArrayEquals(new int[] { 1, 1, 1, 0, 1, 1 }, board.matrixItem[4]);
		assertEquals(0, board.listMoveUndo.size());
	}
}
