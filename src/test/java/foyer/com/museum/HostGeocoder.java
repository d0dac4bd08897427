/*
 * A Robolectric shadow for Geocoder. Its two static fields are shared by every Geocoder instance
 * and every test: answer() sets the returned address and clears any failure, and fail() sets an
 * IOException. getFromLocation checks the coordinate range first, then the failure, and only then
 * returns the answer.
 */
package foyer.com.museum;

import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's Geocoder, which the host provides: it answers what a test or the Launcher sets, and
 * fails as a device's does on coordinates out of range or when its service is down.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
	/**
	 * Empty by default, so a lookup before answer() finds nothing. Because it is static, it
	 * outlives a single test until answer() replaces it.
	 */
	private static List<android.location.Address> answer = new ArrayList<>();
	private static IOException failure;

	/** The address lines that the next lookups find; none makes them find nothing. */
	static void answer(String... lines) {
		answer = new ArrayList<>();
		failure = null;
		// With no lines nothing is added, so getFromLocation returns an empty list, which the app
		// shows as no address found.
		if (lines.length > 0) {
			android.location.Address address = new android.location.Address(Locale.US);
			for (int i = 0; i < lines.length; i++) {
				address.setAddressLine(i, lines[i]);
			}
			answer.add(address);
		}
	}

	static void fail(IOException e) {
		failure = e;
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<android.location.Address> getFromLocation(double latitude, double longitude, int maxResults)
			throws IOException {
		// Checked before the failure, so a latitude of 91.0 throws IllegalArgumentException even
		// after fail(). maxResults is never looked at.
		if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			throw new IllegalArgumentException("latitude or longitude out of range");
		}
		if (failure != null) {
			throw failure;
		}
		return answer;
	}
}
