/*
 * Drives the menu activity through GameDriver as a player would and checks what each action leaves
 * behind: loading giving way to the menu and its music, the play button bringing in the difficulty
 * screen, the sound button saving a setting later screens read, the like, rate and more buttons
 * starting store intents, pack locks and the unlock dialog, the level grid's paging and level
 * start, and the back key reaching the exit dialog. Clock time is advanced between actions so
 * slides finish before values are checked.
 */
package com.gartevia.car.unblocked.me.okbs;

import static com.gartevia.car.unblocked.me.okbs.GameDriver.field;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.run;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.startMenu;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.startedUri;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.tap;
import static com.gartevia.car.unblocked.me.okbs.GameDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.mylibs.SharePrefUtils;

import org.andengine.audio.music.Music;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The menu activity's jobs, run as a player runs them. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	@Before
	public void setUp() {
		// Config, the scene statuses and preferences outlive an activity within one process, so
		// they are set back before each test.
		GameDriver.resetStatics();
	}

	private static Music menuMusic(MenuGame game) {
		// Reads the private field by name; GameDriver.field looks through superclasses too.
		return field(game.mManagerSoundMenu, "music_menu");
	}

	@Test
	public void startShowsLoadingThenTheMenuWithMusic() {
		// Built directly rather than through startMenu, so the state before loading ends can be
		// seen.
		ActivityController<MenuGame> controller = org.robolectric.Robolectric.buildActivity(MenuGame.class).setup();
		MenuGame game = controller.get();
		// Touch stays off while loading; the loading rectangle starts at 0 and is parked at 5000,
		// below the 1280-high camera, once done.
		assertFalse(Config.isTouch);
		assertEquals(0f, ((org.andengine.entity.primitive.Rectangle) field(game.mLoading, "mRectangleLoading")).getY(), 0);
		until(() -> Config.isTouch);
		assertEquals(5000f, ((org.andengine.entity.primitive.Rectangle) field(game.mLoading, "mRectangleLoading")).getY(), 0);
		assertFalse(game.mMenuScene.isClickButton);
		assertEquals(MenuGame.SCENE_MENU, MenuGame.STATUS_SCENE);
		// Waited for apart from touch, as the music may start a little later.
		until(() -> menuMusic(game).isPlaying());
	}

	@Test
	public void playButtonShowsTheDifficultyScreen() {
		MenuGame game = startMenu().get();
		float top = game.bgTop.getY();
		tap(game, game.mMenuScene.btnPlay);
		run(1);
		assertEquals(MenuGame.SCENE_CHOOSELEVEL, MenuGame.STATUS_SCENE);
		// The menu is parked off screen at 5000 and bgTop rises by half its own height.
		assertEquals(5000f, game.mMenuScene.mRectangle_Main.getY(), 0);
		assertEquals(top - game.bgTop.getHeight() / 2, game.bgTop.getY(), 0.01);
		assertEquals(0f, game.mChooseLevelScene.mRectangle_Main.getY(), 0);
		// The difficulty screen's black overlay ends fully transparent.
		assertEquals(0f, game.mChooseLevelScene.mRectangle_BLACK.getAlpha(), 0);
		assertFalse(game.mChooseLevelScene.isClickButton);
	}

	@Test
	public void soundButtonFlipsTheSavedSettingForLaterScreens() {
		MenuGame game = startMenu().get();
		until(() -> menuMusic(game).isPlaying());
		// A finger that went down elsewhere and lifts over the button is no click.
		float[] button = GameDriver.center(game.mMenuScene.btnSound);
		GameDriver.touch(game, MotionEvent.ACTION_DOWN, 10, 10);
		GameDriver.touch(game, MotionEvent.ACTION_UP, button[0], button[1]);
		run(0.5);
		// Still true: the lift over the button did not flip the setting.
		assertTrue(SharePrefUtils.getBoolean("sound", true));
		tap(game, game.mMenuScene.btnSound);
		assertFalse(SharePrefUtils.getBoolean("sound", true));
		// Tile index 1 goes with sound off.
		assertEquals(1, game.mMenuScene.btnSound.getCurrentTileIndex());
		until(() -> !menuMusic(game).isPlaying());

		// A fresh menu reads the saved false: muted tile and no music, and a play screen started
		// now reports sound off too.
		MenuGame again = startMenu().get();
		assertEquals(1, again.mMenuScene.btnSound.getCurrentTileIndex());
		run(1);
		assertFalse(menuMusic(again).isPlaying());
		assertFalse(GameDriver.startPlay(0, 0).get().mManagerSound.getSound());
		tap(again, again.mMenuScene.btnSound);
		// The default false here makes sure the stored true is what is read.
		assertTrue(SharePrefUtils.getBoolean("sound", false));
		assertEquals(0, again.mMenuScene.btnSound.getCurrentTileIndex());
		until(() -> menuMusic(again).isPlaying());

		// The music setting is saved apart from the sound setting and read back on the next load.
		again.mManagerSoundMenu.setMusic(false);
		// Music off, saved apart from sound, is read by a new menu and a new play screen alike.
		assertFalse(startMenu().get().mManagerSoundMenu.getMusic());
		assertFalse(GameDriver.startPlay(0, 0).get().mManagerSound.getMusic());
	}

	@Test
	public void likeRateAndMoreOpenTheStore() {
		MenuGame game = startMenu().get();
		// Like and rate both open this app's own page.
		String details = "market://details?id=" + game.getPackageName();
		tap(game, game.mMenuScene.btnLike);
		assertEquals(details, startedUri());
		tap(game, game.mMenuScene.btnRate);
		assertEquals(details, startedUri());
		tap(game, game.mMenuScene.btnMore);
		// More opens the developer search instead of an app page.
		assertEquals("market://search?q=pub:" + Config.DEVERLOPER, startedUri());
	}

	@Test
	public void difficultyScreenShowsProgressLocksAndTheUnlockDialog() {
		// Stored progress 4 shows as 5/total, one above the stored value.
		SharePrefUtils.putInt("EASY", 4);
		MenuGame game = startMenu().get();
		ChooseLevelScene levels = game.mChooseLevelScene;
		assertEquals("5/" + Config.TOTAL_EASY, progressText(levels.btnEasy).getText().toString());
		// Child 1 of the Normal button shows the lock image while Normal is closed.
		assertEquals(levels.lockITR, ((Sprite) levels.btnNormal.getChildByIndex(1)).getTextureRegion());
		tap(game, game.mMenuScene.btnPlay);
		run(1);

		tap(game, levels.btnNormal);
		run(1);
		assertTrue(game.mDialogUnlockLevel.isShow());
		Text message = field(game.mDialogUnlockLevel, "txtUnlockLevel");
		// The count named is a quarter of Easy's total, by integer division.
		assertTrue(message.getText().toString().startsWith("You must complete " + Config.TOTAL_EASY / 4 + " levels"));
		tap(game, (Sprite) field(game.mDialogUnlockLevel, "btnOk"));
		run(1);
		assertTrue(game.mDialogUnlockLevel.isHide());

		tap(game, levels.btnEasy);
		run(1);
		// Easy is open, so tapping it brings in the level grid.
		assertEquals(MenuGame.SCENE_CHOOSEITEMLEVEL, MenuGame.STATUS_SCENE);
		assertEquals(0f, game.mChooseItemLevelScene.mRectangle_Main.getY(), 0);
		tap(game, game.mChooseItemLevelScene.btnBack);
		run(1);
		assertEquals(MenuGame.SCENE_CHOOSELEVEL, MenuGame.STATUS_SCENE);

		tap(game, levels.btnBack);
		run(1);
		assertEquals(MenuGame.SCENE_MENU, MenuGame.STATUS_SCENE);
		assertEquals(0f, game.mMenuScene.mRectangle_Main.getY(), 0);
	}

	private static Text progressText(Sprite packButton) {
		return (Text) ((Sprite) packButton.getChildByIndex(1)).getChildByIndex(0);
	}

	@Test
	public void levelGridPagesAndStartsALevel() {
		// Progress 17 makes level 18 the next to play; OPENNORMAL opens Normal so its grid can be
		// visited first.
		SharePrefUtils.putInt("EASY", 17);
		SharePrefUtils.putBoolean("OPENNORMAL", true);
		MenuGame game = startMenu().get();
		tap(game, game.mMenuScene.btnPlay);
		run(1);
		// A pack's grid that was opened and closed leaves none of its levels on view.
		tap(game, game.mChooseLevelScene.btnNormal);
		run(2);
		tap(game, game.mChooseItemLevelScene.btnBack);
		run(1);
		tap(game, game.mChooseLevelScene.btnEasy);
		run(2);
		ChooseItemLevelScene grid = game.mChooseItemLevelScene;
		RectangleItem strip = grid.mRectangleItem[0];
		// The next level to play, 18, is on the second page, which the grid turns to.
		assertEquals(-720f, strip.getX(), 0.01);
		// The page counter reads current page of 18.
		assertEquals("2 / 18", grid.mTextIndexPage.getText().toString());

		tap(game, grid.btnBackPage);
		run(1);
		assertEquals(0f, strip.getX(), 0.01);
		assertEquals("1 / 18", grid.mTextIndexPage.getText().toString());
		// The back-page button hides on the first page.
		assertFalse(grid.btnBackPage.isVisible());

		// A drag of 500 pixels to the left at the grid's height turns one 720-wide page forward.
		GameDriver.drag(game, 600, 395, 100, 395);
		assertEquals(-720f, strip.getX(), 0.01);
		assertEquals("2 / 18", grid.mTextIndexPage.getText().toString());

		// Child 1 of the strip is the second page; the last ItemUnLock among its children is taken
		// as the play item.
		Sprite page = (Sprite) strip.getChildByIndex(1);
		Sprite play = null;
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildByIndex(i) instanceof ChooseItemLevelScene.ItemUnLock) {
				play = (Sprite) page.getChildByIndex(i);
			}
		}
		tap(game, play);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PlayGame.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("typeGame", -1));
		// The intent carries pack 0 and level 17, the stored progress, and the menu finishes
		// itself.
		assertEquals(17, started.getIntExtra("level", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void backKeyWalksBackToTheExitDialog() {
		MenuGame game = startMenu().get();
		tap(game, game.mMenuScene.btnPlay);
		run(1);
		tap(game, game.mChooseLevelScene.btnEasy);
		run(1);
		game.onBackPressed();
		// Each back press steps one screen back; 1.5 seconds lets the slide finish.
		run(1.5);
		assertEquals(MenuGame.SCENE_CHOOSELEVEL, MenuGame.STATUS_SCENE);
		game.onBackPressed();
		run(1.5);
		assertEquals(MenuGame.SCENE_MENU, MenuGame.STATUS_SCENE);
		// From the menu, back opens the exit dialog instead of leaving.
		game.onBackPressed();
		run(0.1);
		DialogMoreAppViewPage exit = game.mDialogMoreAppViewPage;
		assertTrue(exit.isShowing());

		ViewPager pager = exit.findViewById(R.id.view_pager);
		int page = pager.getCurrentItem();
		// Six seconds lets the pager turn a page on its own.
		run(6);
		assertTrue(page != pager.getCurrentItem());

		press(exit.findViewById(R.id.btn_rate));
		assertEquals("market://details?id=" + game.getPackageName(), startedUri());
		press(exit.findViewById(R.id.btn_no));
		assertFalse(exit.isShowing());
		// Closed, it pages no more.
		page = pager.getCurrentItem();
		run(6);
		assertEquals(page, pager.getCurrentItem());

		game.onBackPressed();
		run(0.1);
		assertTrue(exit.isShowing());
		press(exit.findViewById(R.id.btn_yes));
		// Yes finishes the activity and closes the dialog.
		assertTrue(game.isFinishing());
		assertFalse(exit.isShowing());
	}

	@Test
	public void exitDialogPageOpensThatAppsStorePage() {
		MenuGame game = startMenu().get();
		game.onBackPressed();
		run(0.1);
		ViewPager pager = game.mDialogMoreAppViewPage.findViewById(R.id.view_pager);
		// App ids in pager order; the last entry repeats the first.
		String[] apps = { "com.new.ice.blockpuzzle", "com.gold.jx.blockpuzzle", "com.snow.ic.blockpuzzle", "com.j.world.blockpuzzle",
				"com.new.ice.blockpuzzle" };
		View shown = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page on view is the child whose left edge equals the current item times the
			// pager's width.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				shown = pager.getChildAt(i);
			}
		}
		assertNotNull(shown);
		shown.performClick();
		// Tapping that page opens the store page of its app.
		assertEquals("market://details?id=" + apps[pager.getCurrentItem()], startedUri());
	}

	/** A finger down and up in the middle of a dialog button. */
	private static void press(View button) {
		// Sent straight to the button, since the dialog is made of Android views, not engine
		// entities.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(0, 0, action, button.getWidth() / 2f, button.getHeight() / 2f, 0);
			button.dispatchTouchEvent(event);
		}
		run(0.1);
	}
}
