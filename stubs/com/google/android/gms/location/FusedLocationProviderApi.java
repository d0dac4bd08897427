// Stand-in for Google Play services' fused location provider. It hands on to the device's
// LocationManager: the last known GPS fix, and GPS updates delivered on the main thread. Like the
// real provider, it refuses an update request from a client that is not connected.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
	// One registration a listener, as in the real provider: a repeated request replaces it.
	private final Map<LocationListener, android.location.LocationListener> forwards = new HashMap<>();

	public Location getLastLocation(GoogleApiClient client) {
		return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Returns nothing in this stub, whereas the real method returns a PendingResult for the
	 * request.
	 */
	public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
			final LocationListener listener) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		android.location.LocationListener forward = forwards.get(listener);
		if (forward == null) {
			forward = listener::onLocationChanged;
			forwards.put(listener, forward);
		}
		manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, forward,
				Looper.getMainLooper());
	}

	private static LocationManager manager(GoogleApiClient client) {
		return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
	}
}
