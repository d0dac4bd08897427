/*
 * Drives the feedback screen Inform, opened from the detail screen's report button. It goes
 * through the empty-input check, the three templates, the mail intent carrying the museum name,
 * the share buttons that leave the entry on the clipboard, erasing, and going home.
 */
package foyer.com.museum;

import static foyer.com.museum.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformTest {

	/**
	 * Returns the intent the click started, or null if it started none.
	 */
	private static Intent click(Activity inform, int id) {
		inform.findViewById(id).performClick();
		return shadowOf(inform).getNextStartedActivity();
	}

	@Test
	public void reportFillsTemplatesMailsSharesAndErases() {
		// Report on the detail screen sends the museum's name.
		ShowWeb web = ShowWebTest.open(ShowWebTest.fromList("https://cityart.example/", "City_Art_Museum",
				"cityart01", "City Art Museum", "0.93 miles away."));
		// Inform is built from the very intent the report button started, so it receives the
		// museum name that ShowWeb passed on.
		Inform inform = Robolectric.buildActivity(Inform.class, click(web, R.id.report)).setup().get();

		inform.findViewById(R.id.mail).performClick();
		// Mail with an empty entry starts nothing and only shows this prompt.
		assertEquals("Nothing is input.", text(inform, R.id.comment));

		inform.findViewById(R.id.left_i).performClick();
		assertEquals("City Art Museum was not found at the destination.\n", text(inform, R.id.entry));
		// The counter shows the entry's length: 15 characters of name, plus 34 of the sentence,
		// plus the newline, make 50.
		assertEquals("50", text(inform, R.id.counter));
		inform.findViewById(R.id.right_i).performClick();
		// The right template begins with a date line that changes with the clock, so the regex
		// strips everything up to a three-letter word and newline before comparing. The place line
		// uses a full-width colon and ends in CRLF.
		assertEquals("Place：City Art Museum\r\n", text(inform, R.id.entry).replaceFirst("(?s)^Date: .+, \\w{3}\n", ""));
		inform.findViewById(R.id.center_i).performClick();
		assertEquals("", text(inform, R.id.entry));
		// The centre template empties the entry and puts the instructions in the comment line
		// instead.
		assertEquals("Input a museum name and its location, which will be on the Clipboard.", text(inform, R.id.comment));

		((TextView) inform.findViewById(R.id.entry)).setText("A new museum on Main St");
		Intent mail = click(inform, R.id.mail);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@tourlist.example", mail.getDataString());
		assertEquals("City Art Museum", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("A new museum on Main St", mail.getStringExtra(Intent.EXTRA_TEXT));

		ClipboardManager clipboard = (ClipboardManager) inform.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("https://mobile.twitter.com/", click(inform, R.id.twitter).getDataString());
		assertEquals("http://m.facebook.com/?refsrc=http%3A%2F%2Fwww.google.co.jp%2Fsearch&",
				click(inform, R.id.fbook).getDataString());
		assertEquals("https://plus.google.com/up/accounts/upgrade/?continue=https://plus.google.com/",
				click(inform, R.id.plus).getDataString());
		// After the share clicks, the clipboard holds the entry text.
		assertEquals("A new museum on Main St", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		inform.findViewById(R.id.delete).performClick();
		// Delete empties the entry and resets the counter to 0.
		assertEquals("", text(inform, R.id.entry));
		assertEquals("0", text(inform, R.id.counter));
		assertEquals(USMuseumActivity.class.getName(), click(inform, R.id.home).getComponent().getClassName());
	}
}
