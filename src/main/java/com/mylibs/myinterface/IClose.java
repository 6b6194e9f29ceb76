package com.mylibs.myinterface;

/**
 * Called when something has closed or finished.
 */
public interface IClose {
	/**
	 * Takes no arguments and returns nothing to the caller.
	 */
	void onClose();
}
