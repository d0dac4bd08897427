/*
 * Checks the main screen of USMuseumActivity: startup before and after the download, and
 * refreshing saved Mylist links from the download. It also covers the address service's failure
 * messages, the update button, switching miles and kilometres with its persistence, the help
 * dialog and exit. Each test calls Host.locate first, then either builds the activity and drives
 * the download and services itself, or lets Host.start do both. text() and labels() are shared
 * with the other screens' tests.
 */
package foyer.com.museum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * The two answer lines joined, each followed by one space, which is how the location line
	 * shows an address.
	 */
	static final String ADDRESS = "1 Museum Way Springfield ";

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String labels(USMuseumActivity main) {
		return text(main, R.id.distance5) + ", " + text(main, R.id.distance20) + ", " + text(main, R.id.distance50);
	}

	/** What the app shows once the service has answered for the next fix, an update interval on. */
	static String nextFix(USMuseumActivity main, double lat) {
		// Advances the main looper one update interval of fake time, so the app's scheduled
		// location work has run before the new fix arrives. The fix keeps Host.LON and changes
		// only the latitude.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(USMuseumActivity.UPDATE_INTERVAL_IN_MILLISECONDS));
		shadowOf(Host.locationManager()).simulateLocation(Host.fix(lat, Host.LON));
		// The fix queues an address service request, and running it puts the result in the
		// location line.
		Host.runServices();
		return text(main, R.id.location);
	}

	@Test
	public void startShowsTheMainScreenDownloadsAndThenTheAddress() throws Exception {
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		USMuseumActivity main = Robolectric.buildActivity(USMuseumActivity.class).setup().get();
		assertNotNull(((Toolbar) main.findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.manual_en));
		// Before any unit is chosen, the labels are in miles.
		assertEquals("3 ml, 30 ml, 60 ml", labels(main));
		assertNotNull(((ImageButton) main.findViewById(R.id.image)).getDrawable());
		// Read right after setup, before the download or the service has run.
		assertEquals("Getting your location.......", text(main, R.id.location));

		Host.awaitDownload(main);
		// The download leaves two non-empty files, museum and museum_app.xml, in the app's files
		// directory.
		assertTrue(new File(main.getFilesDir(), "museum").length() > 0);
		assertTrue(new File(main.getFilesDir(), "museum_app.xml").length() > 0);
		Host.runServices();
		assertEquals("You are now at:", text(main, R.id.header));
		assertEquals(ADDRESS, text(main, R.id.location));
	}

	@Test
	public void startRefreshesMylistLinksFromTheDownload() throws Exception {
		// A row is written before the activity exists, with links that the download must
		// overwrite. url3 holds the string "null", not SQL NULL.
		SQLiteDatabase mylist = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("name", "City Art Museum");
		row.put("lat", "40.0135");
		row.put("lon", "-75.0");
		row.put("url1", "https://old.example/");
		row.put("url2", "Old_Article");
		row.put("url3", "null");
		mylist.insert("museumUS", null, row);
		mylist.close();
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		USMuseumActivity main = Host.start().get();

		// After start, the same row carries the download's three links for that name.
		Cursor links = new DBHelper(main).getReadableDatabase().query("museumUS", new String[] { "url1", "url2", "url3" },
				null, null, null, null, null);
		assertTrue(links.moveToFirst());
		assertEquals("https://cityart.example/ City_Art_Museum cityart01",
				links.getString(0) + " " + links.getString(1) + " " + links.getString(2));
	}

	@Test
	public void addressFailuresShowTheServiceMessages() throws Exception {
		// With no address lines, the Geocoder answers an empty list.
		Host.locate(Host.LAT, Host.LON);
		USMuseumActivity main = Robolectric.buildActivity(USMuseumActivity.class).setup().get();
		// Peeks rather than takes the first service intent, so it stays queued for runServices and
		// can be resent later without its location extra.
		Intent request = shadowOf(main).peekNextStartedService();
		Host.awaitDownload(main);
		Host.runServices();
		assertEquals("Sorry, no address was found.", text(main, R.id.location));

		main.findViewById(R.id.update).performClick();
		// 91 degrees is out of range, so HostGeocoder throws IllegalArgumentException and the
		// screen shows the invalid-coordinates message.
		assertEquals("Invalid latitude or longitude used.", nextFix(main, 91.0));
		// The failure stays set for later lookups until answer() is called again.
		HostGeocoder.fail(new IOException("no network"));
		assertEquals("Sorry, the address service is not available.", nextFix(main, Host.LAT));

		request.removeExtra(Constants.LOCATION_DATA_EXTRA);
		main.startService(request);
		Host.runServices();
		assertEquals("No location data provided.", text(main, R.id.location));
	}

	@Test
	public void updateWaitsForTheNextFixAndShowsItsAddress() throws Exception {
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		USMuseumActivity main = Host.start().get();
		View update = main.findViewById(R.id.update);
		update.performClick();
		// Update shows the leading-spaced Updating text and the progress bar at once, before any
		// fix arrives.
		assertEquals("          Updating.....", text(main, R.id.location));
		assertEquals(View.VISIBLE, main.findViewById(R.id.progress_bar).getVisibility());

		HostGeocoder.answer("2 Gallery Road", "Riverton");
		assertEquals("2 Gallery Road Riverton ", nextFix(main, 40.01));
		assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
		// Once the fix's address is shown, the bar is gone and the button is enabled again.
		assertTrue(update.isEnabled());

		// Pressed while the client is not connected: the request waits for the connection.
		main.mGoogleApiClient.disconnect();
		update.performClick();
		Host.runServices();
		assertEquals("2 Gallery Road Riverton ", text(main, R.id.location));
		assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
		assertTrue(update.isEnabled());
	}

	@Test
	public void unitSwitchesLabelsClearsTheChoiceAndSurvivesARestart() throws Exception {
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		ActivityController<USMuseumActivity> controller = Host.start();
		USMuseumActivity main = controller.get();
		main.findViewById(R.id.distance20).performClick();
		assertEquals(" Museums within 30 ml selected.", text(main, R.id.selection));
		shadowOf(main).clickMenuItem(R.id.meter);
		assertEquals("5 KM, 50 KM, 100 KM", labels(main));
		// Switching units clears both the selection text and the radio check, so a radius picked
		// in miles is never carried over as kilometres.
		assertEquals("", text(main, R.id.selection));
		assertEquals(-1, ((RadioGroup) main.findViewById(R.id.distance)).getCheckedRadioButtonId());
		main.findViewById(R.id.distance20).performClick();
		assertEquals(" Museums within 50 KM selected.", text(main, R.id.selection));

		// A fresh activity after destroy still shows kilometres, so the unit was saved and is read
		// back at start.
		controller.pause().stop().destroy();
		USMuseumActivity again = Host.start().get();
		assertEquals("5 KM, 50 KM, 100 KM", labels(again));
		shadowOf(again).clickMenuItem(R.id.mile);
		assertEquals("3 ml, 30 ml, 60 ml", labels(again));
	}

	@Test
	public void howToUseShowsTheDescription() throws Exception {
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		USMuseumActivity main = Host.start().get();
		assertTrue(shadowOf(main).clickMenuItem(R.id.manual_en));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("How to use this application.", shadowOf(dialog).getTitle());
		assertEquals(main.getString(R.string.description_en), shadowOf(dialog).getMessage());
	}

	@Test
	public void exitSavesTheUnitAndCloses() throws Exception {
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		USMuseumActivity main = Host.start().get();
		shadowOf(main).clickMenuItem(R.id.meter);
		main.findViewById(R.id.exit).performClick();
		assertTrue(main.isFinishing());
		// ISMILE is read with a default of true, so false proves that exit wrote the kilometre
		// choice.
		assertFalse(main.getSharedPreferences("ISMILEFILE", 0).getBoolean("ISMILE", true));
	}
}
