package com.baselib.myconfig;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Screen settings that a game sets in iniConfigScreen() before BaseGame makes its engine.
 */
public class ConfigScreen {
	/**
	 * Defaults are a 720 x 1280 fixed-portrait camera. They apply unless iniConfigScreen changes
	 * them.
	 */
	public static int SCREENWIDTH = 720;
	public static int SCREENHEIGHT = 1280;
	public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
	/**
	 * May be null: BaseGame then keeps the ratio of SCREENWIDTH to SCREENHEIGHT.
	 */
	public static RatioResolutionPolicy mRatioResolutionPolicy;
}
