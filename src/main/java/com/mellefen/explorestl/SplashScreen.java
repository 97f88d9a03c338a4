/*
 * Shows a splash layout for about five seconds while it gets a location, then finishes and opens
 * maintabs with the extras "loc" and "gps". The location starts as the last known fix of the best
 * provider and is replaced by network updates. It is kept in a static field that later screens
 * read. onPause stops the updates.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

public class SplashScreen extends Activity  {
	/**
	 * Shared with mainmenu and RssItemDisplayer. It stays null when no fix is known, and those
	 * screens then fall back to the arch.
	 */
	public static Location location;
	public LocationManager locationManager;
	public boolean gpsDisabled = false;
	String provider;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAltitudeRequired(false);
		// With enabledOnly set to false, the chosen provider may be one that is turned off.
		provider = locationManager.getBestProvider(criteria, false);
		location = locationManager.getLastKnownLocation(provider);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 100, locationListener);
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				// Fifty sleeps of 100 ms make 5000 ms. An interrupt ends the wait early, but the
				// finally block still starts the next screen, unless back has closed the splash.
				int waited = 0;
				try {
					// Splash screen pause time
					while (waited < 5000) {
						sleep(100);
						waited +=100;
					}
				}
				catch (InterruptedException e) {
				}
				finally {
					if (!isFinishing()) {
						finish();
						Intent i = new Intent();
						i.putExtra("loc", location);
						i.putExtra("gps", gpsDisabled);
						i.setClassName("com.mellefen.explorestl", "com.mellefen.explorestl.maintabs");
						startActivity(i);
					}
				}
			}
		};
		splashThread.start();
	}

	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location newLocation) {
			updateWithNewLocation(newLocation);
		}

		private void updateWithNewLocation(Location newLocation) {

			location = newLocation;
		}

		@Override
		public void onProviderDisabled(String provider) {
			Context context = getApplicationContext();
			CharSequence text = "GPS not enabled \n Location set to the arch";

			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
			// Reaches maintabs only if the provider is disabled before the wait ends, because the
			// extra is read when the intent is built.
			gpsDisabled = true;

		}
		@Override
		public void onProviderEnabled(String provider) {
		}
		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {

		}};

		@Override
		protected void onPause() {
			locationManager.removeUpdates(locationListener);
			super.onPause();
		}
}
