/*
 * Shows the details of one selected museum. Its buttons open the museum's website, wiki page or
 * video, plan a route from the current position, open a report screen, or add the museum to or
 * delete it from a local Mylist table. onCreate splits the nine-field URLSTRING extra into urls,
 * start and destination coordinates, the name and a trailing value. It hides buttons whose field
 * is the text "null" and shows either the add or the delete button according to the ISMYLIST flag.
 * The database is opened in onCreate, closed in onPause and reopened in onResume, and the ISMILE
 * flag is saved to shared preferences both on pause and from the home button.
 */
package foyer.com.museum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ShowWeb extends Activity {

ImageButton rtn;
Bitmap displayed=null,stored=null;
ImageView image;
String lv_long_d,lv_lat_d;
String lv_long_s,lv_lat_s;
String wikiurl,wikiurl_;
String tubeurl,tubeurl_;
String httppath;
int count=0;
Button route,wiki,tube, website,favor,del,inform;
TextView instruction_map,instruction_sns,name,top;
private static String xmluri2=null;
private static String zipname=null;
String weburl;
TextView instruct3;
String myinstruct,myinstruct2;
boolean isDelete = false;
String musename;
boolean isMile  = false;


String urlstring;
int r;

 private SQLiteDatabase dbase;
	private Cursor museumCursor = null;
	/**
	 * Fixed column order, used both for the duplicate query and for the insert in the add dialog.
	 */
	private static final String[] COLUMNS = { "name", "lat", "lon", "url1", "url2", "url3" };
	
	private static String TABLE_NAME = "museumUS"; 

public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.showweb);
	
	DBHelper dbHelper = new DBHelper(this);
	dbase = dbHelper.getWritableDatabase();
	
	 
	
	route = findViewById(R.id.map);
	inform = findViewById(R.id.report);
	wiki = findViewById(R.id.wiki);
	tube = findViewById(R.id.utube);
	website = findViewById(R.id.web);
	favor = findViewById(R.id.mylist);
	del = findViewById(R.id.delete);
	
	name=findViewById(R.id.subject);
	top=findViewById(R.id.display);
	instruction_map = findViewById(R.id.display_map);
	
	instruction_sns = findViewById(R.id.display_inform);

	rtn = findViewById(R.id.home);

	Intent j_intent = getIntent();
	
	isMile = j_intent.getBooleanExtra("ISMILE",false);
	 Log.i("ShowWeb","isMile1: "+isMile);
	String keyword = j_intent.getStringExtra("URLSTRING").trim();
		
	isDelete = j_intent.getBooleanExtra("ISMYLIST",false);
		
	// URLSTRING holds nine backtick-separated fields: website, wiki, video, start lat, start lon,
	// destination lat, destination lon, name and value. Each pattern captures one field by its
	// position.
	musename = keyword.replaceAll(".+`.+`.+`.+`.+`.+`.+`(.+)`.+","$1");
	// The last field loses its final character, so "5.3x" becomes "5.3". A one-character field is
	// left unchanged, because the pattern needs at least two.
	String value = keyword.replaceAll(".+`.+`.+`.+`.+`.+`.+`.+`(.+)","$1").replaceFirst("(.+).","$1");
		
		lv_lat_s = keyword.replaceAll(".+`.+`.+`(.+)`.+`.+`.+`.+`.+","$1");
		lv_long_s = keyword.replaceAll(".+`.+`.+`.+`(.+)`.+`.+`.+`.+","$1");
		
		lv_lat_d = keyword.replaceAll(".+`.+`.+`.+`.+`(.+)`.+`.+`.+","$1");
		lv_long_d = keyword.replaceAll(".+`.+`.+`.+`.+`.+`(.+)`.+`.+","$1");
		
		String appuri = j_intent.getStringExtra("MUSEINFO");
		zipname = appuri.replaceAll("(.+)`.+","$1");  
		xmluri2 = appuri.replaceAll(".+`(.+)","$1");
		
		top.setText(R.string.select_site_en);
		instruction_map.setText(R.string.select_route_en);
		instruction_sns.setText(R.string.select_sns_en);

		name.setText(musename+","+value+", is selected.");
		
		wikiurl = keyword.replaceAll(".+`(.+)`.+`.+`.+`.+`.+`.+`.+","$1");
		// The raw field is kept before any prefix is added, and it is this raw form that goes into
		// Mylist, as with tubeurl_ and weburl.
		wikiurl_ = wikiurl;
		if(!wikiurl.equals("null")){
			// a bare article name gets the Wikipedia prefix
			if(!wikiurl.contains("http")){
				wikiurl = "http://en.wikipedia.org/wiki/" + wikiurl;
			}
		}else{
			wiki.setVisibility(View.GONE);
			count++;
		}
		
		tubeurl = keyword.replaceAll(".+`.+`(.+)`.+`.+`.+`.+`.+`.+","$1");
		tubeurl_ = tubeurl;
		// A value containing "https" is used as it is, and the literal "null" hides the button and
		// gets no prefix.
		if(!tubeurl.contains("https")){
			if(tubeurl.equals("null")){
				tube.setVisibility(View.GONE);
				count++;
			}else{
				// a bare video id gets the YouTube prefix
				tubeurl = "http://www.youtube.com/watch?v=" + tubeurl;
			}
		}
		
		httppath = keyword.replaceAll("(.+)`.+`.+`.+`.+`.+`.+`.+`.+","$1");
		// weburl keeps the raw website field, even when it is "null", for storing in Mylist.
		weburl = httppath;
		// With no website, the website button is hidden and httppath takes the wiki url.
		if(httppath.equals("null")){
			httppath = wikiurl;
			website.setVisibility(View.GONE);
		}
		
		 website.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
		      
		        // httppath holds the wiki url when the website field was "null", but the button is
		        // hidden in that case.
		        Uri uri = Uri.parse(httppath); 
			        Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			        startActivity(intent);
				
			}

			
			});
		 
		 wiki.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
		      
		        Uri uri = Uri.parse(wikiurl); 
			        Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			        startActivity(intent);
				
			}
			
			});
		 
		 tube.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
		      
		        Uri uri = Uri.parse(tubeurl); 
			        Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			        startActivity(intent);
				
			}
			
			});
	

		 rtn.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				
				// isMile is written to ISMILEFILE before navigating, and commit writes
				// synchronously.
				SharedPreferences pref = getSharedPreferences("ISMILEFILE", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("ISMILE", isMile);
				editor.commit();
				
				Log.i("ShowWeb","isMile2: "+isMile);
				Intent i1 = new Intent(ShowWeb.this, USMuseumActivity.class);
				// CLEAR_TOP finishes the activities stacked above USMuseumActivity in the task, so
				// this screen is closed as well.
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i1);
				
			}
		 });
		 route.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				
				// The start is the current position and the destination is the museum, for example
				// saddr=40.7,-73.9&daddr=40.8,-73.95.
				Uri uri = Uri.parse("http://maps.google.com/maps?&saddr="
						+lv_lat_s+","+lv_long_s+"&daddr="+lv_lat_d
						+","+lv_long_d);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
				mapIntent.setPackage("com.google.android.apps.maps");
				// The check uses the package-restricted intent, but the activity started is a
				// plain VIEW intent, so the system chooses the handler. Without the maps package,
				// a red toast appears and the store page for it is opened.
				if (mapIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
					
					
				}else{
					
					TextView text = new TextView(getApplicationContext());
					text.setText("You need a map application!");
					text.setTextSize(20);
					text.setTextColor(Color.RED);
					Toast toast = new Toast(getApplicationContext());
					toast.setView(text);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.show();
					Intent browse = new Intent(Intent.ACTION_VIEW);
		

			        browse.setData(Uri.parse("market://details?id=com.google.android.apps.maps"));
			        startActivity(browse);
				}
			}
			
			});
		inform.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent i2 = new Intent(ShowWeb.this, Inform.class);
				String inform = musename;
				i2.putExtra("INFORM", inform);
				startActivity(i2);
			}
		});
	
		
		
		  image = findViewById(R.id.image);
		  instruct3=findViewById(R.id.change);
		  myinstruct2 = "Add to the Mylist.";
		  myinstruct = "Delete from the Mylist.";
		  // When the screen is reached from Mylist, only delete is offered; otherwise only add is
		  // offered.
		  if(isDelete){
			  instruct3.setText(myinstruct);
			  favor.setVisibility(View.GONE);
		  }
		  else {
			  instruct3.setText(myinstruct2);
			  	del.setVisibility(View.GONE);
		  }
	
	favor.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			 	
	if(v==favor)	    {
		new AlertDialog.Builder(ShowWeb.this)
            .setTitle("Mylist")
            .setMessage("Tap the button to add this.")
            .setNeutralButton("Add.", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dlg, int which) {
            	  String where_name = "name=?";
					String[] wherename = { musename };
					Cursor c;
					
					// The name acts as the duplicate key: a row is inserted only when no existing
					// row has this name.
					c=dbase.query(TABLE_NAME, COLUMNS, where_name, wherename, null, null, null);
					int val = c.getCount();
					c.close();
					if (val == 0) {
					ContentValues values = new ContentValues();
					values.put(COLUMNS[0], musename);// name
					values.put(COLUMNS[1], lv_lat_d);// lat
					values.put(COLUMNS[2], lv_long_d);// lon
					values.put(COLUMNS[3], weburl);// url1
					values.put(COLUMNS[4], wikiurl_);// url2
					values.put(COLUMNS[5], tubeurl_);// url3
					// COLUMNS[5] is the null-column hack, which applies only to an empty
					// ContentValues, and values here always has six entries.
					dbase.insert(TABLE_NAME, COLUMNS[5], values);
					
					Toast.makeText(ShowWeb.this, "Added to Mylist.",
					 Toast.LENGTH_SHORT).show();
					} else {
					Toast.makeText(ShowWeb.this,
								 "This item is already put in Mylist",
					 Toast.LENGTH_SHORT).show();
					}
            	  
              }
            })
            .show();
           
	}
			}});
	
		 del.setOnClickListener(new View.OnClickListener() {
			 @Override
				public void onClick(View v) {
				
					 if(v==del){
		new AlertDialog.Builder(ShowWeb.this)
        .setTitle("Mylist")
        .setMessage("Tap the button to delete this.")
        .setNeutralButton("Delete.", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dlg, int which) {
        	  String where_name = "name=?";
  			String[] wherename = { musename};
  			// delete returns the number of rows removed. Any count other than 1, including 0,
  			// produces the second message.
  			int val = dbase.delete(TABLE_NAME, where_name, wherename);
  		
  if(val==1)	Toast.makeText(ShowWeb.this, "Deleted, valid next time.", Toast.LENGTH_SHORT).show();
  else Toast.makeText(ShowWeb.this, "Mylist has no items.", Toast.LENGTH_SHORT).show();
        	  
          }
        })
        .show();
       
					 }
	}});
		  
           DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			double width, height;
			// Same sizing as in Search: half the width at 4:3 in portrait, and half the height at
			// a 1.33 ratio in landscape.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				width = metrics.widthPixels/2;
				height = (width / 4.0) * 3.0;
			}else{
				height = metrics.heightPixels/2;
				width = height * 1.33;
			}
			
			ShowDrawable sd = new ShowDrawable();
			sd.ShowPicture(this,image,height,width);
			
			image.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent intent = new Intent(ShowWeb.this, ShowPhoto.class);
					// These zipname and xmluri2 are this class's own statics, rebuilt into the
					// same backtick form that ShowPhoto splits.
					String info = zipname + "`" + xmluri2;
			        intent.putExtra("MUSEINFO", info);
			        startActivity(intent);
				
				}});

}
@Override
protected void onResume(){
	super.onResume();
	// the database is closed in onPause, so reopen it when coming back
	if(!dbase.isOpen()){
		dbase = new DBHelper(this).getWritableDatabase();
	}
}
@Override
protected void onPause(){
	super.onPause();
	 // Closed on every pause, which is why onResume checks isOpen before the add and delete
	 // dialogs use it again.
	 dbase.close();
	 
	 // isMile is also saved here, so it persists when the screen is left by any route and not only
	 // by the home button.
	 SharedPreferences sf = getSharedPreferences("ISMILEFILE", MODE_PRIVATE);
	 SharedPreferences.Editor editor = sf.edit();
		editor.putBoolean("ISMILE", isMile);
		editor.commit();
		
		Log.i("ShowWeb","isMile3: "+isMile);
}
public void onClick(View v) {
	
}  
}
