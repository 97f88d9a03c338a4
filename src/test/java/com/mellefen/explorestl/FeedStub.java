package com.mellefen.explorestl;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import feed.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the feed stand-in of stubs/ once and points the JVM's HTTP proxy at it, so the app's
 * requests to www.tourfeed.example reach it, failing those made on the main thread as Android
 * does; and the waits that the app's threads need.
 */
public class FeedStub {
	private static FeedServer server;

	public static synchronized void start() throws Exception {
		if (server == null) {
			server = new FeedServer(0, Path.of("stubs/feed"));
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
			ResponseCache.setDefault(new ResponseCache() {
				public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
					if (uri.getHost().equals("www.tourfeed.example") && Looper.getMainLooper().isCurrentThread())
						throw new AssertionError("network on the main thread: " + uri);
					return null;
				}

				public CacheRequest put(URI uri, URLConnection connection) {
					return null;
				}
			});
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
