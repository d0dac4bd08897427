/*
 * Lists every museum saved in the "museumUS" table with its distance from the position in the
 * LATLON extra, applying no distance limit, and opens ShowWeb with ISMYLIST set when an entry is
 * tapped. onCreate opens a readable database through DBHelper, queries all rows once and keeps
 * that cursor for the screen's life. Each row becomes an Address whose string form goes into al2
 * after sorting with AddressComparator. onListItemClick parses the tapped entry back into a name
 * and distance text and matches the name against the same cursor.
 */
package foyer.com.museum;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class Mylist extends ListActivity {
    private SQLiteDatabase dbase=null;
    private Cursor museumCursor=null;

	Button ad;
	HashMap<String, String> gm = new HashMap<String, String>();
	HashMap<String, String> gm2 = new HashMap<String, String>();
	HashMap<String, String> gm3 = new HashMap<String, String>();
	HashMap<String, String> gm4 = new HashMap<String, String>();
	HashMap<String, String> gm5 = new HashMap<String, String>();
	HashMap<String, String> hm = new HashMap<String, String>();
	ArrayList<String> al = new ArrayList<String>();
	ArrayList<String> al2 = new ArrayList<String>();
	ArrayList<String> al3 = new ArrayList<String>();
	ArrayList<Address> al_50 = new ArrayList<Address>();
	ArrayList<Address> al_choice = new ArrayList<Address>();	
	String distance, lat_s, lon_s, tellDistance = null, lang;
	private static String xmluri2 = null, zipname = null;
	boolean isMile, number = false, isMylist = false;
	int r = 0;
	//for database
	private static String TABLE_NAME = "museumUS";
	/**
	 * The cursor is read by index in this order. Latitude and longitude are read as strings and
	 * parsed, not read with getDouble.
	 */
	private static final String[] COLUMNS = {"name", "lat", "lon", "url1", "url2", "url3"};
	TextView selection, display;
    final String tag = "Mylist";

	
	

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.sub);
		selection = findViewById(R.id.selection);
		display = findViewById(R.id.display);
		selection.setBackgroundColor(Color.rgb(255, 20, 147));
		display.setBackgroundColor(Color.rgb(255, 20, 147));

		DBHelper dbHelper = new DBHelper(this); 
        dbase = dbHelper.getReadableDatabase();
		Intent intent = getIntent();
		isMile = intent.getBooleanExtra("ISMILE", false);
		String keyword = intent.getStringExtra("LATLON");

		// LATLON has two backtick-separated fields. For example, "35.6`139.7" gives lat_s "35.6"
		// and lon_s "139.7".
		lat_s = keyword.replaceAll("(.+)`.+", "$1");
		lon_s = keyword.replaceAll(".+`(.+)", "$1");

		String appuri = intent.getStringExtra("MUSEINFO");
		zipname = appuri.replaceAll("(.+)`.+", "$1");
		xmluri2 = appuri.replaceAll(".+`(.+)", "$1");
		boolean isFind = false;
		museumCursor = FindData();
		// An empty table skips the coordinate parsing and shows the Mylist-specific empty message.
		if(museumCursor.getCount() > 0) {
			isFind = true;
		}
		if(isFind) {
			Double start1 = Double.parseDouble(lat_s);
			Double start2 = Double.parseDouble(lon_s);
		
			for (int i = 0; i < museumCursor.getCount(); i++) {
				museumCursor.moveToPosition(i);
				String latitude = museumCursor.getString(1).trim();
		    	String longitude = museumCursor.getString(2).trim(); 
		    	// Stored coordinates are text, so a value that is not numeric throws
		    	// NumberFormatException here.
		    	Double end1 = Double.parseDouble(latitude);
		    	Double end2 = Double.parseDouble(longitude);
		    	String musename = museumCursor.getString(0).trim();
		    	Location presentLOC = new Location("presentLOC");
					presentLOC.setLatitude(start1);
					presentLOC.setLongitude(start2);
					Location targetLOC = new Location("targetLOC");
					targetLOC.setLatitude(end1);
					targetLOC.setLongitude(end2);
					int dis = (int) targetLOC.distanceTo(presentLOC);
					
					// Every row is added, in miles or in km depending on isMile. For example, 8000
					// m gives "4.97 miles away." or "8.00 Km away.".
					if(isMile) {
						String linear_ml = String.format("%.2f", dis / 1.609344 / 1000.0);
						al_choice.add(new Address(musename + ", distance: "
									+ linear_ml + " miles away.", dis));
					} else {
						String linear_km = String.format("%.2f", dis / 1000.0);
						al_choice.add(new Address(musename + ", distance: "
								+ linear_km + " Km away.", dis));
					}	
			}
		
				Collections.sort(al_choice, new AddressComparator());
				tellDistance = "Mylist";
				Iterator<Address> it = al_choice.iterator();
				while (it.hasNext())
					al2.add(it.next().toString());
				
				setListAdapter(new ArrayAdapter<String>(this, R.layout.row, R.id.label,al2 ));
				if (al2.size() > 0) {
					display.setText("Tap the museum name.");
					selection.setText(tellDistance + ": " + al2.size());
				} else if (al2.size() == 0) {
					display.setText("No museum is found.");
				}
			} else {
			display.setText("No museum is found in Mylist."); 
			
		}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Only the database is closed; the DBHelper is a local in onCreate and is not kept.
		dbase.close();
	}

	// The cursor serves row taps after a resume, so it is closed only when the screen goes.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		museumCursor.close();
	}
	



	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		for(int i =0; i<museumCursor.getCount(); i++) {
			String selected = al2.get(position);
			 // Unlike MuseumList, these patterns require a space after "distance:". The greedy
			 // ".+" splits at the last occurrence.
			 String distan = selected.replaceAll("^.+, distance: (.+)", "$1").trim();
		    String muse = selected.replaceAll("^(.+), distance: .+", "$1").trim();
			museumCursor.moveToPosition(i);
			String name = museumCursor.getString(0).trim();
			// Each row whose trimmed name equals the parsed name starts its own ShowWeb screen.
			if(name.equals(muse)) {
				String d_lat = museumCursor.getString(1).trim();
				String d_lon = museumCursor.getString(2).trim(); 
				String weburl = museumCursor.getString(3).trim();
				String wikiurl = museumCursor.getString(4).trim();
				String utubeurl = museumCursor.getString(5).trim();
				String urlstring = weburl + "`" + wikiurl + "`" + utubeurl
						+ "`" + lat_s + "`" + lon_s + "`" + d_lat + "`"
						+ d_lon + "`" + muse + "`" + distan ;
				
				Intent intent = new Intent(Mylist.this, ShowWeb.class);
	
				if (urlstring != null) {
					isMylist = true;
					intent.putExtra("URLSTRING", urlstring);
					// The ISMYLIST flag tells ShowWeb the entry came from this screen; MuseumList
					// does not send it.
					intent.putExtra("ISMYLIST", isMylist);
					String info = zipname + "`" + xmluri2;
					intent.putExtra("MUSEINFO", info);
					intent.putExtra("ISMILE", isMile);
					startActivity(intent);
				}
			}
		}
		
		

	}
	
	/**
	 * Returns all rows of "museumUS" with the six COLUMNS, unfiltered and unordered.
	 */
	private Cursor FindData() {

		return dbase.query(TABLE_NAME, COLUMNS, null, null, null, null,
				null);

	 }
}
