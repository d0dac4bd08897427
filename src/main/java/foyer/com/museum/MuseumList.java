/*
 * Builds a list screen of museums from the bundled "museum" table, filtered either by distance
 * from the user's position or by a name search, and hands a tapped museum on to ShowWeb. onCreate
 * splits the GEOINFO and MUSEINFO extras on backticks, opens the database through setDatabase,
 * reads every row with FindData, and keeps that one cursor for the life of the screen. Each kept
 * row becomes an Address holding its label and whole-metre distance. The entries are sorted with
 * AddressComparator and their string forms fill al2, which backs the adapter. onListItemClick
 * parses an al2 entry back into a name and a distance text and looks the name up in the same
 * cursor.
 */
package foyer.com.museum;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

public class MuseumList extends ListActivity {
	HashMap<String, String> gm = new HashMap<String, String>();
	HashMap<String, String> gm2 = new HashMap<String, String>();
	HashMap<String, String> gm3 = new HashMap<String, String>();
	HashMap<String, String> gm4 = new HashMap<String, String>();
	HashMap<String, String> gm5 = new HashMap<String, String>();
	HashMap<String, String> hm = new HashMap<String, String>();
	ArrayList<String> al2 = new ArrayList<String>();
	ArrayList<Address> al_5 = new ArrayList<Address>(), al_50 = new ArrayList<Address>(), al_100 = new ArrayList<Address>();
	/**
	 * Collects the Address entries kept by onCreate. After sorting, al2 holds their string forms
	 * in the same order, so a tapped list position indexes al2 directly.
	 */
	ArrayList<Address> al_choice = new ArrayList<Address>();	
	String uri, linear_km, distance, lat_s, lon_s, tellDistance = null, linear_ml;
	/**
	 * These are the two halves of the MUSEINFO extra. Being static, they hold the values from the
	 * most recently created screen for every instance, and they are rejoined with a backtick when
	 * ShowWeb is started.
	 */
	private static String xmluri2 = null, zipname = null;
	boolean isMile, number = false;
	
	//for database
	private static String TABLE_NAME = "museum";
	/**
	 * The order matters: the cursor is read by index, with 0 as the title, 1 and 2 as latitude and
	 * longitude, and 3 to 5 as the three URLs passed to ShowWeb.
	 */
	private static final String[] COLUMNS = {"title", "lat", "lon", "url1", "url2", "url3"};
	


	private SQLiteDatabase db = null;
	private Cursor museumCursor = null;
	private DatabaseHelper mDbHelper;
	TextView selection, display;


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.sub);
		selection = findViewById(R.id.selection);
		display = findViewById(R.id.display);
		selection.setBackgroundColor(Color.rgb(61, 1, 255));
		display.setBackgroundColor(Color.rgb(61, 1, 255));
		
		
		Intent intent = getIntent();
		isMile = intent.getBooleanExtra("ISMILE", false);
		String keyword = intent.getStringExtra("GEOINFO");

		// GEOINFO carries four backtick-separated fields. For example, "50`35.6`139.7`x" gives
		// distance "50", lat_s "35.6", lon_s "139.7" and uri "x". If a pattern does not match,
		// replaceAll returns the whole string unchanged.
		distance = keyword.replaceAll("(.+)`.+`.+`.+", "$1");
		lat_s = keyword.replaceAll(".+`(.+)`.+`.+", "$1");
		lon_s = keyword.replaceAll(".+`.+`(.+)`.+", "$1");
		uri = keyword.replaceAll(".+`.+`.+`(.+)", "$1");

		String appuri = intent.getStringExtra("MUSEINFO");
		zipname = appuri.replaceAll("(.+)`.+", "$1");
		xmluri2 = appuri.replaceAll(".+`(.+)", "$1");
		
		// This must run before FindData, because FindData queries the db field that setDatabase
		// assigns.
		setDatabase();
		museumCursor = FindData();

		// Throws NumberFormatException if the latitude or longitude field is not a number.
		Double start1 = Double.parseDouble(lat_s);
		Double start2 = Double.parseDouble(lon_s);

		// The distance codes "5", "50" and "100" mean 3, 30 and 60 miles in mile mode, or 5, 50
		// and 100 km otherwise. Any other value is treated as a name search with no distance
		// limit.
		if(isMile) {
			if (distance.equals("5")) {
				for (int i = 0; i < museumCursor.getCount(); i++) {
					museumCursor.moveToPosition(i);
					String name = museumCursor.getString(0).trim();
					Double lat_ = museumCursor.getDouble(1);
					Double lon_ = museumCursor.getDouble(2);

					Location presentLOC = new Location("presentLOC");
					presentLOC.setLatitude(start1);
					presentLOC.setLongitude(start2);
					Location targetLOC = new Location("targetLOC");
					targetLOC.setLatitude(lat_);
					targetLOC.setLongitude(lon_);
					// distanceTo returns float metres, and the cast truncates toward zero, so
					// 4828.9 m becomes 4828.
					int dis = (int) targetLOC.distanceTo(presentLOC);

					// This converts metres to miles for the label. For example, 4000 m gives 4000
					// / 1.609344 / 1000 ≈ 2.4855, which formats as "2.49".
					linear_ml = String
							.format("%.2f", dis / 1.609344 / 1000.0);
					// 4828.032 m is 3 × 1609.344 m, so this keeps museums within 3 miles
					// inclusive, tested against the truncated whole-metre value.
					if (dis <= 4828.032) {
						al_choice.add(new Address(name + ", distance: "
								+ linear_ml + " miles away.", dis));
					}
					// This is set on every pass. It stays null only when the cursor is empty, and
					// then the list is empty and the header shows "No museum is found." instead.
					tellDistance = "Within 3 miles";
				}
			} else if (distance.equals("50")) {
				for (int i = 0; i < museumCursor.getCount(); i++) {
					museumCursor.moveToPosition(i);
					String name = museumCursor.getString(0).trim();
					Double lat_ = museumCursor.getDouble(1);
					Double lon_ = museumCursor.getDouble(2);

					Location presentLOC = new Location("presentLOC");
					presentLOC.setLatitude(start1);
					presentLOC.setLongitude(start2);
					Location targetLOC = new Location("targetLOC");
					targetLOC.setLatitude(lat_);
					targetLOC.setLongitude(lon_);
					int dis = (int) targetLOC.distanceTo(presentLOC);

					linear_ml = String
							.format("%.2f", dis / 1.609344 / 1000.0);
					// 48280.32 m is 30 × 1609.344 m, i.e. 30 miles.
					if (dis <= 48280.32) {
						al_choice.add(new Address(name + ", distance: "
								+ linear_ml + " miles away.", dis));
					}
					tellDistance = "Within 30 miles";
				}
			} else if (distance.equals("100")) {
				for (int i = 0; i < museumCursor.getCount(); i++) {
					museumCursor.moveToPosition(i);
					String name = museumCursor.getString(0).trim();
					Double lat_ = museumCursor.getDouble(1);
					Double lon_ = museumCursor.getDouble(2);

					Location presentLOC = new Location("presentLOC");
					presentLOC.setLatitude(start1);
					presentLOC.setLongitude(start2);
					Location targetLOC = new Location("targetLOC");
					targetLOC.setLatitude(lat_);
					targetLOC.setLongitude(lon_);
					int dis = (int) targetLOC.distanceTo(presentLOC);

					linear_ml = String
							.format("%.2f", dis / 1.609344 / 1000.0);
					// 96560.64 m is 60 × 1609.344 m, i.e. 60 miles.
					if (dis <= 96560.64) {
						al_choice.add(new Address(name + ", distance: "
								+ linear_ml + " miles away.", dis));
					}
					tellDistance = "Within 60 miles"; 
				}
			} else {
				// any other value is a search term matched against the museum names
				for (int i = 0; i < museumCursor.getCount(); i++) {
					museumCursor.moveToPosition(i);
					String name = museumCursor.getString(0).trim();
					Double lat_ = museumCursor.getDouble(1);
					Double lon_ = museumCursor.getDouble(2);
					// This is a case-insensitive substring test. Pattern.quote makes characters
					// such as "(" or "." in the search term match literally, so "art" matches
					// "Museum of Modern Art".
					if (name.matches(".*(?i)" + Pattern.quote(distance.trim()) + ".*")) {
						Location presentLOC = new Location("presentLOC");
						presentLOC.setLatitude(start1);
						presentLOC.setLongitude(start2);
						Location targetLOC = new Location("targetLOC");
						targetLOC.setLatitude(lat_);
						targetLOC.setLongitude(lon_);
						int dis = (int) targetLOC.distanceTo(presentLOC);
						linear_ml = String
								.format("%.2f", dis / 1.609344 / 1000.0);
						al_choice.add(new Address(name.trim() + ", distance: "
								+ linear_ml + " miles away.", dis));
						// This is set only when a name matches. With no match the list stays empty
						// and the label is never shown.
						tellDistance = "Searched museums";
					}
				}
			}

		} else {
			if (distance.equals("5")) {
				for (int i = 0; i < museumCursor.getCount(); i++) {
					museumCursor.moveToPosition(i);
					String name = museumCursor.getString(0).trim();
					Double lat_ = museumCursor.getDouble(1);
					Double lon_ = museumCursor.getDouble(2);

					Location presentLOC = new Location("presentLOC");
					presentLOC.setLatitude(start1);
					presentLOC.setLongitude(start2);
					Location targetLOC = new Location("targetLOC");
					targetLOC.setLatitude(lat_);
					targetLOC.setLongitude(lon_);
					int dis = (int) targetLOC.distanceTo(presentLOC);

					// Kilometres to two decimals. For example, 12340 m gives "12.34".
					linear_km = String.format("%.2f", dis / 1000.0);
					// The limit is inclusive: a museum exactly 5000 m away is kept.
					if (dis <= 5000) {
						al_choice.add(new Address(name + ", distance: "
								+ linear_km + " Km away.", dis));
					}
					tellDistance = "Within 5 Km"; 
				}
			} else if (distance.equals("50")) {
				for (int i = 0; i < museumCursor.getCount(); i++) {
					museumCursor.moveToPosition(i);
					String name = museumCursor.getString(0).trim();
					Double lat_ = museumCursor.getDouble(1);
					Double lon_ = museumCursor.getDouble(2);

					Location presentLOC = new Location("presentLOC");
					presentLOC.setLatitude(start1);
					presentLOC.setLongitude(start2);
					Location targetLOC = new Location("targetLOC");
					targetLOC.setLatitude(lat_);
					targetLOC.setLongitude(lon_);
					int dis = (int) targetLOC.distanceTo(presentLOC);

					linear_km = String.format("%.2f", dis / 1000.0);
					if (dis <= 50000) {
						al_choice.add(new Address(name + ", distance: "
								+ linear_km + " Km away.", dis));
					}
					tellDistance = "Within 50 Km"; 
				}
			} else if (distance.equals("100")) {
				for (int i = 0; i < museumCursor.getCount(); i++) {
					museumCursor.moveToPosition(i);
					String name = museumCursor.getString(0).trim();
					Double lat_ = museumCursor.getDouble(1);
					Double lon_ = museumCursor.getDouble(2);

					Location presentLOC = new Location("presentLOC");
					presentLOC.setLatitude(start1);
					presentLOC.setLongitude(start2);
					Location targetLOC = new Location("targetLOC");
					targetLOC.setLatitude(lat_);
					targetLOC.setLongitude(lon_);
					int dis = (int) targetLOC.distanceTo(presentLOC);

					linear_km = String.format("%.2f", dis / 1000.0);
					if (dis <= 100000) {
						al_choice.add(new Address(name + ", distance: "
								+ linear_km + " Km away.", dis));
					}
					tellDistance = "Within 100 Km"; 
				}
			} else {
				// any other value is a search term matched against the museum names
				for (int i = 0; i < museumCursor.getCount(); i++) {
					museumCursor.moveToPosition(i);
					String name = museumCursor.getString(0).trim();
					Double lat_ = museumCursor.getDouble(1);
					Double lon_ = museumCursor.getDouble(2);
					if (name.matches(".*(?i)" + Pattern.quote(distance.trim()) + ".*")) {
						Location presentLOC = new Location("presentLOC");
						presentLOC.setLatitude(start1);
						presentLOC.setLongitude(start2);
						Location targetLOC = new Location("targetLOC");
						targetLOC.setLatitude(lat_);
						targetLOC.setLongitude(lon_);
						int dis = (int) targetLOC.distanceTo(presentLOC);
						linear_km = String.format("%.2f", dis / 1000.0);
						al_choice.add(new Address(name.trim() + ", distance: "
								+ linear_km + " Km away.", dis));
						tellDistance = "Searched museums";
					}
				}
			}

		}

		// The list order, and so the position-to-entry mapping used on tap, is whatever
		// AddressComparator defines.
		Collections.sort(al_choice, new AddressComparator());
		Iterator<Address> it5 = al_choice.iterator();
		while (it5.hasNext())
			al2.add(it5.next().toString());

		setListAdapter(new ArrayAdapter<String>(this, R.layout.row,
				R.id.label, al2));
		// The header shows the filter label and the number of entries, e.g. "  Within 5 Km: 7".
		if (al2.size() != 0) {
			display.setText("Tap the museum name.");
			selection.setText("  " + tellDistance + ": " + al2.size());
		} else {
			selection.setText("No museum is found.");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each time the screen leaves the foreground, both the database and its helper are closed.
		db.close();
		mDbHelper.close();
	}

	// The cursor serves row taps after a resume, so it is closed only when the screen goes.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		museumCursor.close();
	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		String selected = al2.get(position);
		// Both patterns use a greedy ".+", so if a name itself contains ", distance:", the split
		// happens at the last occurrence. For "Art Hall, distance: 2.49 miles away." this gives
		// distan "2.49 miles away." and selected "Art Hall".
		String distan = selected.replaceAll("^.+, distance:(.+)", "$1").trim();
		selected = selected.replaceAll("^(.+), distance:.+", "$1").trim();
		
		// Every row whose trimmed title equals the selected name starts a ShowWeb screen, so
		// duplicate titles start one screen per match.
		for(int i =0; i<museumCursor.getCount(); i++) {
			museumCursor.moveToPosition(i);
			String name = museumCursor.getString(0).trim();
			if(name.equals(selected)) {
				Double lat_ = museumCursor.getDouble(1);
				Double lon_ = museumCursor.getDouble(2);
				String d_lat = Double.toString(lat_).trim(); 
				String d_lon = Double.toString(lon_).trim(); 
				String weburl = museumCursor.getString(3).trim();
				String wikiurl = museumCursor.getString(4).trim();
				String utubeurl = museumCursor.getString(5).trim();
				// The nine backtick-joined fields are: the three URLs, the user's latitude and
				// longitude as received, the museum's latitude and longitude, the name, and the
				// distance text.
				String urlstring = weburl + "`" + wikiurl + "`" + utubeurl
						+ "`" + lat_s + "`" + lon_s + "`" + d_lat + "`"
						+ d_lon + "`" + selected + "`" + distan ;
				
				Intent intent = new Intent(MuseumList.this, ShowWeb.class);
	
				if (urlstring != null) {
					intent.putExtra("URLSTRING", urlstring);
				}
				// MUSEINFO is passed on in the same "zipname`xmluri2" form in which onCreate
				// received it.
				String info = zipname + "`" + xmluri2;
				intent.putExtra("MUSEINFO", info);
				intent.putExtra("ISMILE", isMile);
				startActivity(intent);
				
		
			}
		}
	}


	/**
	 * Asks DatabaseHelper to create the database and then open it. An IOException becomes an Error
	 * and an SQLException is rethrown, so a failure here ends onCreate.
	 */
	private void setDatabase() {
		mDbHelper = new DatabaseHelper(this);
		try {
			mDbHelper.createDataBase();
			db = mDbHelper.openDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		} catch (SQLException sqle) {
			throw sqle;
		}
	}
	/**
	 * Returns every row of the table with the six COLUMNS, with no filter or ordering; all
	 * filtering happens in onCreate.
	 */
	private Cursor FindData() {
		return db.query(TABLE_NAME, COLUMNS, null, null, null, null, null);
	}
}
