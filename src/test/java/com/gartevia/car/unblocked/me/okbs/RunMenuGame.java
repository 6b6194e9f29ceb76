package com.gartevia.car.unblocked.me.okbs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as its launcher does: MenuGame under Robolectric, its clock advanced until the
 * loading screen has closed and the menu takes touches. Run with mvn -B test -Dtest=RunMenuGame.
 */
@RunWith(RobolectricTestRunner.class)
public class RunMenuGame {
	@Test
	public void start() {
		// Android log output is printed to the console.
		ShadowLog.stream = System.out;
		GameDriver.startMenu();
		// The names are indexed by STATUS_SCENE; index 0 has no screen name here.
		String[] screens = { "?", "menu", "difficulty", "level grid" };
		System.out.println("MenuGame is up: the " + screens[MenuGame.STATUS_SCENE] + " screen takes touches");
	}
}
