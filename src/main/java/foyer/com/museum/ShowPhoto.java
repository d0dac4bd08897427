/*
 * Shows one random picture and, beneath it, a sorted list of museum names read from an XML file in
 * the app's private storage. Tapping a name opens its url in a viewer. onCreate splits the
 * MUSEINFO extra into a short code and the XML file name, and processHash fills two maps from that
 * file. Names whose id differs from the code are gathered into a TreeSet and copied into the list
 * that backs the adapter. onListItemClick maps the tapped position back through that list and the
 * name-to-url map.
 */
package foyer.com.museum;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShowPhoto extends ListActivity {
	
	private static String namezip=null;
	private static String XMLFILE = null;
	/**
	 * Sorted and duplicate-free, so each name appears once and in alphabetical order.
	 */
	TreeSet<String> ts; 
	/**
	 * gm maps museum id to name, and hm maps name to url. When two elements share a name, the
	 * later url replaces the earlier one.
	 */
	HashMap<String, String>gm = new HashMap<String, String>();
	HashMap<String, String>hm = new HashMap<String, String>();
	/**
	 * Filled in the same order the adapter shows, so a list position indexes it directly.
	 */
	ArrayList<String>al = new ArrayList<String>();
	int id=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showphoto);
		
		ts = new TreeSet<String>();
		
		Intent j_intent = getIntent();
		
		
		String idx = j_intent.getStringExtra("MUSEINFO");
		
		namezip = idx.replaceAll("(.+)`.+", "$1");
		// Keeps only the underscore and two lowercase letters that follow "walkmuseum", so
		// "a/walkmuseum_us.zip" becomes "_us". Without such a match the string is left as it was
		// and compared whole.
		namezip = namezip.replaceAll(".+walkmuseum(_\\p{Lower}{2}).+","$1");
	XMLFILE = idx.replaceAll(".+`(.+)","$1");
		
		
		// Must run before the loop below, which reads gm. If parsing fails, the list is simply
		// shorter or empty.
		processHash();
		for(Map.Entry<String, String> entry : gm.entrySet()){//loading values
            String id = entry.getKey();
            String name = entry.getValue();
            if(!id.equals(namezip))ts.add(name);//storing different museum names
        }
		
		
		ImageView imgView = findViewById(R.id.imgView);
		
		
		double d = Math.random();
		// A value from 0 to 3 that selects which of the four pictures is shown.
		id = (int)(d * 4);
		
		
		// Only large and extra-large screens get a scaled bitmap. Portrait uses the full width and
		// half the height, while landscape uses half the width and two thirds of the height. Other
		// screens show the drawable at its own size.
		if(isTablet(this)){
			double width,height;
			WindowManager wm = (WindowManager)ShowPhoto.this.getSystemService(ShowPhoto.WINDOW_SERVICE);
			 if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				Display disp = wm.getDefaultDisplay();
				width = disp.getWidth(); 
				height = disp.getHeight()/2;
				
				}else{
					Display disp = wm.getDefaultDisplay();
					width = disp.getWidth()/2; 
					height = disp.getHeight()/1.5;		
				}
				Resources re = getResources();
				
					 if(id==0){
						Bitmap stored = BitmapFactory.decodeResource(re, R.drawable.png_0);
						Bitmap displayed = getResizedBitmap(stored,height,width);
						imgView.setImageBitmap(displayed); 
					}else if(id==1){
						 
						Bitmap stored = BitmapFactory.decodeResource(re, R.drawable.png_1);
						Bitmap displayed = getResizedBitmap(stored,height,width);
						imgView.setImageBitmap(displayed); 
					}else if (id==2){
						
						Bitmap stored = BitmapFactory.decodeResource(re, R.drawable.png_2);
						Bitmap displayed = getResizedBitmap(stored,height,width);
						imgView.setImageBitmap(displayed); 
					}else if(id==3){
						
						Bitmap stored = BitmapFactory.decodeResource(re, R.drawable.png_3);
						Bitmap displayed = getResizedBitmap(stored,height,width);
						imgView.setImageBitmap(displayed); 
					}
					 
		}else{
		if(id==0)imgView.setImageResource(R.drawable.png_0);	
		else if(id==1)imgView.setImageResource(R.drawable.png_1);
		else if(id==2)imgView.setImageResource(R.drawable.png_2);
		else if(id==3)imgView.setImageResource(R.drawable.png_3);
		}
		
		Iterator<String> it = ts.iterator();
        while (it.hasNext()) {
	      String str = it.next();
	       al.add(str);//strings to be set as list item
	      }
             ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.row2, R.id.label, al);
       
             setListAdapter(fileList);
	}
	
	public boolean isTablet(Context context) {
	    // Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class, and only the
	    // large and extra-large classes count.
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	
	/**
	 * Uses the same scaling as ShowDrawable: each axis is scaled by its own factor, so the result
	 * has exactly the requested size whatever the source ratio.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, double newHeight,double newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		double scaleWidth = newWidth / width;
		double scaleHeight = newHeight / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale((float)scaleWidth, (float)scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(
				bm, 0, 0, width, height, matrix, false);
		
		return resizedBitmap;
		}
	
	/**
	 * Reads every m2 element and stores its trimmed id, name and url attributes. Any failure, such
	 * as a missing file or malformed XML, is shown as a toast and leaves the maps holding whatever
	 * was added before it. The stream is closed by try-with-resources either way.
	 */
	private void processHash() {
		
        try (InputStream in = openFileInput(XMLFILE)) {

              DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
              Document doc = builder.parse(in, null);

              NodeList museums_app = doc.getElementsByTagName("m2");
              
              for (int i=0;i<museums_app.getLength();i++) {
                   
                    gm.put(((Element)museums_app.item(i)).getAttribute("id").trim(), ((Element)museums_app.item(i)).getAttribute("name").trim());
                    hm.put(((Element)museums_app.item(i)).getAttribute("name").trim(), ((Element)museums_app.item(i)).getAttribute("url").trim());
              }
              
        } catch (Throwable t) {
              Toast.makeText(this, "Exception: "+t.toString(),  Toast.LENGTH_SHORT).show();
        }
  }

	@Override public void onListItemClick(ListView parent, View v, int position, long id) {
    
      // Every name in al came from gm's values, and each such name was put into hm in the same
      // loop step, so the lookup finds a url.
      String appname = al.get(position);
     String appuri = hm.get(appname);
       
      Intent browse = new Intent(Intent.ACTION_VIEW);
        browse.setData(Uri.parse(appuri));
        startActivity(browse);
	}
}
