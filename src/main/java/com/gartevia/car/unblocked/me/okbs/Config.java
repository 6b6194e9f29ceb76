/*
 * Holds static game settings: a 6 by 6 board, the size of a level-grid page, and per-difficulty
 * tables. The tables are indexed by ChooseLevelScene's EASY to HARDEST constants. Each nameFolder
 * entry forms preference keys, as "OPEN" plus the name for the unlock flag and the bare name for
 * the cleared-level count.
 */
package com.gartevia.car.unblocked.me.okbs;

public class Config {
	public static float PWHITEM = 100;
	public static String DEVERLOPER = "SampleStudio";

	public static final int TOTAL_ROW = 6;
	public static final int TOTAL_COLUM = 6;
	public static boolean isTouch = true;
	public static String keyAdmob = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String keyAdmobFullBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static int TOTAL_ITEM_IN_PAGE = 16;
	public static int TOTAL_ITEM_ROW_COLUM = 4;
	public static float WH_ITEM_LEVEL = 128;
	public static int TOTAL_EASY = 273;
	public static int TOTAL_NORMAL = 500;
	public static int TOTAL_HARD = 210;
	public static int TOTAL_HARDEST = 204;
	public static String[] nameFolder = { "EASY", "NORMAL", "HARD", "HARDEST", "" };
	/**
	 * The array copies the TOTAL_ values when the class initialises, so later changes to those
	 * fields do not reach it.
	 */
	public static int[] TOTAL_LEVEL = { TOTAL_EASY, TOTAL_NORMAL, TOTAL_HARD, TOTAL_HARDEST };
	public static int[] TIME = { 180, 240, 300, 360 };
}
