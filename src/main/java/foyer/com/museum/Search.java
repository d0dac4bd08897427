/*
 * Takes a museum name typed by the user and forwards it to MuseumList as backtick-joined intent
 * extras, together with the current position and the museum data reference received from the
 * caller. onCreate splits the incoming LATLON and MUSEINFO extras into fields and wires the search
 * and clear buttons. It also shows a randomly chosen picture through ShowDrawable, sized from the
 * screen metrics. Tapping the picture opens ShowPhoto with the same MUSEINFO string rebuilt from
 * its two parts.
 */
package foyer.com.museum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class Search extends Activity implements View.OnClickListener {
	int r;
	TextView instruction, selection;
	EditText fld;
	Button btn1, btn2;
	ImageButton image;
	
	String uri, lat_s, lon_s;  //measurements of current position
	/**
	 * Static, so every Search instance shares them, and each onCreate overwrites them from its own
	 * intent.
	 */
	private static String zipname=null,xmluri2=null;
	
	TextView instruction2=null;
	String musename=null;
	boolean isMile;
	/** Called when the activity is first created. */

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		instruction = findViewById(R.id.display);
		instruction2 = findViewById(R.id.comment);
		selection = findViewById(R.id.confirm);

		Intent j_intent = getIntent();
		
		isMile = j_intent.getBooleanExtra("ISMILE",false);
			
			// LATLON must be present, since replaceAll is called on it directly. It holds three
			// backtick-separated fields: "40.7`-73.9`u" gives lat_s "40.7", lon_s "-73.9" and uri
			// "u". If the string has fewer backticks, a pattern does not match and that field
			// receives the whole string unchanged.
			String keyword = j_intent.getStringExtra("LATLON");
			lat_s = keyword.replaceAll("(.+)`.+`.+","$1");
			lon_s = keyword.replaceAll(".+`(.+)`.+","$1");
			uri = keyword.replaceAll(".+`.+`(.+)","$1");
			
			String appuri = j_intent.getStringExtra("MUSEINFO");
			// MUSEINFO is split the same way into two fields, and both are passed on unchanged to
			// the next screens.
			zipname = appuri.replaceAll("(.+)`.+","$1");  
			xmluri2 = appuri.replaceAll(".+`(.+)","$1");
		
		fld = findViewById(R.id.entry);
         btn1 = findViewById(R.id.search);
        btn1.setOnClickListener(new View.OnClickListener() {
       @Override
		public void onClick(View v) {
    	   // The trimmed text is written back so the field shows exactly what will be searched.
    	   musename = fld.getText().toString().trim();
    	   fld.setText(musename);
    	   // A blank entry only shows a prompt, and no activity is started.
    	   if(musename.trim().length()==0){
    		   selection.setText("Input a museum name");
    	   }
    	   else{
    		   
       String geoinfo = musename + "`" + lat_s + "`"  +lon_s + "`"+ uri;
         Intent i_intent = new Intent(Search.this, MuseumList.class);
		       i_intent.putExtra("GEOINFO", geoinfo);
		       i_intent.putExtra("ISMILE", isMile);
    
		       
    		   String info = zipname + "`" + xmluri2;
    	       i_intent.putExtra("MUSEINFO", info);
    	       startActivity(i_intent);
    	     
    	   }
    	   // Runs whether or not the search started, so the keyboard is closed in both cases.
    	   InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

       
       }
    });
        
        btn2 = findViewById(R.id.delete);
        btn2.setOnClickListener(new View.OnClickListener(){
         	@Override
         	public void onClick(View v) {
         		fld.setText("");
         		selection.setText("");
         	}
         });
        
        
        image = findViewById(R.id.image);
        
        DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		double width, height;
		// Portrait uses half the screen width with a height three quarters of that, so 1080 px
		// wide gives 540 x 405. Landscape uses half the height with 1.33 times that as width, so
		// 1080 px high gives 540 x 718.2. The pixel count is halved in integer arithmetic before
		// it widens to double.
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
				Intent intent = new Intent(Search.this, ShowPhoto.class);
				String info = zipname + "`" + xmluri2;
		        intent.putExtra("MUSEINFO", info);
		        startActivity(intent);
			
			}});
	}


	@Override
	public void onClick(View v) {
		
	}

}
