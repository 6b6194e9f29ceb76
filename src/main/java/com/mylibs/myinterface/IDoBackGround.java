package com.mylibs.myinterface;

/**
 * Work that UtilLib.doBackGround runs off the main thread, then completes on the main thread.
 */
public interface IDoBackGround {
	/**
	 * UtilLib.doBackGround always passes false for isCancelled.
	 */
	void onDoBackGround(boolean isCancelled);

	/**
	 * This runs on the main thread, after onDoBackGround has returned.
	 */
	void onCompleted();
}
