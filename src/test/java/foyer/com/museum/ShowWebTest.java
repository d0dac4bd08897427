/*
 * Checks ShowWeb, the detail screen, and Mylist, using intents built the way MuseumList and the
 * main screen build them. fromList packs a row's fields into URLSTRING. clicked and confirm press
 * a button and report either the started intent or the resulting toast. The Mylist test adds,
 * lists, opens and deletes saved museums through ShowWeb's buttons and dialogs.
 */
package foyer.com.museum;

import static foyer.com.museum.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The detail screen and Mylist, started with the intents that the list screens send. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebTest {
	/**
	 * Two backtick-separated fields: the zip URL and the XML file name.
	 */
	static final String MUSEINFO = "https://downloads.example/museum-data/museum.zip`museum_app.xml";

	/** The intent that a MuseumList row sends, in its field order. */
	static Intent fromList(String url1, String url2, String url3, String name, String distance) {
		// Nine backtick-separated fields: three links, the user's lat and lon, the museum's lat
		// and lon, the name and the distance. 40.0135 lies 0.0135 degrees north of the user, about
		// 1.5 km or 0.93 miles. A link given as the string "null" is absent.
		return new Intent().putExtra("URLSTRING", url1 + "`" + url2 + "`" + url3 + "`40.0`-75.0`40.0135`-75.0`" + name
				+ "`" + distance).putExtra("MUSEINFO", MUSEINFO).putExtra("ISMILE", true);
	}

	static ShowWeb open(Intent intent) {
		return Robolectric.buildActivity(ShowWeb.class, intent).setup().get();
	}

	static String clicked(ShowWeb web, int id) {
		web.findViewById(id).performClick();
		Intent started = shadowOf(web).getNextStartedActivity();
		// Reports the action and data of the intent the click started. A click that starts nothing
		// fails here.
		return started.getAction() + " " + started.getData();
	}

	/** Clicks the Mylist button, confirms its dialog, and returns the toast that follows. */
	static String confirm(ShowWeb web, int id) {
		web.findViewById(id).performClick();
		// Presses the dialog's neutral button, then idles the main looper so the resulting toast
		// exists before it is read.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void detailOpensItsLinksRouteAndHome() {
		ShowWeb web = open(fromList("https://cityart.example/", "City_Art_Museum", "cityart01", "City Art Museum",
				"0.93 miles away."));
		// The distance's final period is dropped, so the subject reads as one sentence.
		assertEquals("City Art Museum,0.93 miles away, is selected.",
				text(web, R.id.subject));
		assertEquals("android.intent.action.VIEW https://cityart.example/", clicked(web, R.id.web));
		// A bare article name is appended to Wikipedia's wiki path and a bare id to YouTube's
		// watch?v=. Full URLs, as in nullLinksHideTheirButtons, are opened as given.
		assertEquals("android.intent.action.VIEW http://en.wikipedia.org/wiki/City_Art_Museum", clicked(web, R.id.wiki));
		assertEquals("android.intent.action.VIEW http://www.youtube.com/watch?v=cityart01", clicked(web, R.id.utube));

		// No maps app: the toast, then the store page.
		assertEquals("android.intent.action.VIEW market://details?id=com.google.android.apps.maps",
				clicked(web, R.id.map));
		assertEquals("You need a map application!",
				((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// Registers an activity in the maps package whose filter takes VIEW intents with http
		// data. With it, the map button opens a directions URL from the user's point (saddr) to
		// the museum (daddr) instead of the store page.
		ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
		shadowOf(web.getPackageManager()).addActivityIfNotPresent(maps);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(web.getPackageManager()).addIntentFilterForActivity(maps, filter);
		assertEquals("android.intent.action.VIEW http://maps.google.com/maps?&saddr=40.0,-75.0&daddr=40.0135,-75.0",
				clicked(web, R.id.map));

		web.findViewById(R.id.home).performClick();
		Intent home = shadowOf(web).getNextStartedActivity();
		assertEquals(USMuseumActivity.class.getName(), home.getComponent().getClassName());
		// Home writes the intent's ISMILE value of true to preferences. The read defaults to
		// false, so true proves it was written.
		assertTrue(web.getSharedPreferences("ISMILEFILE", 0).getBoolean("ISMILE", false));
	}

	@Test
	public void nullLinksHideTheirButtons() {
		ShowWeb web = open(fromList("null", "https://en.wikipedia.org/wiki/Harbor_Science_Museum", "null",
				"Harbor Science Museum", "3.04 miles away."));
		// A link given as "null" hides its button, while the non-null links stay usable.
		assertEquals(View.GONE, web.findViewById(R.id.web).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.utube).getVisibility());
		assertEquals("android.intent.action.VIEW https://en.wikipedia.org/wiki/Harbor_Science_Museum",
				clicked(web, R.id.wiki));
		ShowWeb valley = open(fromList("https://valleyhistory.example/", "null", "https://www.youtube.com/watch?v=valley02",
				"Valley History Museum", "12.42 miles away."));
		assertEquals(View.GONE, valley.findViewById(R.id.wiki).getVisibility());
		assertEquals("android.intent.action.VIEW https://www.youtube.com/watch?v=valley02", clicked(valley, R.id.utube));
		ShowWeb none = open(fromList("null", "null", "null", "Lakeside Children Museum", "124.21 miles away."));
		assertEquals(View.GONE, none.findViewById(R.id.web).getVisibility());
	}

	@Test
	public void mylistAddsOnceListsNearestFirstAndDeletes() {
		// Mylist receives the user's position as LATLON, with lat and lon split by a backtick.
		Intent main = new Intent().putExtra("LATLON", "40.0`-75.0").putExtra("ISMILE", true).putExtra("MUSEINFO", MUSEINFO);
		Mylist empty = Robolectric.buildActivity(Mylist.class, main).setup().get();
		// An empty database shows this message.
		assertEquals("No museum is found in Mylist.", text(empty, R.id.display));

		// Lakeside Children Museum, at latitude 41.8 far to the north, is added first so the
		// nearest-first check below means something.
		ShowWeb far = open(new Intent().putExtra("MUSEINFO", MUSEINFO).putExtra("URLSTRING",
				"null`null`lakeside03`40.0`-75.0`41.8`-75.0`Lakeside Children Museum`124.21 miles away."));
		assertEquals("Added to Mylist.", confirm(far, R.id.mylist));
		ShowWeb web = open(fromList("https://cityart.example/", "City_Art_Museum", "cityart01", "City Art Museum",
				"0.93 miles away."));
		// Opened from a list, the detail screen hides delete and offers only add.
		assertEquals(View.GONE, web.findViewById(R.id.delete).getVisibility());
		assertEquals("Added to Mylist.", confirm(web, R.id.mylist));
		// A second add of the same museum is refused.
		assertEquals("This item is already put in Mylist", confirm(web, R.id.mylist));

		Mylist mylist = Robolectric.buildActivity(Mylist.class, main).setup().get();
		assertEquals("Mylist: 2", text(mylist, R.id.selection));
		ListView list = mylist.getListView();
		// Rows come nearest first, so City Art Museum leads even though it was added second.
		assertEquals("City Art Museum, distance: 0.93 miles away.", list.getItemAtPosition(0));
		assertEquals("Lakeside Children Museum, distance: 124.21 miles away.", list.getItemAtPosition(1));
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(mylist).getNextStartedActivity();
		// A row opened from Mylist marks its intent with ISMYLIST, which swaps the add button for
		// delete.
		assertTrue(detail.getBooleanExtra("ISMYLIST", false));

		ShowWeb delete = open(detail);
		assertEquals("City Art Museum,0.93 miles away, is selected.",
				text(delete, R.id.subject));
		assertEquals(View.GONE, delete.findViewById(R.id.mylist).getVisibility());
		assertEquals("Deleted, valid next time.", confirm(delete, R.id.delete));
		// Deleting the same museum again gives this message instead.
		assertEquals("Mylist has no items.", confirm(delete, R.id.delete));
		Mylist after = Robolectric.buildActivity(Mylist.class, main).setup().get();
		// The database keeps Lakeside Children Museum, so a new Mylist counts one.
		assertEquals("Mylist: 1", text(after, R.id.selection));
	}
}
