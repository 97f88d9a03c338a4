/*
 * Runs SplashScreen with LocationManager set up through shadows, polls for the activity its thread
 * starts, and passes that intent to maintabs to follow the fix and the gps flag. In one test the
 * network provider is on and has a last known fix. In the other it is off, so the splash shows a
 * toast and sets gps, and maintabs opens the location settings.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app from its launcher: the splash, then maintabs with its category menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Waits up to 8 s for the screen that the splash's thread starts. */
	private static Intent nextScreen(SplashScreen splash) throws InterruptedException {
		// Checks every 100 ms, 80 times, and returns null if nothing has started within 8 s.
		Intent next = null;
		for (int i = 0; i < 80 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void splashTakesTheLocationAndOpensMaintabsAfterFiveSeconds() throws Exception {
		FeedStub.start();
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		Location fix = FeedStub.fix(38.6247, -90.1848);
		// Both providers get the same fix and the network provider is enabled, so the splash reads
		// the fix and registers exactly one update listener.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The title has no id; it is the first child of the layout's root view.
		TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("Explore St. Louis", title.getText().toString());
		assertEquals(38.6247, SplashScreen.location.getLatitude(), 1e-9);
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
		// Nothing has started yet, because the splash's thread starts maintabs only after a wait.
		assertNull(shadowOf(splash).peekNextStartedActivity());

		Intent next = nextScreen(splash);
		assertEquals(maintabs.class.getName(), next.getComponent().getClassName());
		assertEquals(-90.1848, ((Location) next.getParcelableExtra("loc")).getLongitude(), 1e-9);
		// The default of true makes this fail if the extra is missing, not only if it is true.
		assertFalse(next.getBooleanExtra("gps", true));
		assertTrue(splash.isFinishing());

		maintabs tabs = Robolectric.buildActivity(maintabs.class, next).setup().get();
		// With gps false, maintabs starts nothing itself.
		assertNull(shadowOf((Activity) tabs).getNextStartedActivity());
		mainmenu menu = FeedStub.child(FeedStub.<TabGroup1Activity>child(tabs));
		// The menu's feed URLs end with the fix that the splash stored.
		assertTrue(((options) ((android.widget.ListView) menu.findViewById(R.id.ListViewOptions))
				.getAdapter().getItem(0)).getxml().endsWith("cat=see&lat=38.6247&long=-90.1848"));
	}

	@Test
	public void withTheNetworkProviderOffItSaysSoAndTabsOpenTheLocationSettingsFirst() throws Exception {
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		// With the provider off, the toast shows after the looper idles, and gps is true. The
		// default of false guards against a missing extra.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GPS not enabled \n Location set to the arch", ShadowToast.getTextOfLatestToast());
		Intent next = nextScreen(splash);
		assertTrue(next.getBooleanExtra("gps", false));

		maintabs tabs = Robolectric.buildActivity(maintabs.class, next).setup().get();
		// maintabs opens the location settings but still builds both tabs.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf((Activity) tabs).getNextStartedActivity().getAction());
		assertEquals(2, tabs.getTabWidget().getTabCount());
	}
}
