/*
 * Supplies, under Robolectric, what a device would supply. locate() grants both location
 * permissions, sets the last GPS fix and primes HostGeocoder's answer. start() builds
 * USMuseumActivity, polls until its dbmylist field is filled, then runs the address service the
 * app queued. The tests call locate() before building the activity, and call runServices() again
 * after each new fix so that queued service intents become text on the screen.
 */
package foyer.com.museum;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part that Robolectric doesn't do by itself, for the tests and the Launcher: the
 * location permission, the device's location and the Geocoder's answer for it, running the service
 * that the app starts, and letting the main thread run until the download has arrived.
 */
final class Host {
	/** The point that the data server stand-in's distances are measured from. */
	static final double LAT = 40.0, LON = -75.0;

	private Host() {
	}

	/**
	 * Sets both the wall-clock time and the elapsed-realtime time, so the fix is current by either
	 * clock.
	 */
	static Location fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Makes (lat, lon) the device's last fix, found by the Geocoder at the given address lines. */
	static void locate(double lat, double lon, String... addressLines) {
		// Permissions, the last fix and the Geocoder answer are all set before the activity
		// exists, so its first lookup already finds them.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lon));
		HostGeocoder.answer(addressLines);
	}

	/** Starts the app as the launcher does, then runs it until its download and address are in. */
	static ActivityController<USMuseumActivity> start() throws InterruptedException {
		ActivityController<USMuseumActivity> controller = Robolectric.buildActivity(USMuseumActivity.class).setup();
		awaitDownload(controller.get());
		runServices();
		return controller;
	}

	/** Runs each service that the app has started, as the host would, and delivers its results. */
	static void runServices() {
		// Idles first so that work the activity posted to the main looper runs, and can start its
		// services, before the queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Takes started services one at a time until none is left. Each one is created, handles
		// its intent and is destroyed synchronously, so a service started during handling is
		// picked up by the same loop.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			Robolectric.buildIntentService(FetchAddressIntentService.class, intent).create().handleIntent().destroy();
		}
		// Idles again so whatever the services posted back to the main thread is delivered before
		// the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread run until the download thread's message has been handled. */
	static void awaitDownload(USMuseumActivity activity) throws InterruptedException {
		// The download arrives from another thread while the main looper stays paused, so this
		// sleeps 20 ms and idles the looper until dbmylist is set. It gives up on the 1500th
		// round, about 30 seconds in.
		for (int i = 0; activity.dbmylist == null; i++) {
			if (i == 1500) {
				throw new AssertionError("the download did not arrive");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
