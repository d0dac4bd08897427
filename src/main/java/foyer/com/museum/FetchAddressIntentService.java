/*
 * Turns a Location into a single-line street address on the IntentService worker thread. The
 * caller supplies a ResultReceiver and a Location as extras. The service reverse-geocodes with
 * US-English results and replies through the receiver: SUCCESS_RESULT with the joined address
 * lines of the first match, or FAILURE_RESULT with a localized error text. Without a receiver it
 * only logs and stops, because there is nowhere to reply.
 */
package foyer.com.museum;

import android.app.IntentService;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {
    protected ResultReceiver mReceiver;
    private static final String TAG = "fetch-address-intent-service";

    public FetchAddressIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage = "";
        // Kept in a field because deliverResultToReceiver reads it; every reply below is sent only
        // after this null check.
        mReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        if (mReceiver == null){
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        Location location = intent.getParcelableExtra(Constants.LOCATION_DATA_EXTRA);

        if (location == null){
            errorMessage = getString(R.string.no_location_data_provided);
            Log.wtf(TAG, errorMessage);
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage);
            return;
        }

        // Locale.US fixes the language and format of the returned address lines, whatever the
        // device setting is.
        Geocoder geocoder = new Geocoder(this, Locale.US);

        // Address found using the Geocoder.
        List<android.location.Address> addresses = null;

        try{
            // This blocking lookup is acceptable because onHandleIntent runs off the main thread.
            // It asks for up to five matches, but only the first is used.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    // geocoder that returns a maximum of 5 Addresses.
                    5
            );
        } catch (IOException ioException){
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available);
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e(TAG, errorMessage + ". " + "Latitude = " + location.getLatitude() +
                    ", Longitude = " + location.getLongitude(), illegalArgumentException);
        }

        // An empty message means no exception was caught and the geocoder simply found nothing.
        // Otherwise the I/O or argument error text set above is sent unchanged.
        if (addresses == null || addresses.size() == 0){
            if (errorMessage.isEmpty()){
                errorMessage = getString(R.string.no_address_found);
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage);
        } else {
            android.location.Address address = addresses.get(0);

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            StringBuilder strbuf = new StringBuilder();
            // getAddressLine returns null past the last index, which ends the loop. Each line is
            // followed by a space, so the lines "1 Elm St" and "Springfield" give "1 Elm St
            // Springfield ".
            for (int j = 0;;j++){
                String buf = address.getAddressLine(j);
                if(buf == null){
                    break;
                }
                Log.i(TAG, "loop no." + j);
                strbuf.append(buf + " ");
            }
            String address_ = strbuf.toString();
            Log.i(TAG, getString(R.string.address_found));
            deliverResultToReceiver(Constants.SUCCESS_RESULT, address_);
        }
    }

    /**
     * The message always goes under RESULT_DATA_KEY, whether it is an address or an error; only
     * resultCode tells them apart.
     */
    private void deliverResultToReceiver(int resultCode, String message){
        Bundle bundle = new Bundle();
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        mReceiver.send(resultCode, bundle);
    }

}
