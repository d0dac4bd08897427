// Stand-in for Google Play services' LocationRequest. The device's GPS provider serves every
// request, so only the interval is handed on.
package com.google.android.gms.location;

public class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	long interval;

	/**
	 * Takes a negative interval, which the real class rejects.
	 */
	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	public LocationRequest setPriority(int priority) {
		return this;
	}
}
