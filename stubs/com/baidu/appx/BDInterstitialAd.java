/*
 * Stand-in for the ad SDK's interstitial ad, which no registry serves. It fetches no ad: loadAd
 * makes one ready at once, and showAd shows it as a short toast and uses it up.
 */
package com.baidu.appx;

import android.app.Activity;
import android.widget.Toast;

/**
 * Both keys are ignored, and loadAd calls the listener with no null check, so setAdListener must
 * come first.
 */
public class BDInterstitialAd {

	private final Activity activity;
	private InterstitialAdListener listener;
	private boolean loaded;

	public BDInterstitialAd(Activity activity, String apiKey, String secretKey) {
		this.activity = activity;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = true;
		listener.onAdvertisementDataDidLoadSuccess();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void showAd() {
		if (loaded) {
			loaded = false;
			Toast.makeText(activity, "广告", Toast.LENGTH_SHORT).show();
			listener.onAdvertisementViewDidShow();
		}
	}

	public interface InterstitialAdListener {
		void onAdvertisementViewWillStartNewIntent();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewDidHide();

		void onAdvertisementViewDidClick();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementDataDidLoadFailure();
	}
}
