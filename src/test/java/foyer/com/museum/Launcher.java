/*
 * Runs the whole app once at a location given by the lat, lon and address system properties, which
 * default to Host's point and two lines. It then walks the window's view tree depth first and
 * prints each visible text and each image's content description under the app name.
 */
package foyer.com.museum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the main screen shows:
 * python3 stubs/server.py mvn -q test -Dtest=Launcher [-Dlat=… -Dlon=… -Daddress="line 1|line 2"]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws InterruptedException {
		// The address property splits on '|' into separate Geocoder address lines.
		Host.locate(Double.parseDouble(System.getProperty("lat", String.valueOf(Host.LAT))),
				Double.parseDouble(System.getProperty("lon", String.valueOf(Host.LON))),
				System.getProperty("address", "1 Museum Way|Springfield").split("\\|"));
		USMuseumActivity main = Host.start().get();
		StringBuilder screen = new StringBuilder("\n== " + main.getString(R.string.app_name) + " ==\n");
		print(main.getWindow().getDecorView(), screen);
		System.out.println(screen);
	}

	private static void print(View view, StringBuilder screen) {
		// An invisible view returns before its children are visited, so a hidden group hides its
		// whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews are skipped, including empty buttons and edit fields. Images without a
		// description print nothing.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			screen.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ImageView && view.getContentDescription() != null) {
			screen.append('[').append(view.getContentDescription()).append("]\n");
		}
		// The instanceof test sits in the loop condition, so a view that is not a group loops zero
		// times.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), screen);
		}
	}
}
