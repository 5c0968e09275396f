/*
 * Checks InterstitialAdActivity's ad button against the stub ad. The ad is loaded on creation, and
 * each click either shows the loaded ad or logs that none is ready and loads again.
 */
package com.lanvilio.liao;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.lanvilio.xu.chat.beauty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdActivityTest {

	@Test
	public void buttonShowsTheLoadedAdElseLoadsAgain() {
		InterstitialAdActivity activity = Robolectric.buildActivity(InterstitialAdActivity.class).setup().get();
		assertEquals(List.of("load success"), MainActivityTest.adLog());
		Button button = activity.findViewById(R.id.appx_interstitial_btn);
		button.performClick();
		// The first click used the ad up, so this one logs not ready and reloads; the third click
		// shows the reloaded ad.
		button.performClick();
		button.performClick();
		assertEquals(List.of("load success", "on show", "AppX Interstitial Ad is not ready", "load success",
				"on show"), MainActivityTest.adLog());
	}
}
