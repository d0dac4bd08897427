package foyer.com.museum;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The class takes location fixes from Google Play services, reverse-geocodes them through
 * FetchAddressIntentService, downloads two zip archives on a background thread and hands the
 * results to the list, search and photo screens.
 */
@SuppressWarnings({ "deprecation", "unused" })
public class USMuseumActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, RadioGroup.OnCheckedChangeListener, LocationListener {

	protected static final String TAG = "main-activity";

	private static String TABLE_NAME = "museumUS";
	// The order matters: refreshMylistUrls reads these columns by index, 0 as name through 5 as
	// url3.
	private static final String[] COLMYLIST = { "name", "lat", "lon", "url1",
			"url2", "url3" }; // "name", "lat", "lon", "url1", "url2", "url3"

	private static String TABLE_NAME2 = "museum";
	// Same index order as COLMYLIST, with title in place of name, so both cursors share the
	// positions 0 to 5.
	private static final String[] COLPARENT = { "title", "lat", "lon", "url1",
			"url2", "url3" }; // "title", "lat", "lon", "url1", "url2", "url3"

	/**
	 * Keys for storing activity state in the Bundle.
	 */
	protected final static String LOCATION_KEY = "location-key";
	protected final static String LOCATION_ADDRESS_KEY = "location-address";
	protected final static String LAST_UPDATED_TIME_STRING_KEY = "last-updated-time-string-key";
	protected final static String REQUESTING_LOCATION_UPDATES_KEY = "requesting-location-updates-key";
	/**
	 * The desired interval for location updates. Inexact. Updates may be more
	 * or less frequent.
	 */
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000; // 10
																		// seconds

	/**
	 * The fastest rate for active location updates. Updates will never be more
	 * frequent than this value.
	 */
	public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2; // 5
	// seconds

	/**
	 * Provides the entry point to Google Play services.
	 */
	protected GoogleApiClient mGoogleApiClient;
	protected Location mLastLocation;
	SQLiteDatabase dbmylist;
	private Cursor mylistCursor = null;
	ArrayList<String> museumNames = new ArrayList<>();
	private SQLiteDatabase dbparent = null;
	private Cursor parentCursor = null;
	String _lat = null;
	String _lon = null;
	RadioButton one = null;
	RadioButton two = null;
	RadioButton three = null;
	String message = null;
	String distance1, distance2, distance3;
	String selecteddistance = null;
	/**
	 * Stores parameters for requests to the FusedLocationProviderApi.
	 */
	protected LocationRequest mLocationRequest;
	/**
	 * Represents a geographical location.
	 */
	protected Location mCurrentLocation;
	/**
	 * Tracks the status of the location updates request.
	 */
	protected Boolean mRequestingLocationUpdates;
	/**
	 * Time when the location was updated represented as a String.
	 */
	protected String mLastUpdateTime;
	private AddressResultReceiver mResultReceiver;

	/**
	 * Tracks whether an address has been requested. Becomes false when the
	 * address (or an error message) is delivered.
	 */
	protected boolean mAddressRequested;
	protected boolean mUpdated;

	/**
	 * The formatted location address.
	 */
	protected String mAddressOutput;

	Button btn, btn2, btn3, btn4, btn5;
	TextView display;
	ProgressBar mProgressBar;
	TextView location, selection, head;
	ImageButton image;
	String zipname = null;
	String XMLFILE, XMLFILE2;
	RadioGroup distanceGroup;
	int radius;
	AdView adView;
	boolean isMile = true;// default setting. display in mile
	{
		tag = "ReverseGeocode";
	}
	final String tag;
	Bitmap stored = null, displayed = null;
	ProgressDialog dialog;
	boolean isOlderThanHoney = false;
	private final NotFailGCHandler handler = new NotFailGCHandler(this);
	private static final SparseArray<String> MESSAGES = new SparseArray<>();
	static {
		MESSAGES.put(R.id.manual_en, "read me!");
	}
	// Holds the activity only through a WeakReference, so a queued message does not keep a
	// finished activity alive. If the activity is already gone, the message is dropped.
	private static class NotFailGCHandler extends Handler {
		private final WeakReference<USMuseumActivity> mActivity;

		NotFailGCHandler(USMuseumActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			USMuseumActivity activity = mActivity.get();
			if (activity != null) {
				activity.refreshMylistUrls();
			}
		}
	}

	// Runs on the main thread once the download thread posts its message. It copies url1, url2 and
	// url3 from the museum table into the museumUS table for every name found in both.
	private void refreshMylistUrls() {
		handler.obtainMessage();
		mAddressRequested = false;
		updateUIWidgets();
		dbmylist = new DBHelper(this).getReadableDatabase();
		mylistCursor = dbmylist.query(TABLE_NAME, COLMYLIST, null, null, null,
				null, null);
		DatabaseHelper myDbHelper = new DatabaseHelper(this);
		Log.i(tag, "check sqlite OK1: ");
		myDbHelper.getReadableDatabase();
		Log.i(tag, "check sqlite OK11: ");
		// An IOException from preparing the bundled database becomes an Error, which ends the app
		// rather than continuing without the parent table.
		try {
			myDbHelper.createDataBase();
			dbparent = myDbHelper.openDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		} catch (SQLException sqle) {
			throw sqle;
		}
		Log.i(tag, "check sqlite OK12: ");
		// check if url1/2/3 is updated or not
		if (mylistCursor.getCount() > 0) {
			Log.i(tag, "check sqlite OK2: ");
			for (int i = 0; i < mylistCursor.getCount(); i++) {
				// name, lat, lon, url1, url2, url3
				mylistCursor.moveToPosition(i);
				String Mylist_name = mylistCursor.getString(0).trim();
				Log.i(tag, "check sqlite OK2_1: " + Mylist_name);
				// Latitude and longitude are read only for logging; only the urls are compared.
				String Mylist_lat = mylistCursor.getString(1).trim();
				Log.i(tag, "check sqlite OK2_2: " + Mylist_lat);
				String Mylist_lon = mylistCursor.getString(2).trim();
				Log.i(tag, "check sqlite OK2_3: " + Mylist_lon);
				String Mylist_url1 = mylistCursor.getString(3).trim();
				String Mylist_url2 = mylistCursor.getString(4).trim();
				String Mylist_url3 = mylistCursor.getString(5).trim();
				// select title, lat, lon, url1, url2, url3 from museum where
				// title=?
				String[] selectionArgs = { Mylist_name };
				// There is one query per museumUS row, so the cost grows with the size of that
				// table.
				parentCursor = dbparent.query(TABLE_NAME2, COLPARENT,
						"title=?", selectionArgs, null, null, null);
				Log.i(tag, "check sqlite OK3 parentCursor.getCount(): "
						+ parentCursor.getCount());
				if (parentCursor.getCount() > 0) {
					for (int j = 0; j < parentCursor.getCount(); j++) {
						parentCursor.moveToPosition(j);
						String Parent_name = parentCursor.getString(0);// title
						String Parent_url1 = parentCursor.getString(3).trim();
						String Parent_url2 = parentCursor.getString(4).trim();
						String Parent_url3 = parentCursor.getString(5).trim();
						// Mylist side should be updated by parent side
						String[] whereArgs = { Parent_name };
						boolean result = Parent_name.equals(Mylist_name);
						// One ContentValues is shared by all three checks on a row. A later update
						// therefore rewrites any url column already put into it, with the same
						// value.
						ContentValues values = new ContentValues();
						if (result) {
							Log.i(tag, "check sqlite OK3: ");
							if (!(Parent_url1.equals(Mylist_url1))) {
								values.put("url1", Parent_url1);
								dbmylist.update(TABLE_NAME, values, "name=?",whereArgs);
							}
							if (!(Parent_url2.equals(Mylist_url2))) {
								values.put("url2", Parent_url2);
								dbmylist.update(TABLE_NAME, values, "name=?",whereArgs);
							}
							if (!(Parent_url3.equals(Mylist_url3))) {
								values.put("url3", Parent_url3);
								dbmylist.update(TABLE_NAME, values, "name=?",whereArgs);
							}
						}
					}
				}
				parentCursor.close();
			} // mylist
		} // mylist
		mylistCursor.close();
		// The cursors and all three handles are closed on every normal return. An exception above
		// leaves them open.
		dbmylist.close();
		myDbHelper.close();
		dbparent.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The unit choice persists in the private preference file ISMILEFILE under ISMILE and
		// defaults to miles.
		SharedPreferences pref = getSharedPreferences("ISMILEFILE", MODE_PRIVATE);
		isMile = pref.getBoolean("ISMILE", true);

		Log.i(TAG, "Main isMile: " + isMile);

		Toolbar myToolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);

		mProgressBar = findViewById(R.id.progress_bar);
		mRequestingLocationUpdates = false;
		mLastUpdateTime = "";

		// Create an instance of AddressResultReceiver.
		// This will be used by the [FetchAddressIntentService] to deliver
		// the result of a reverse geocoding request.
		mResultReceiver = new AddressResultReceiver(new Handler());

		mAddressRequested = false;
		mAddressOutput = "";

		// Update for savedInstanceState. After configuration change, store
		// information
		updateValuesFromBundle(savedInstanceState);
		buildGoogleApiClient();

		display = findViewById(R.id.instruction);
		btn = findViewById(R.id.showlist);
		btn2 = findViewById(R.id.searching);
		btn4 = findViewById(R.id.update);
		btn3 = findViewById(R.id.exit);
		btn5 = findViewById(R.id.mylist);
		selection = findViewById(R.id.selection);
		head = findViewById(R.id.header);
		location = findViewById(R.id.location);
		location.setText("Getting your location.......");
		display = findViewById(R.id.instruction);
		display.getText();
		image = findViewById(R.id.image);
		distanceGroup = findViewById(R.id.distance);
		distanceGroup.setOnCheckedChangeListener(this);
		one = findViewById(R.id.distance5);
		two = findViewById(R.id.distance20);
		three = findViewById(R.id.distance50);

		// The radio buttons must be looked up before this point, because showMile and showMeter
		// write their labels.
		if (isMile){
			showMile();
		}else{
			showMeter();
		}

		double displayWidth = 0.0;
		double displayHeight = 0.0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Configuration config = getResources().getConfiguration();
		int orientation = config.orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
		// dm.widthPixels / 2 is integer division. For example, 1081 px gives a width of 540 and a
		// height of 540 / 4 * 3 = 405, a 4:3 box.
		double width = dm.widthPixels / 2;
		double height = width / 4 * 3;
		displayWidth = width;
		displayHeight = height;
		} else {
		// In landscape the height is half the screen and the width is about 4:3 of it. For
		// example, 1080 px gives a height of 540 and a width of 718.2.
		double height = dm.heightPixels / 2;
		double width = height * 1.33;
		displayWidth = width;
		displayHeight = height;
	}

		// default photo

		ShowDrawable sd = new ShowDrawable();
		// height, width
		sd.ShowPicture(USMuseumActivity.this, image, displayHeight, displayWidth);

		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// need zip and xmlfile2
				Intent intent = new Intent(USMuseumActivity.this,ShowPhoto.class);
				// Fields are joined with a backtick in this order. Until the download thread sets
				// them, zipname and XMLFILE2 are null and appear as the text "null".
				String data = zipname + "`" + XMLFILE2;
				intent.putExtra("MUSEINFO", data);
				startActivity(intent);
			}
		});

		btn = findViewById(R.id.showlist);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// need distance, lat, long, XMLFILE, isMile
				if (selecteddistance != null) {
					Intent intent = new Intent(USMuseumActivity.this, MuseumList.class);
					String data = selecteddistance + "`" + _lat + "`" + _lon + "`" + XMLFILE;
					intent.putExtra("GEOINFO", data);
					intent.putExtra("ISMILE", isMile);
					String data2 = zipname + "`" + XMLFILE2;
					intent.putExtra("MUSEINFO", data2);
					startActivity(intent);
				} else {
					selection.setText("Select the distance first.");
				}
			}
		});

		btn2 = findViewById(R.id.searching);
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// need XMLFILE
				Intent intent = new Intent(USMuseumActivity.this, Search.class);
				String data2 = _lat + "`" + _lon + "`" + XMLFILE;
				intent.putExtra("LATLON", data2);
				intent.putExtra("ISMILE", isMile);
				String data3 = zipname + "`" + XMLFILE2;
				intent.putExtra("MUSEINFO", data3);
				startActivity(intent);

			}
		});

		btn4 = findViewById(R.id.update);
		btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				location.setText("");
				if (mGoogleApiClient.isConnected()) {
					startLocationUpdates();
					// mUpdated is set by onLocationChanged. If a fix has arrived since the last
					// press, it is shown and the flag is consumed. Otherwise the progress bar
					// stays up until the next fix.
					if (mUpdated) {
						head.setText("You are now at:");
						updateUI();
						updateUIWidgets();
						mUpdated = false;
					} else {
						mProgressBar.setVisibility(View.VISIBLE);
						location.setText("          Updating.....");
					}
				} else {
					// Updates can be requested only once connected, so onConnected starts them.
					mRequestingLocationUpdates = true;
					mGoogleApiClient.connect();
					if (mUpdated) {
						updateUI();
						updateUIWidgets();
						mUpdated = false;
					} else {
						mProgressBar.setVisibility(View.VISIBLE);
						location.setText("          Updating.....");
					}
				}
			}
		});

		btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(USMuseumActivity.this, Mylist.class);
				String data2 = _lat + "`" + _lon;
				intent.putExtra("LATLON", data2);
				intent.putExtra("ISMILE", isMile);
				String data3 = zipname + "`" + XMLFILE2;
				intent.putExtra("MUSEINFO", data3);
				startActivity(intent);
			}
		});

		btn3 = findViewById(R.id.exit);
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The unit choice is saved before finishing. onDestroy saves it again.
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("ISMILE", isMile);
				editor.commit();
				finish();
			}
		});
	}// onCreate

	@Override
	protected void onResume() {
		super.onResume();
		// Updates are restarted only when the client is connected and updates were requested.
		// Otherwise onConnected starts them after connecting.
		if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
			startLocationUpdates();
		}

	}

	/**
	 * Sets up the location request: interval, fastest interval and priority.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		// Desired interval for active location updates. Inexact.
		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
		// Fastest rate for active location updates.
		mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Update the progress bar and the update button.
	 */
	private void updateUIWidgets() {

		// The progress bar stays visible and the update button stays disabled while an address or
		// location updates are pending.
		if (mAddressRequested ) {
				mProgressBar.setVisibility(ProgressBar.VISIBLE);
				btn4.setEnabled(false);
		} else if (mRequestingLocationUpdates){
			mProgressBar.setVisibility(ProgressBar.VISIBLE);
			btn4.setEnabled(false);
		}else {
			mProgressBar.setVisibility(ProgressBar.GONE);
			btn4.setEnabled(true);
			stopLocationUpdates();
		}
	}

	/**
	 * Stores the latitude and longitude and requests the address for them.
	 */
	private void updateUI() {
		// A null location leaves _lat and _lon unchanged and requests no address.
		if (mCurrentLocation != null) {
			_lat = String.valueOf(mCurrentLocation.getLatitude());
			_lon = String.valueOf(mCurrentLocation.getLongitude());
			startIntentService();
			}
	}

	public void onLocationChanged(Location location) {
		mCurrentLocation = location;
		mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
		updateUI();
		// This is read and cleared by the update button.
		mUpdated = true;
	}

	synchronized protected void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		createLocationRequest();
	}

	@Override
	public void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
		// The downloads run off the main thread because network access on the main thread is
		// refused by Android.
		Thread back = new Thread(new Runnable() {
			public void run() {

				try {
					zipname = "https://downloads.example/museum-data/museum.zip";
					URL url = new URL(zipname);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					InputStream in = new BufferedInputStream(urlConnection.getInputStream());
					ZipInputStream zis = new ZipInputStream(new BufferedInputStream(in));
					ZipEntry ze;
					while ((ze = zis.getNextEntry()) != null) {
						// Each entry is written to app-private storage under its entry name, so
						// XMLFILE ends up naming the last entry in the archive. openFileOutput
						// accepts only plain file names, so entries must not carry directory
						// paths.
						XMLFILE = ze.getName();
						DataOutputStream out = new DataOutputStream(USMuseumActivity.this.openFileOutput(XMLFILE, MODE_PRIVATE));
						byte[] buffer = new byte[1024];
						int count;
						while ((count = zis.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
						out.close();
					}
					zis.close();
					in.close();
					urlConnection.disconnect();
				} catch (IOException e) {
					// A failed download is only logged. The second download and the database step
					// still run.
					Log.i(TAG, "Connected to GoogleApiClient: " + e.toString());
				}

				// photo museum_app.zip
				try {
					URL url2 = new URL("https://downloads.example/museum-photos/museum_app.zip ");
					HttpURLConnection uc2 = (HttpURLConnection) url2.openConnection();
					InputStream is2 = new BufferedInputStream(uc2.getInputStream());
					ZipInputStream zis2 = new ZipInputStream(new BufferedInputStream(is2));
					try {
						ZipEntry zEntry;
						while ((zEntry = zis2.getNextEntry()) != null) {
							XMLFILE2 = zEntry.getName();
							DataOutputStream out = new DataOutputStream(
									USMuseumActivity.this.openFileOutput(XMLFILE2, MODE_PRIVATE));
							byte[] buffer = new byte[1024];
							int count;
							while ((count = zis2.read(buffer)) != -1) {
								out.write(buffer, 0, count);
							}
							out.close();
						}
					} finally {
						zis2.close();
						is2.close();
					}
				} catch (IOException e) {
					Log.i(TAG, "Connected to GoogleApiClient: " + e.toString());
				}
				// The message is posted at the front of the queue, so the database sync runs as
				// soon as the main thread is free, whether or not the downloads succeeded.
				handler.sendMessageAtFrontOfQueue(handler.obtainMessage());
			}
		});
		// The download starts only when no address request is pending.
		if (!mAddressRequested) {
			isRunning.set(true);
			back.start();
		}
	}

	AtomicBoolean isRunning=new AtomicBoolean(false);


	@Override
	public void onStop() {
		super.onStop();
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
		isRunning.set(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			File f = this.getCacheDir();
			File[] mfile = f.listFiles();
			// A null listing or any failed delete is caught and ignored, so the rest of onDestroy
			// still runs.
			for (int i = 0; i < mfile.length; i++) {
				mfile[i].delete();
			}
		} catch (Throwable e) {
		}
		// update preference

		SharedPreferences pref = getSharedPreferences("ISMILEFILE", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("ISMILE", isMile);
		editor.commit();

		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGoogleApiClient.isConnected()) {
			stopLocationUpdates();
		}
	}

	protected void stopLocationUpdates() {
		// Location updates are not removed here.
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Gets the best and most recent location currently available,
		// which may be null in rare cases when a location is not available.
		mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

		// When a last location exists but no Geocoder is available, the method returns early. That
		// skips updateUI, the address fetch and the location updates.
		if (mLastLocation != null) {
			// Determine whether a Geocoder is available.
			if (!Geocoder.isPresent()) {
				Toast.makeText(this, "no_geocoder_available", Toast.LENGTH_LONG).show();
				return;
			}
		}

		Log.i(TAG, "Connected to GoogleApiClient");
		// A location restored from the saved Bundle is kept. Only a missing one is replaced by the
		// last known fix.
		if (mCurrentLocation == null) {
			mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
			mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
			updateUI();
		}

		// If an address was requested before GoogleApiClient connected,
		// build the intent and fetch the address now.
		if (mAddressRequested) {
			startIntentService();
		}

		if (mRequestingLocationUpdates) {
			startLocationUpdates();
			mRequestingLocationUpdates = false;
		}

	}

	protected void startLocationUpdates() {
		// Request location updates using static settings
		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Refer to the javadoc for ConnectionResult to see what error codes might
		// be returned in
		// onConnectionFailed.
		Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// The connection to Google Play services was lost for some reason. We call
		// connect()
		// to attempt to re-establish the connection.
		Log.i(TAG, "Connection suspended");
		// This tries to reconnect immediately. The connection callbacks then resume the normal
		// flow.
		mGoogleApiClient.connect();
	}

	// Only three keys are restored here. A restored location triggers an address request through
	// updateUI.
	private void updateValuesFromBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Log.i(TAG, "Updating values from bundle");
			if (savedInstanceState != null) {
				// Update the value of mRequestingLocationUpdates from the Bundle.
				if (savedInstanceState.keySet().contains(REQUESTING_LOCATION_UPDATES_KEY)) {
					mRequestingLocationUpdates = savedInstanceState.getBoolean(REQUESTING_LOCATION_UPDATES_KEY);
				}

				// Update the value of mCurrentLocation from the Bundle.
				if (savedInstanceState.keySet().contains(LOCATION_KEY)) {
					mCurrentLocation = savedInstanceState.getParcelable(LOCATION_KEY);
				}

				// Update the value of mLastUpdateTime from the Bundle.
				if (savedInstanceState.keySet().contains(LAST_UPDATED_TIME_STRING_KEY)) {
					mLastUpdateTime = savedInstanceState.getString(LAST_UPDATED_TIME_STRING_KEY);
				}
				updateUI();
			}
		}
	}

	protected void startIntentService() {
		// Create an intent for passing to the intent service responsible for
		// fetching the address.
		Intent intent = new Intent(this, FetchAddressIntentService.class);

		// Pass the result receiver as an extra to the service.
		intent.putExtra(Constants.RECEIVER, mResultReceiver);

		// Pass the location data as an extra to the service.
		intent.putExtra(Constants.LOCATION_DATA_EXTRA, mCurrentLocation);

		// Start the service. If the service isn't already running, it is
		// instantiated and started (creating a
		// process for it if needed); if it is running then it remains running.
		// The service kills itself automatically once
		// all intents are processed.
		startService(intent);
	}

	class AddressResultReceiver extends ResultReceiver {
		final Parcelable.Creator<ResultReceiver> CREATOR = null;

		/**
		 * The Handler is created on the main thread in onCreate, so onReceiveResult runs there and
		 * may touch views.
		 */
		public AddressResultReceiver(Handler handler) {
			super(handler);
		}

		/**
		 * Receives data sent from FetchAddressIntentService and updates the
		 * UI in this activity.
		 */
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			// Display the address string
			// or an error message sent from the intent service.
			mAddressOutput = resultData.getString(Constants.RESULT_DATA_KEY);
			displayAddressOutput();

			// Reset. Enable the update button and stop showing the progress
			// bar ProgressBar.
			mAddressRequested = false;
			updateUIWidgets();
		}
	}

	/**
	 * Updates the address in the UI.
	 */
	protected void displayAddressOutput() {
		head.setText("You are now at:");
		location.setText(mAddressOutput);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save whether the address has been requested.
		savedInstanceState.putBoolean(ADDRESS_REQUESTED_KEY, mAddressRequested);

		// Save the address string.
		savedInstanceState.putString(LOCATION_ADDRESS_KEY, mAddressOutput);
		// mRequestingLocationUpdates is a Boolean that is unboxed here. onCreate sets it to false,
		// so it is not null at this point.
		savedInstanceState.putBoolean(REQUESTING_LOCATION_UPDATES_KEY, mRequestingLocationUpdates);
		savedInstanceState.putParcelable(LOCATION_KEY, mCurrentLocation);
		savedInstanceState.putString(LAST_UPDATED_TIME_STRING_KEY, mLastUpdateTime);

		super.onSaveInstanceState(savedInstanceState);
	}

	static protected final String ADDRESS_REQUESTED_KEY = "address-request-pending";

	/********** Option Menu ***********************************/
	/* Creating Action Bar */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mlinf = getMenuInflater();
		mlinf.inflate(R.menu.usage, menu);
		MenuItem searchItem = menu.findItem(R.id.length);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemSelected;
		switch (item.getItemId()) {
			case R.id.mile:
				showMile();
				isItemSelected = true;
				break;
			case R.id.meter:
				showMeter();
				isItemSelected = true;
				break;
			case R.id.manual_en:
				// Only R.id.manual_en has an entry in MESSAGES, so this is non-null for that item.
				message = MESSAGES.get(item.getItemId());//example R.id.manual_en
				if (message != null) {
					AlertDialog ad;
					ad = new AlertDialog.Builder(this).setTitle("How to use this application.")
							.setMessage(R.string.description_en)
							.setNeutralButton("Return", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// return
								}
							}).show();
					isItemSelected = true;
				} else {
					isItemSelected = super.onOptionsItemSelected(item);
				}
				break;
			default:
				isItemSelected = super.onOptionsItemSelected(item);
				break;
		}//switch
		return isItemSelected;
	}//select item

	private void showMile(){
		// /reset radiobutton
		distanceGroup.clearCheck();
		// /set
		isMile = true;
		distance1 = "  Museums within 3 ml selected.";
		distance2 = " Museums within 30 ml selected.";
		distance3 = "Museums within 60 ml selected.";
		// /see selection
		one.setText("3 ml");
		two.setText("30 ml");
		three.setText("60 ml");
		selection.setText("");
	}

	//for meter
	private void showMeter() {
		// /reset radiobutton
		distanceGroup.clearCheck();
		// /set
		isMile = false;
		distance1 = "  Museums within 5 KM selected.";
		distance2 = " Museums within 50 KM selected.";
		distance3 = "Museums within 100 KM selected.";
		// /see selection
		one.setText("5 KM");
		two.setText("50 KM");
		three.setText("100 KM");
		selection.setText("");
	}

	// The stored distance codes are 5, 50 and 100 in both units, and isMile is passed separately
	// in the intents.
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Find the radiobutton that was clicked.
		switch (checkedId) {
			case R.id.distance5:
				selection.setText(distance1);
				selecteddistance = "5";
				break;
			case R.id.distance20:
				selection.setText(distance2);
				selecteddistance = "50";
				break;
			case R.id.distance50:
				selection.setText(distance3);
				selecteddistance = "100";
				break;
		} // /switch

	}

	// Shows an exception in a dialog
	private void goBlooey(Throwable t) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Exception!").setMessage(t.toString()).setPositiveButton("OK", null).show();
	}

}
