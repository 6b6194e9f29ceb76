// Stand-in for the ad service (banner and interstitial ads), which is not rebuilt: no ad is ever
// loaded or shown, so the game takes the paths it has for no ad.
package com.mylibs;

import android.app.Activity;
import android.view.ViewGroup;

public class AdmobAds {
	public interface MyInterstitialAdListener {
		void onAdOpened();

		void onAdLoaded();

		void onAdLeftApplication();

		void onAdFailedToLoad();

		void onAdClosed();
	}

	/** The interstitial ad, which is never loaded. */
	public static class InterstitialAd {
		public boolean isLoaded() {
			return false;
		}
	}

	private static AdmobAds instance;
	public final InterstitialAd mInterstitialAd = new InterstitialAd();

	public static synchronized AdmobAds getInstance() {
		if (instance == null) {
			instance = new AdmobAds();
		}
		return instance;
	}

	public void iniInterstitialAd(Activity activity, String adUnitId) {
	}

	public void addAdView_For_LayoutView(Activity activity, ViewGroup layout, String adUnitId, boolean isBottom) {
	}

	public void showInterstitialAd() {
	}

	public void showInterstitialAd(MyInterstitialAdListener listener) {
	}
}
