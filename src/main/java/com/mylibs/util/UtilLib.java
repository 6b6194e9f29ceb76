/*
 * Offers one lazily made shared instance whose main-looper handler carries work to the main
 * thread. doBackGround runs a job on a new thread and then posts its completion, while
 * handlerDoWork and handlerDelay post work directly. The store helpers try the market scheme first
 * and fall back to a web address; the rest give random numbers, a network check, toasts and scaled
 * bitmaps.
 */
package com.mylibs.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mylibs.myinterface.IDoBackGround;
import com.mylibs.myinterface.IHandler;

import java.util.Random;

/**
 * Threads, store pages and other helpers shared by the game's screens.
 */
public class UtilLib {
	private static UtilLib instance;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Random mRandom = new Random();

	public static synchronized UtilLib getInstance() {
		if (instance == null) {
			instance = new UtilLib();
		}
		return instance;
	}

	/**
	 * Runs onDoBackGround off the main thread, then onCompleted on the main thread.
	 */
	public void doBackGround(final IDoBackGround mIDoBackGround) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The job always gets false for isCancelled, and onCompleted is posted only after
				// it returns; if it throws, onCompleted never runs.
				mIDoBackGround.onDoBackGround(false);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mIDoBackGround.onCompleted();
					}
				});
			}
		}).start();
	}

	public void handlerDoWork(final IHandler mIHandler) {
		// A zero delay still posts, so the work runs on a later pass of the main loop, never
		// inside this call.
		handlerDelay(mIHandler, 0);
	}

	public void handlerDelay(final IHandler mIHandler, long delayMillis) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mIHandler.doWork();
			}
		}, delayMillis);
	}

	/**
	 * A random number from min to max, both included.
	 */
	public int getRandomIndex(int min, int max) {
		// The +1 makes max reachable: min 1 and max 3 give nextInt(3), 0 to 2, so 1 to 3; max
		// below min makes nextInt throw.
		return min + mRandom.nextInt(max - min + 1);
	}

	public boolean haveNetworkConnection(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	public void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the store's page of the app.
	 */
	public void showDetailApp(Context context, String packageName) {
		openStore(context, "market://details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
	}

	/**
	 * Opens the store's list of the developer's apps.
	 */
	public void nextMyListAppOnGooglePlay(Context context, String developer) {
		openStore(context, "market://search?q=pub:" + developer, "https://play.google.com/store/apps/developer?id=" + developer);
	}

	private void openStore(Context context, String marketUri, String webUri) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
		}
	}

	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		// Height comes before width in this signature, while createScaledBitmap takes width first.
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}
}
