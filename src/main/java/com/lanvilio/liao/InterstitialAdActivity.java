/*
 * Shows a screen whose single button displays an interstitial ad. onCreate builds the ad object,
 * attaches a listener that only logs each ad event, and starts loading at once. A tap shows the ad
 * once it reports being loaded; otherwise the tap asks it to load again, so a tap before loading
 * finishes just triggers another request.
 */
package com.lanvilio.liao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.baidu.appx.BDInterstitialAd;
import com.lanvilio.xu.chat.beauty.R;

public class InterstitialAdActivity extends Activity {

	private static String TAG = "AppX_Interstitial";

	/**
	 * Created once in onCreate and used afterwards by the button listener.
	 */
	private BDInterstitialAd appxInterstitialAdView;
	private Button         appxInterstitialBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interstitial);
		
		// 创建插屏对象
		appxInterstitialAdView = new BDInterstitialAd(this, "YOUR_APPX_API_KEY",
				"YOUR_APPX_SECRET_KEY");
		
		// 设置插屏监听器
		appxInterstitialAdView.setAdListener(new BDInterstitialAd.InterstitialAdListener() {

			@Override
			public void onAdvertisementViewWillStartNewIntent() {
				Log.e(TAG, "leave");
			}

			@Override
			public void onAdvertisementViewDidShow() {
				Log.e(TAG, "on show");

			}

			@Override
			public void onAdvertisementViewDidHide() {
				Log.e(TAG, "on hide");

			}

			@Override
			public void onAdvertisementViewDidClick() {
				Log.e(TAG, "on click");

			}

			@Override
			public void onAdvertisementDataDidLoadSuccess() {
				Log.e(TAG, "load success");

			}

			@Override
			public void onAdvertisementDataDidLoadFailure() {
				Log.e(TAG, "load failure");

			}
		});
		
		// 开始请求广告
		appxInterstitialAdView.loadAd();
		
		appxInterstitialBtn = (Button) this.findViewById(R.id.appx_interstitial_btn);
		appxInterstitialBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Showing depends on an earlier loadAd having completed; until then each tap logs
				// and requests again.
				if(appxInterstitialAdView.isLoaded()){
				// 展示插屏广告
				appxInterstitialAdView.showAd();
				}
				else {
					Log.i(TAG, "AppX Interstitial Ad is not ready");
					// 开始请求广告
					appxInterstitialAdView.loadAd();
				}
				
			}
		});
	}
	
	
}
