/*
 * Picks one of four drawable pictures at random and puts a copy scaled to a requested size into an
 * ImageView. ShowPicture makes the choice and decodes the resource, and getResizedBitmap does the
 * scaling and can also be called on its own.
 */
package foyer.com.museum;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

public class ShowDrawable {
	
	protected void ShowPicture(Context con, ImageView image, double height, double width){
		
		Resources re = con.getResources();
		double d = Math.random();
		// Math.random() lies in [0,1), so r is 0 to 3 and exactly one branch below runs.
		int r = (int)(d * 4);
		
		if(r==0){
			
			Bitmap stored = BitmapFactory.decodeResource(re, R.drawable.png_0);
			Bitmap displayed = getResizedBitmap(stored,height,width);
			image.setImageBitmap(displayed); 
			
		}else if(r==1){
			
			Bitmap stored = BitmapFactory.decodeResource(re, R.drawable.png_1);
			Bitmap displayed = getResizedBitmap(stored,height,width);
			image.setImageBitmap(displayed); 
			
		}else if (r==2){
			
			Bitmap stored = BitmapFactory.decodeResource(re, R.drawable.png_2);
			Bitmap displayed = getResizedBitmap(stored,height,width);
			image.setImageBitmap(displayed); 
			
		}else if(r==3){
			
			Bitmap stored = BitmapFactory.decodeResource(re, R.drawable.png_3);
			Bitmap displayed = getResizedBitmap(stored,height,width);
			image.setImageBitmap(displayed); 
			
		}
	
			
	}
	
	public Bitmap getResizedBitmap(Bitmap bm, double newHeight,double newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		// Each axis gets its own factor, so the picture is stretched whenever the requested ratio
		// differs from the source. For example, 800 x 600 requested at 540 x 405 gives 0.675 on
		// both axes and keeps its shape.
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

	
}
