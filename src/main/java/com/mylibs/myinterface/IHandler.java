package com.mylibs.myinterface;

/**
 * Work that UtilLib runs on the main thread.
 */
public interface IHandler {
	/**
	 * This runs on the main looper, posted by handlerDoWork or handlerDelay.
	 */
	void doWork();
}
