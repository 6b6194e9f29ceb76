package com.gartevia.car.unblocked.me.okbs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mylibs.SharePrefUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the game's activities as a player does: the clock advanced, touches through the render view. */
public final class GameDriver {
	/**
	 * Copied when the class loads, before any test changes them. Cloned so element changes made by
	 * a test cannot reach the saved copy.
	 */
	private static final int[] TIME = Config.TIME.clone();
	private static final int[] TOTAL_LEVEL = Config.TOTAL_LEVEL.clone();

	private GameDriver() {
	}

	/** Statics that outlive a test, set back to how a new process has them. */
	public static void resetStatics() {
		Config.isTouch = true;
		Config.PWHITEM = 100;
		// Cloned again so one test's edits do not carry into the next.
		Config.TIME = TIME.clone();
		Config.TOTAL_LEVEL = TOTAL_LEVEL.clone();
		MenuGame.STATUS_SCENE = -1;
		PlayGame.STATUS_SCENE = -1;
		ChooseLevelScene.TYPE_LEVEL = 0;
		// Points SharePrefUtils at this test's application preferences.
		SharePrefUtils.init(RuntimeEnvironment.getApplication());
	}

	/** Advances the main looper's clock. */
	public static void run(double seconds) {
		// idleFor runs every posted task that falls due within the span, e.g. 0.8 s runs tasks due
		// within 800 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Advances the clock until the condition holds, giving the loading thread real time too. */
	public static void until(BooleanSupplier condition) {
		// At most 1200 steps of 50 ms each, so up to 60 s of game clock, with 2 ms of real time
		// per step for the loading thread.
		poll(() -> run(0.05), condition, 1200, 2);
	}

	/** Waits in real time, with the clock held, for the loading thread to reach the condition. */
	public static void waitFor(BooleanSupplier condition) {
		// About 1000 x 5 ms, roughly 5 s of real time. Only tasks already due run.
		poll(() -> shadowOf(Looper.getMainLooper()).idle(), condition, 1000, 5);
	}

	/** Takes up to tries steps, each followed by a short real pause, until the condition holds. */
	private static void poll(Runnable step, BooleanSupplier condition, int tries, long sleepMillis) {
		for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
			step.run();
			try {
				Thread.sleep(sleepMillis);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Checked again after the loop, so a condition that was never met fails the test instead
		// of returning quietly.
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	public static ActivityController<MenuGame> startMenu() {
		ActivityController<MenuGame> controller = Robolectric.buildActivity(MenuGame.class).setup();
		final MenuGame game = controller.get();
		// The menu is ready once touches are on, its buttons are free, and the exit dialog exists.
		until(() -> Config.isTouch && game.mMenuScene != null && !game.mMenuScene.isClickButton && game.mDialogMoreAppViewPage != null);
		return controller;
	}

	/** PlayGame started with the intent that MenuGame starts it with, until its pieces take touches. */
	public static ActivityController<PlayGame> startPlay(int typeGame, int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGame.class);
		intent.putExtra("typeGame", typeGame);
		intent.putExtra("level", level);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityController<PlayGame> controller = Robolectric.buildActivity(PlayGame.class, intent).setup();
		final PlayGame game = controller.get();
		// A non-null timer handler means the level's countdown has started.
		until(() -> Config.isTouch && game.mDialogOutOfTime != null && field(game.mTimeProgessbar, "mTimerHandler") != null);
		return controller;
	}

	/** A touch at camera coordinates (720 x 1280), sent through the render view. */
	public static void touch(Activity activity, int action, float x, float y) {
		View view = renderView(activity);
		long now = SystemClock.uptimeMillis();
		// Scales camera units to view pixels. For example, on a 360-wide view, x 720 becomes 360.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 720f, y * view.getHeight() / 1280f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		// Gives posted work 0.8 s of clock to finish after the touch.
		run(0.8);
	}

	/** Taps the middle of a shape, wherever its parents put it. */
	public static void tap(Activity activity, RectangularShape shape) {
		float[] center = center(shape);
		tap(activity, center[0], center[1]);
	}

	public static void drag(Activity activity, float fromX, float fromY, float toX, float toY) {
		touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
		// Ten equal steps. For example, 600 to 100 moves 50 per step.
		for (int i = 1; i <= 10; i++) {
			touch(activity, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(activity, MotionEvent.ACTION_UP, toX, toY);
		run(1);
	}

	/** The middle of a shape in scene coordinates, for shapes shown at scale 1. */
	public static float[] center(RectangularShape shape) {
		float x = shape.getWidth() / 2;
		float y = shape.getHeight() / 2;
		// Adds the positions of the shape and all its parents. Scale and rotation are ignored.
		for (Entity e = shape; e != null; e = e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		return new float[] { x, y };
	}

	public static View renderView(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The render view is the first child of the FrameLayout that BaseGame.onSetContentView
		// sets.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	public static String startedUri() {
		// Each call takes the next started intent off the queue. It returns null when none is
		// left.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : String.valueOf(intent.getData());
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// Walks up through the superclasses so private fields of base classes are found. The
		// nearest class's field wins.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
