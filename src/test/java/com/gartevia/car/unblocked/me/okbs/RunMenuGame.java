package com.gartevia.car.unblocked.me.okbs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as its launcher does: MenuGame under Robolectric, its clock advanced until the
 * loading screen has closed and the menu takes touches. Run with mvn -B test -Dtest=RunMenuGame.
 */
@RunWith(RobolectricTestRunner.class)
public class RunMenuGame {
	@Test
	public void start() throws InterruptedException {
		ShadowLog.stream = System.out;
		MenuGame game = Robolectric.buildActivity(MenuGame.class).create().start().resume().visible().get();
		for (int i = 0; i < 600 && !(Config.isTouch && game.mMenuScene != null && !game.mMenuScene.isClickButton); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
		String[] screens = { "?", "menu", "difficulty", "level grid" };
		System.out.println(Config.isTouch ? "MenuGame is up: the " + screens[MenuGame.STATUS_SCENE] + " screen takes touches"
				: "MenuGame did not finish loading");
	}
}
