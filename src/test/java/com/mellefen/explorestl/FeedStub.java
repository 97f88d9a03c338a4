package com.mellefen.explorestl;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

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

	/** Runs what the app's threads post to the main looper until done holds, 10 s at most. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The activity shown in a group's window. */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public static <T extends Activity> T child(android.app.ActivityGroup group) {
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}
}
