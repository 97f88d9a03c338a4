package com.mellefen.explorestl;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import java.nio.file.Path;

import feed.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the feed stand-in of stubs/ once and points the JVM's HTTP proxy at it, so the app's
 * requests to www.tourfeed.example reach it; and the waits that the app's threads need.
 */
public class FeedStub {
	private static FeedServer server;

	public static synchronized void start() throws Exception {
		if (server == null) {
			server = new FeedServer(0, Path.of("stubs/feed"));
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	public static Location fix(double lat, double lng) {
		Location location = new Location("network");
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	/** Waits for what a thread of the app posts to the main looper, then runs it. */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (System.currentTimeMillis() < end);
	}

	/** The activity shown in a group's window. */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public static <T extends Activity> T child(android.app.ActivityGroup group) {
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}
}
