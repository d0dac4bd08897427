/*
 * Follows the main screen to the nearby list, the name search and the other-museums list, checking
 * rows and counts against the downloaded data around Host's point. follow() plays the host's part
 * of starting the requested activity. rows() and shown() flatten a list screen into its heading
 * and row texts, so a whole screen can be compared as one string.
 */
package foyer.com.museum;

import static foyer.com.museum.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The nearby list, the name search and the other museums, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MuseumListTest {

	/** Clicks the view and starts the activity that the click asks for, as the host would. */
	static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
		// Asserts that the click asked for the expected screen before building it from that
		// intent. A click that starts nothing fails on the null intent.
		from.findViewById(id).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are whatever the adapter holds, and the list's toString joins them as [a, b].
			rows.add(list.getItemAtPosition(i));
		}
		return rows;
	}

	static String shown(MuseumList list) {
		return text(list, R.id.selection) + "|" + rows(list.getListView());
	}

	@Test
	public void nearbyListsTheMuseumsWithinTheRadiusNearestFirst() throws Exception {
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		USMuseumActivity main = Host.start().get();
		main.findViewById(R.id.showlist).performClick();
		// Without a radius, the list button starts nothing and only prompts.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("Select the distance first.", text(main, R.id.selection));

		main.findViewById(R.id.distance5).performClick();
		// Within 3 miles there is only City Art Museum at 0.93 miles. Within 30 miles the museums
		// at 3.04 and 12.42 miles join it, nearest first.
		assertEquals("  Within 3 miles: 1|[City Art Museum, distance: 0.93 miles away.]",
				shown(follow(main, R.id.showlist, MuseumList.class)));
		main.findViewById(R.id.distance20).performClick();
		assertEquals("  Within 30 miles: 3|[City Art Museum, distance: 0.93 miles away., "
				+ "Harbor Science Museum, distance: 3.04 miles away., Valley History Museum, distance: 12.42 miles away.]",
				shown(follow(main, R.id.showlist, MuseumList.class)));
		main.findViewById(R.id.distance50).performClick();
		MuseumList sixty = follow(main, R.id.showlist, MuseumList.class);
		// The 60-mile list holds four rows; it is kept so its last row can be clicked below.
		assertEquals("  Within 60 miles: 4", text(sixty, R.id.selection));

		shadowOf(main).clickMenuItem(R.id.meter);
		main.findViewById(R.id.distance5).performClick();
		// In kilometres the smallest radius is 5, so Harbor Science Museum, at 3.04 miles or 4.90
		// Km, now falls inside and the list has two rows.
		assertEquals("  Within 5 Km: 2|[City Art Museum, distance: 1.50 Km away., "
				+ "Harbor Science Museum, distance: 4.90 Km away.]", shown(follow(main, R.id.showlist, MuseumList.class)));
		main.findViewById(R.id.distance50).performClick();
		assertEquals("  Within 100 Km: 4", text(follow(main, R.id.showlist, MuseumList.class), R.id.selection));

		// A row opens its detail screen with the museum's links and the user's position.
		shadowOf(sixty.getListView()).performItemClick(3);
		// Row 3 of the four nearest-first rows is the farthest, Mountain Railway Museum at 43.47
		// miles. Its wiki link is built from the museum's article name.
		ShowWeb detail = Robolectric.buildActivity(ShowWeb.class, shadowOf(sixty).getNextStartedActivity()).setup().get();
		assertEquals("Mountain Railway Museum,43.47 miles away, is selected.", text(detail, R.id.subject));
		assertEquals("android.intent.action.VIEW http://en.wikipedia.org/wiki/Mountain_Railway_Museum",
				ShowWebTest.clicked(detail, R.id.wiki));
	}

	@Test
	public void searchFindsNamesThatContainTheTextInAnyCase() throws Exception {
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		USMuseumActivity main = Host.start().get();
		Search search = follow(main, R.id.searching, Search.class);
		search.findViewById(R.id.search).performClick();
		assertEquals("Input a museum name", text(search, R.id.confirm));
		EditText entry = (EditText) search.findViewById(R.id.entry);
		// Padded, mixed-case input: the search trims it in the field and still matches History
		// regardless of case.
		entry.setText("  hISTORY ");
		assertEquals("  Searched museums: 1|[Valley History Museum, distance: 12.42 miles away.]",
				shown(follow(search, R.id.search, MuseumList.class)));
		assertEquals("hISTORY", entry.getText().toString());
		entry.setText("."); // taken as text, not as a pattern
		assertEquals("No museum is found.|[]", shown(follow(search, R.id.search, MuseumList.class)));

		search.findViewById(R.id.delete).performClick();
		// Delete clears both the field and the prompt.
		assertEquals("", entry.getText().toString());
		assertEquals("", text(search, R.id.confirm));
	}

	@Test
	public void photoListsTheOtherMuseumsSortedEachOpeningItsUrl() throws Exception {
		Host.locate(Host.LAT, Host.LON, "1 Museum Way", "Springfield");
		USMuseumActivity main = Host.start().get();
		ShowPhoto photo = follow(main, R.id.image, ShowPhoto.class);
		// The other-museums rows come sorted by name, and row 2 opens its own URL.
		assertEquals("[Museums of Boston, Museums of Chicago, Museums of New York]", rows(photo.getListView()).toString());
		shadowOf(photo.getListView()).performItemClick(2);
		assertEquals("https://museums.example/new-york", shadowOf(photo).getNextStartedActivity().getDataString());

		// The search and detail screens hand on the same file.
		Search search = follow(main, R.id.searching, Search.class);
		assertEquals(3, follow(search, R.id.image, ShowPhoto.class).getListView().getCount());
		// Here the first MUSEINFO field is junk and the file name follows the backtick. The list
		// still has 3 rows, so only the part after the backtick matters for it.
		ShowWeb detail = Robolectric.buildActivity(ShowWeb.class, ShowWebTest.fromList("null", "null", "lakeside03",
				"Lakeside Children Museum", "124.33 miles away.").putExtra("MUSEINFO", "x`museum_app.xml")).setup().get();
		assertEquals(3, follow(detail, R.id.image, ShowPhoto.class).getListView().getCount());

		// Before the download has arrived the app hands on "null" for the file.
		Intent early = new Intent().putExtra("MUSEINFO", "null`null");
		ShowPhoto empty = Robolectric.buildActivity(ShowPhoto.class, early).setup().get();
		assertEquals(0, empty.getListView().getCount());
		// With no file the list stays empty, and a toast names the FileNotFoundException.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: java.io.FileNotFoundException"));
	}
}
