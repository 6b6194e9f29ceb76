/*
 * Keeps the board state of a sliding-block puzzle: an occupancy grid of rows by columns, the piece
 * sprites laid over it, and a stack of past moves for undo. The constructor loads textures, tiles
 * the background and sets the cell size that all later position maths uses; a level is then built
 * with loadNewLevel, one addItem per piece, saveMatrixItemStart and animationShowStart.
 * clearMatrix frees a piece's cells, getXminXmax gives the pixel range it may slide in, and
 * autoMove snaps it to a cell, records the move and marks the new cells through updateMatrix once
 * the animation ends. undo replays the newest move backwards and reset restores the saved grid;
 * grid cells travel as Point(row, column), so Point.x is the row.
 */
package com.gartevia.car.unblocked.me.okbs.play;

import android.graphics.Point;
import android.util.Log;

import com.gartevia.car.unblocked.me.okbs.Config;
import com.gartevia.car.unblocked.me.okbs.PlayGame;
import com.gartevia.car.unblocked.me.okbs.myinterface.IUndo;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class ManagerItem {
	PlayGame mPlayGame;
	IUndo mIUndo;

	Rectangle mRectangleMatrixItemBG;
	Rectangle mRectangleMatrixItem;
	Rectangle mRectangleMatrix;
	VertexBufferObjectManager mVertexBufferObjectManager;
	ITextureRegion thanh_doc_2_ITR;
	ITextureRegion thanh_doc_3_ITR;
	ITextureRegion thanh_ngang_2_ITR;
	ITextureRegion thanh_ngang_3_ITR;
	ITextureRegion thanhgoITR;
	ITextureRegion bg_brickITR;

	/**
	 * Pieces in the order they were added; animationShowStart and reset use the last index to know
	 * when every piece has finished scaling.
	 */
	ArrayList<Item> listItems = new ArrayList<Item>();
	/**
	 * Occupancy grid indexed [row][column]: 1 where any piece covers the cell, 0 where it is free;
	 * the blocking scans in getXminXmax read only this grid.
	 */
	int[][] matrixItem = new int[Config.TOTAL_ROW][Config.TOTAL_COLUM];

	/**
	 * Copy of the grid taken by saveMatrixItemStart, which reset copies back.
	 */
	int[][] matrixItemStart = new int[Config.TOTAL_ROW][Config.TOTAL_COLUM];

	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	/**
	 * Move history used as a stack: the newest move is the last element and undo removes from the
	 * end.
	 */
	ArrayList<DataMove> listMoveUndo = new ArrayList<DataMove>();
	/**
	 * Next piece ID; each addItem hands it out and increments it, and loadNewLevel does not reset
	 * it, so IDs stay unique across levels and undo can match moves to pieces by ID.
	 */
	int ID = 0;

	/**
	 * One recorded move: the piece ID plus its top-left pixel position before and after the move.
	 */
	class DataMove {

		MyPoint mMyPoint;
		int ID;

		public DataMove(float pXStar, float pYStar, float pXEnd, float pYEnd,
				int ID) {
			// The arguments are reordered so that pXMin/pYMin hold the start position and
			// pXMax/pYMax the end position, which is how undo reads them back.
			mMyPoint = new MyPoint(pXStar, pXEnd, pYStar, pYEnd);
			this.ID = ID;
		}

		public MyPoint getmMyPoint() {
			return mMyPoint;
		}

		public void setmMyPoint(MyPoint mMyPoint) {
			this.mMyPoint = mMyPoint;
		}

		public int getID() {
			return ID;
		}

		public void setID(int iD) {
			ID = iD;
		}

	}

	/**
	 * Holds either the free sliding range of a piece (from getXminXmax) or, inside DataMove, a
	 * start and end position.
	 */
	class MyPoint {

		float pXMin;
		float pXMax;
		float pYMin;
		float pYMax;

		public MyPoint(float pXMin, float pXMax, float pYMin, float pYMax) {
			super();
			this.pXMax = pXMax;
			this.pXMin = pXMin;
			this.pYMin = pYMin;
			this.pYMax = pYMax;
		}

		public float getpXMin() {
			return pXMin;
		}

		public void setpXMin(float pXMin) {
			this.pXMin = pXMin;
		}

		public float getpXMax() {
			return pXMax;
		}

		public void setpXMax(float pXMax) {
			this.pXMax = pXMax;
		}

		public float getpYMin() {
			return pYMin;
		}

		public void setpYMin(float pYMin) {
			this.pYMin = pYMin;
		}

		public float getpYMax() {
			return pYMax;
		}

		public void setpYMax(float pYMax) {
			this.pYMax = pYMax;
		}

	}

	/**
	 * The order matters: loadResource must fill the texture regions before addBgBrickMatrix builds
	 * sprites from bg_brickITR, and addBgBrickMatrix sets Config.PWHITEM and creates the layer
	 * that loadNewLevel attaches to.
	 */
	public ManagerItem(PlayGame mPlayGame, Rectangle mRectangleMatrix) {
		this.mPlayGame = mPlayGame;
		this.mIUndo = mPlayGame;
		this.mRectangleMatrix = mRectangleMatrix;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

		mVertexBufferObjectManager = mPlayGame.getVertexBufferObjectManager();

		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		loadResource();

		addBgBrickMatrix();
	}

	/**
	 * Clears the pieces, the undo history and both grids, and swaps in a fresh transparent layer
	 * for piece sprites on top of the background layer.
	 */
	public synchronized void loadNewLevel() {
		listItems.clear();
		listMoveUndo.clear();
		mPlayGame.removeEntity(mRectangleMatrixItem);
		mRectangleMatrixItem = new Rectangle(0, 0,
				mRectangleMatrix.getWidth(), mRectangleMatrix.getHeight(),
				mVertexBufferObjectManager);
		mRectangleMatrixItem.setColor(Color.TRANSPARENT);
		mRectangleMatrixItemBG.attachChild(mRectangleMatrixItem);

		for (int i = 0; i < Config.TOTAL_ROW; i++) {

			for (int j = 0; j < Config.TOTAL_COLUM; j++) {

				matrixItem[i][j] = 0;
				matrixItemStart[i][j] = 0;
			}

		}
	}

	/**
	 * Each region is loaded at its image size and its atlas collected in mListBitmapTextureAtlas.
	 */
	public synchronized void loadResource() {
		thanh_doc_2_ITR = mPlayGame.loadTextureRegion("Play/",
				"thanh_doc_2.png", 133, 258, mListBitmapTextureAtlas);
		thanh_doc_3_ITR = mPlayGame.loadTextureRegion("Play/",
				"thanh_doc_3.png", 131, 407, mListBitmapTextureAtlas);
		thanh_ngang_2_ITR = mPlayGame.loadTextureRegion("Play/",
				"thanh_ngang_2.png", 258, 133, mListBitmapTextureAtlas);
		thanh_ngang_3_ITR = mPlayGame.loadTextureRegion("Play/",
				"thanh_ngang_3.png", 407, 131, mListBitmapTextureAtlas);
		thanhgoITR = mPlayGame.loadTextureRegion("Play/", "thanhgo.png", 258,
				133, mListBitmapTextureAtlas);

		bg_brickITR = mPlayGame.loadTextureRegion("Play/", "bg_brick.png", 100,
				100, mListBitmapTextureAtlas);

	}

	synchronized void addBgBrickMatrix() {
		Sprite mSprite;
		float pX = 0;
		float pY = 0;
		// The cell size is the matrix width split evenly by columns, truncated to an int; e.g. a
		// width of 610 with 6 columns gives 101, leaving a 4-pixel strip on the right uncovered.
		Config.PWHITEM = (int) (mRectangleMatrix.getWidth() / Config.TOTAL_COLUM);
		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			for (int j = 0; j < Config.TOTAL_COLUM; j++) {
				// Tiles are laid row by row: pX grows one cell per column and returns to 0 when pY
				// moves to the next row.
				mSprite = new Sprite(pX, pY, Config.PWHITEM, Config.PWHITEM,
						bg_brickITR, mVertexBufferObjectManager);
				mRectangleMatrix.attachChild(mSprite);

				pX = pX + Config.PWHITEM;

				matrixItem[i][j] = 0;
			}
			pY += Config.PWHITEM;
			pX = 0;
		}
		// Attached after the tiles so the piece layer it will hold is drawn above them.
		mRectangleMatrixItemBG = new Rectangle(0, 0,
				mRectangleMatrix.getWidth(), mRectangleMatrix.getHeight(),
				mVertexBufferObjectManager);
		mRectangleMatrixItemBG.setColor(Color.TRANSPARENT);
		mRectangleMatrix.attachChild(mRectangleMatrixItemBG);
	}

	/**
	 * Must run after all addItem calls of a level, otherwise reset restores an incomplete grid.
	 */
	public synchronized void saveMatrixItemStart() {
		for (int i = 0; i < Config.TOTAL_ROW; i++) {

			for (int j = 0; j < Config.TOTAL_COLUM; j++) {
				matrixItemStart[i][j] = matrixItem[i][j];
			}

		}
	}

	/**
	 * Pieces shrink over 0.5 s; the 0.6 s delay then outlasts that shrink before the grid and
	 * positions are restored and the pieces grow back.
	 */
	public synchronized void reset() {
		for (int i = 0; i < listItems.size(); i++) {
			Item mItem = listItems.get(i);
			ScaleModifier mScaleModifier = new ScaleModifier(0.5f, 1, 0,
					EaseBackIn.getInstance());
			mItem.registerEntityModifier(mScaleModifier);
		}

		DelayModifier mDelayModifier = new DelayModifier(0.6f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				for (int i = 0; i < Config.TOTAL_ROW; i++) {

					for (int j = 0; j < Config.TOTAL_COLUM; j++) {
						matrixItem[i][j] = matrixItemStart[i][j];
					}

				}

				// Old moves refer to positions that no longer exist after the reset, so the undo
				// history is dropped and the listener told.
				listMoveUndo.clear();
				mIUndo.noItem();
				for (int i = 0; i < listItems.size(); i++) {
					Item mItem = listItems.get(i);
					mItem.resetPosition();
					final int ITEM = i;
					
					ScaleModifier mScaleModifier = new ScaleModifier(0.5f, 0, 1,
							EaseBackOut.getInstance()) {
						@Override
						protected void onModifierFinished(IEntity pItem) {

							super.onModifierFinished(pItem);
							// All pieces grow together, so touch is re-enabled when the last piece
							// in the list finishes.
							if (ITEM == listItems.size() - 1) {
								Config.isTouch = true;
							}
						};
					};
					mItem.registerEntityModifier(mScaleModifier);

				}
			}

		};
		mRectangleMatrixItemBG.registerEntityModifier(mDelayModifier);

	}

	/**
	 * The pX and pY arguments are ignored: the position is recomputed from cell (i, j). The
	 * piece's first cell is (i, j) and it extends right along the row or down the column, so it
	 * must fit inside the grid; e.g. a Doc_3 at row i needs rows i+1 and i+2.
	 */
	public synchronized void addItem(String name, float pX, float pY, int i,
			int j) {

		
		pX = j * Config.PWHITEM;
		pY = i * Config.PWHITEM;

		matrixItem[i][j] = 1;

		Item mItem = null;

		if (name.equals("Ngang_3")) {
			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name,
					thanh_ngang_3_ITR, mVertexBufferObjectManager);
			matrixItem[i][j + 1] = 1;
			matrixItem[i][j + 2] = 1;
		} else if (name.equals("Ngang_2")) {

			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name,
					thanh_ngang_2_ITR, mVertexBufferObjectManager);
			matrixItem[i][j + 1] = 1;
		} else if (name.equals("Doc_2")) {

			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name,
					thanh_doc_2_ITR, mVertexBufferObjectManager);
			matrixItem[i + 1][j] = 1;
		} else if (name.equals("Doc_3")) {

			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name,
					thanh_doc_3_ITR, mVertexBufferObjectManager);

			matrixItem[i + 1][j] = 1;

			matrixItem[i + 2][j] = 1;
		} else if (name.equals("ThanhGo")) {
			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name, thanhgoITR,
					mVertexBufferObjectManager);
			matrixItem[i][j + 1] = 1;
		}
		// Pieces start invisible so animationShowStart can scale them in.
		mItem.setScale(0);
		// The name is kept as user data because every later method picks the piece's cell span
		// from it.
		mItem.setUserData(name);
		mRectangleMatrixItem.attachChild(mItem);

		// Registering the touch area is what lets the scene deliver touches to this piece.
		mPlayGame.mainScene.registerTouchArea(mItem);
		listItems.add(mItem);
		ID++;
	}

	/**
	 * Same as the other addItem, but the cell comes from the map object's coordinates.
	 */
	public synchronized void addItem(TMXObject mTMXObject) {
		String name = mTMXObject.getName();

		// Map coordinates are divided by 100 to give cell indices, e.g. an object at x=200, y=100
		// lands in row 1, column 2, and is then redrawn at the screen cell size.
		int i = (int) (mTMXObject.getY() / 100);
		int j = (int) (mTMXObject.getX() / 100);
		float pX = j * Config.PWHITEM;
		float pY = i * Config.PWHITEM;

		matrixItem[i][j] = 1;

		Item mItem = null;

		if (name.equals("Ngang_3")) {
			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name,
					thanh_ngang_3_ITR, mVertexBufferObjectManager);
			matrixItem[i][j + 1] = 1;
			matrixItem[i][j + 2] = 1;
		} else if (name.equals("Ngang_2")) {

			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name,
					thanh_ngang_2_ITR, mVertexBufferObjectManager);
			matrixItem[i][j + 1] = 1;
		} else if (name.equals("Doc_2")) {

			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name,
					thanh_doc_2_ITR, mVertexBufferObjectManager);
			matrixItem[i + 1][j] = 1;
		} else if (name.equals("Doc_3")) {

			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name,
					thanh_doc_3_ITR, mVertexBufferObjectManager);

			matrixItem[i + 1][j] = 1;

			matrixItem[i + 2][j] = 1;
		} else if (name.equals("ThanhGo")) {
			mItem = new Item(this, ID, pX, pY, Config.PWHITEM, name, thanhgoITR,
					mVertexBufferObjectManager);
			matrixItem[i][j + 1] = 1;
		}
		mItem.setScale(0);
		mItem.setUserData(name);
		mRectangleMatrixItem.attachChild(mItem);

		mPlayGame.mainScene.registerTouchArea(mItem);
		listItems.add(mItem);
		ID++;
	}

	/**
	 * Piece k waits 0.6 + 0.1·k seconds and then grows from 0 to 1 over 0.5 s, e.g. the third
	 * piece starts at 0.8 s; delays increase with k, so the last piece finishes last and is the
	 * one that enables touch.
	 */
	public synchronized void animationShowStart() {
		float durationDelay = 0.1f;
		for (int i = 0; i < listItems.size(); i++) {
			Item mItem = listItems.get(i);
			/** ANIMATION SCALE **/
			final int ITEM = i;
			DelayModifier mDelayModifier = new DelayModifier(0.5f + durationDelay);

			ScaleModifier mScaleModifier = new ScaleModifier(0.5f, 0, 1,
					EaseBackOut.getInstance()) {
				@Override
				protected void onModifierFinished(IEntity pItem) {

					super.onModifierFinished(pItem);
					if (ITEM == listItems.size() - 1) {
						Config.isTouch = true;
					}
				};
			};

			mItem.registerEntityModifier(new SequenceEntityModifier(
					mDelayModifier, mScaleModifier));
			durationDelay += 0.1f;
		}

		logMatrix();
	}

	/**
	 * Writes the grid row by row to the error log, one line per row.
	 */
	synchronized void logMatrix() {
		Log.e("logMatrix",
				"=============================MATRIX==============================");
		for (int i = 0; i < Config.TOTAL_ROW; i++) {

			String str = "";
			for (int j = 0; j < Config.TOTAL_COLUM; j++) {
				str = str + matrixItem[i][j] + " , ";
			}
			Log.e("logMatrix", str);
		}
	}

	/**
	 * Returns the cell whose square contains the point as Point(row, column), or null if the point
	 * is outside the grid. Edges are inclusive and the scan runs row by row, so a point on a
	 * shared edge gets the lower-index cell.
	 */
	public synchronized Point getPointStart(float pXCenter, float pYCenter) {

		for (int i = 0; i < Config.TOTAL_ROW; i++) {
			for (int j = 0; j < Config.TOTAL_COLUM; j++) {
				float pX = Config.PWHITEM * j;
				float pY = Config.PWHITEM * i;

				if (pXCenter >= pX && pXCenter <= pX + Config.PWHITEM
						&& pYCenter >= pY && pYCenter <= pY + Config.PWHITEM) {

					return new Point(i, j);
				}
			}
		}

		return null;

	}

	/**
	 * The centre of the piece's first cell locates its start cell and getIJMax its end cell. From
	 * there the grid is scanned left of the start, right of the end, above the start and below the
	 * end; the first occupied cell in each direction sets that limit, otherwise the board edge
	 * does. E.g. with cell size 100, a two-cell piece in row 2, columns 1–2, and an occupied cell
	 * at (2, 4) gets Xmax 400, while with nothing left of column 1, Xmin stays 0.
	 */
	public synchronized MyPoint getXminXmax(Item mItem) {
		float pXCenter = mItem.getX() + Config.PWHITEM / 2f;
		float pYCenter = mItem.getY() + Config.PWHITEM / 2f;

		Point mPointStar = getPointStart(pXCenter, pYCenter);
		String name = (String) mItem.getUserData();
		Point mPointEnd = getIJMax(mPointStar, name);
		float Xmin = 0;
		float Xmax = Config.PWHITEM * Config.TOTAL_COLUM;
		float Ymin = 0;
		float Ymax = Config.PWHITEM * Config.TOTAL_ROW;
		for (int i = mPointStar.y - 1; i > -1; i--) {
			if (matrixItem[mPointStar.x][i] == 1) {
				// The bound is the right edge of the blocking cell, so the piece's left edge can
				// reach it.
				Xmin = Config.PWHITEM * i + Config.PWHITEM;
				break;
			}
		}
		for (int i = mPointEnd.y + 1; i < Config.TOTAL_COLUM; i++) {
			if (matrixItem[mPointEnd.x][i] == 1) {
				Xmax = Config.PWHITEM * i;
				break;
			}
		}

		for (int i = mPointStar.x - 1; i > -1; i--) {
			if (matrixItem[i][mPointStar.y] == 1) {
				Ymin = Config.PWHITEM * i + Config.PWHITEM;
				break;
			}
		}

		for (int i = mPointEnd.x + 1; i < Config.TOTAL_ROW; i++) {
			if (matrixItem[i][mPointEnd.y] == 1) {
				Ymax = Config.PWHITEM * i;
				break;
			}
		}

		return new MyPoint(Xmin, Xmax, Ymin, Ymax);

	}

	/**
	 * Returns the piece's last cell as Point(row, column): name-based spans add 1 or 2 to the
	 * column or the row.
	 */
	synchronized Point getIJMax(Point mPointStar, String name) {
		int IMax = mPointStar.x;
		int JMax = mPointStar.y;
		if (name.equals("Ngang_3")) {
			JMax += 2;
		} else if (name.equals("Ngang_2")) {
			JMax += 1;
		} else if (name.equals("Doc_2")) {

			IMax += 1;
		} else if (name.equals("Doc_3")) {
			IMax += 2;
		} else if (name.equals("ThanhGo")) {
			JMax += 1;
		}
		return new Point(IMax, JMax);
	}

	/**
	 * Shared by every move and read when a move finishes, not when it starts.
	 */
	boolean isWin = false;

	/**
	 * isNext true snaps a piece from where it now is and may record the move; false snaps it to
	 * the given start position (undo's path) and records nothing. mPointclearMatrix is the cell
	 * returned by clearMatrix and is read only when isNext is true.
	 */
	public synchronized void autoMove(final Item mItem, Point mPointclearMatrix,
			final float pXStar, final float pYStar, boolean isNext) {
		// A piece already animating is left alone, so a second move cannot start on top of the
		// first.
		if (mItem.getEntityModifierCount() > 0) {
			return;
		}

		isWin = false;

		float pXCenter = mItem.getX() + Config.PWHITEM / 2f;
		float pYCenter = mItem.getY() + Config.PWHITEM / 2f;

		if (!isNext) {
			pXCenter = pXStar + Config.PWHITEM / 2f;
			pYCenter = pYStar + Config.PWHITEM / 2f;
		}

		Point mPointStar = getPointStart(pXCenter, pYCenter);

		// Snapped target: the top-left of the cell holding the first cell's centre.
		float pX = Config.PWHITEM * mPointStar.y;
		float pY = Config.PWHITEM * mPointStar.x;

		float duration = 0.1f;
		String name = (String) mItem.getUserData();
		// Only ThanhGo can win: pX is a column times the cell size, so column·P + P/2 > 4P holds
		// from column 4 on. The piece then slides off the board by the layer width over 0.5 s, the
		// timer is cancelled and the grid is not updated.
		if (name.equals("ThanhGo") && pX + Config.PWHITEM / 2f > Config.PWHITEM * 4f) {
			mPlayGame.mTimeProgessbar.cancelTimeProgessbar();
			pX = pX + mRectangleMatrixItem.getWidth();
			duration = .5f;
			isWin = true;
		}
		
		final float pXMoveEnd = pX;
		
		MoveModifier moveModifier = new MoveModifier(
				duration, mItem.getX(), pX, mItem.getY(), pY) {
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				if (isWin) {
					mPlayGame.completed();
					
				} else {
					// The grid is marked only when the slide ends, at the snapped position.
					updateMatrix(pXMoveEnd, pY, mItem);
				}

				Config.isTouch = true;
			}
		};

		if (isNext) {
			// A drop back into the cell it started from is not a move, so no sound plays and
			// nothing is recorded.
			if (mPointclearMatrix.x != mPointStar.x
					|| mPointclearMatrix.y != mPointStar.y) {
				mPlayGame.mManagerSound.popup_Play();
				listMoveUndo.add(new DataMove(pXStar, pYStar, pX, pY, mItem
						.getID()));

				// Tells the listener that undo history now has at least one entry.
				mIUndo.addItem();
			}
		}

		mItem.registerEntityModifier(moveModifier);

	}

	/**
	 * Empty history does nothing; the early return inside the loop keeps the move if its piece is
	 * still animating.
	 */
	public synchronized void undo() {
		if (listMoveUndo.size() > 0) {

			DataMove mDataMove = listMoveUndo.get(listMoveUndo.size() - 1);

			for (int i = 0; i < listItems.size(); i++) {
				Item mItem = listItems.get(i);

				if (mDataMove.getID() == mItem.getID()) {
					// A piece that is still sliding keeps its move for a later undo, as autoMove
					// would drop this one.
					if (mItem.getEntityModifierCount() > 0) {
						return;
					}
					listMoveUndo.remove(listMoveUndo.size() - 1);

					MyPoint myPoint = mDataMove.getmMyPoint();

					// The piece is taken off the grid at the end position of the move before being
					// moved back to its start, where autoMove re-marks it.
					Point mPointclearMatrix = clearMatrix(myPoint.pXMax,
							myPoint.pYMax, mItem);
					autoMove(mItem, mPointclearMatrix, myPoint.pXMin,
							myPoint.pYMin, false);

					break;
				}
			}

			// Once the last move is undone the listener is told there is nothing left to undo.
			if (listMoveUndo.size() == 0) {
				mIUndo.noItem();
			}

		} else {
			return;
		}

	}

	/**
	 * Zeroes every cell of the piece whose top-left is (pX, pY), using the same spans as addItem,
	 * and returns its first cell.
	 */
	public synchronized Point clearMatrix(float pX, float pY, Item mItem) {
		float pXCenter = pX + Config.PWHITEM / 2f;
		float pYCenter = pY + Config.PWHITEM / 2f;

		String name = (String) mItem.getUserData();

		Point mPointStar = getPointStart(pXCenter, pYCenter);
		int i = mPointStar.x;
		int j = mPointStar.y;

		matrixItem[i][j] = 0;
		if (name.equals("Ngang_3")) {

			matrixItem[i][j + 1] = 0;
			matrixItem[i][j + 2] = 0;
		} else if (name.equals("Ngang_2")) {
			matrixItem[i][j + 1] = 0;
		} else if (name.equals("Doc_2")) {

			matrixItem[i + 1][j] = 0;
		} else if (name.equals("Doc_3")) {

			matrixItem[i + 1][j] = 0;

			matrixItem[i + 2][j] = 0;
		} else if (name.equals("ThanhGo")) {
			matrixItem[i][j + 1] = 0;
		}

		return mPointStar;
	}

	/**
	 * Counterpart of clearMatrix: marks the same cells with 1 for the piece at (pX, pY).
	 */
	public synchronized  void updateMatrix(float pX, float pY, Item mItem) {

		float pXCenter = pX + Config.PWHITEM / 2f;
		float pYCenter = pY + Config.PWHITEM / 2f;

		String name = (String) mItem.getUserData();

		Point mPointStar = getPointStart(pXCenter, pYCenter);
		int i = mPointStar.x;
		int j = mPointStar.y;
		
		matrixItem[i][j] = 1;
		if (name.equals("Ngang_3")) {

			matrixItem[i][j + 1] = 1;
			matrixItem[i][j + 2] = 1;
		} else if (name.equals("Ngang_2")) {
			matrixItem[i][j + 1] = 1;
		} else if (name.equals("Doc_2")) {

			matrixItem[i + 1][j] = 1;
		} else if (name.equals("Doc_3")) {

			matrixItem[i + 1][j] = 1;

			matrixItem[i + 2][j] = 1;
		} else if (name.equals("ThanhGo")) {
			matrixItem[i][j + 1] = 1;
		}

		
	}

	public IUndo getmIUndo() {
		return mIUndo;
	}

	public void setmIUndo(IUndo mIUndo) {
		this.mIUndo = mIUndo;
	}
}
