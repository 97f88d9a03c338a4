/*
 * Each test begins from the @Before state: a location fix in SplashScreen.location, a DataHelper
 * on the Robolectric application, the Zoo in history, and both the Zoo and City Museum in fav.
 * Screens are launched through start with a menutype extra. storedDisplay gets its place from the
 * static recent.selectedItem, so a test sets that field, and SplashScreen.location, before
 * starting the screen that reads them. Dialogs are answered with BrowseTest.confirm, started
 * intents are read from the shadow, and dh shows what reached storage.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History and Favorites (recent), a stored place (storedDisplay) and its distance rule. */
@RunWith(RobolectricTestRunner.class)
public class StoredTest {
	DataHelper dh;

	@Before
	public void stored() throws Exception {
		FeedStub.start();
		// The 5.72mi expected later is this fix's distance to the Zoo's geocode 38.6351,-90.2901.
		SplashScreen.location = FeedStub.fix(38.6247, -90.1848);
		dh = new DataHelper(RuntimeEnvironment.getApplication());
		insert("Saint Louis Zoo", "history");
		insert("Saint Louis Zoo", "fav");
		insert("City Museum", "fav");
	}

	/**
	 * Every row gets the same address, phone and geocode; only the name, the description and the
	 * list named by the last argument differ.
	 */
	private void insert(String name, String list) {
		dh.insert(name, "About " + name, "1 Government Dr", "St. Louis, MO 63110", "", "(314) 555-0103", "",
				"", "Yes", "www.zoo.example", "zoo.example", "38.6351,-90.2901", "http://www.tourfeed.example", "yes", list);
	}

	private static <T extends Activity> T start(Class<T> screen, String menutype) {
		// setup() takes the screen through create, start and resume, so its views are filled
		// before the test reads them.
		return Robolectric.buildActivity(screen, new Intent().putExtra("menutype", menutype)).setup().get();
	}

	private static String text(Activity screen, int id) {
		return BrowseTest.text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void historyListsItsPlacesATapOpensOneAndBackOpensTheTabs() {
		recent history = start(recent.class, "history");
		assertEquals("Recently Viewed", text(history, R.id.TextView01));
		ListView list = history.findViewById(R.id.storedListView);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Saint Louis Zoo", BrowseTest.text(row, R.id.toptext));
		assertEquals("1 Government Dr", BrowseTest.text(row, R.id.bottomtext));
		assertEquals(R.drawable.listbackf, shadowOf(row.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, history.findViewById(R.id.noresult).getVisibility());

		// A click at position 0 with no view sets recent.selectedItem and starts storedDisplay
		// with the same menutype.
		list.performItemClick(null, 0, 0);
		assertEquals("Saint Louis Zoo", recent.selectedItem.getTitle());
		Intent details = shadowOf(history).getNextStartedActivity();
		assertEquals(storedDisplay.class.getName(), details.getComponent().getClassName());
		assertEquals("history", details.getStringExtra("menutype"));

		BrowseTest.menuOpensFavoritesHistoryAndHelp(history);
		history.onBackPressed();
		assertEquals(maintabs.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
		assertTrue(history.isFinishing());
	}

	@Test
	public void longPressDeletesAFavoriteAndClearEmptiesOnlyItsList() {
		recent favorites = start(recent.class, "fav");
		assertEquals("Favorites", text(favorites, R.id.TextView01));
		ListView list = favorites.findViewById(R.id.storedListView);
		assertEquals(2, list.getAdapter().getCount());
		// The long press returns true, but the row goes only once the dialog is confirmed.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
		BrowseTest.confirm("Delete Favorite?");
		assertEquals(1, list.getAdapter().getCount());
		// Deleting a favorite leaves the history row untouched.
		assertEquals(1, dh.selectAll("history").size());

		recent history = start(recent.class, "history");
		history.findViewById(R.id.clear).performClick();
		BrowseTest.confirm("   Delete All?   ");
		assertEquals(0, ((ListView) history.findViewById(R.id.storedListView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, history.findViewById(R.id.noresult).getVisibility());
		assertEquals(1, dh.selectAll("fav").size());
		// A new history screen also shows the empty view, so the clear reached storage and not
		// just the adapter.
		assertEquals(View.VISIBLE, start(recent.class, "history").findViewById(R.id.noresult).getVisibility());
	}

	@Test
	public void aStoredPlaceShowsItsDistanceAndItsStarRemovesAndAddsTheFavoriteAgain() {
		recent.selectedItem = dh.selectAll("history").get(0);
		// History is emptied first, so the row found at the end of this block was written by
		// opening the place.
		dh.deleteList("history");
		storedDisplay details = start(storedDisplay.class, "history");
		assertEquals("Saint Louis Zoo", text(details, R.id.location));
		assertEquals("1 Government Dr", text(details, R.id.address));
		assertEquals("St. Louis, MO 63110", text(details, R.id.city));
		assertEquals("(314) 555-0103", text(details, R.id.phoneR));
		assertEquals("5.72mi", text(details, R.id.distance));
		assertEquals("Saint Louis Zoo", dh.selectAll("history").get(0).getTitle());

		assertEquals(R.drawable.starb, BrowseTest.resource(details.findViewById(R.id.favbtn)));
		details.findViewById(R.id.favbtn).performClick();
		BrowseTest.confirm("Delete Favorite?");
		// Removing the favorite swaps the star for the plain button; the next click adds it back
		// without a dialog.
		assertEquals(R.drawable.favbtn, BrowseTest.resource(details.findViewById(R.id.favbtn)));
		details.findViewById(R.id.favbtn).performClick();
		assertEquals(R.drawable.starb, BrowseTest.resource(details.findViewById(R.id.favbtn)));
		assertTrue(dh.favFind().contains("Saint Louis Zoo"));
		details.findViewById(R.id.favbtn).performClick();
		BrowseTest.confirm("Delete Favorite?");
		// favFind is compared as text, so both its order and its entries must match after the
		// second removal.
		assertEquals("[d, City Museum]", dh.favFind().toString());

		details.findViewById(R.id.URLR).performClick();
		BrowseTest.confirm("   View Website?   ");
		assertEquals("http://www.zoo.example", shadowOf(details).getNextStartedActivity().getDataString());
		SplashScreen.location = null;
		// With no fix, the map link starts from the fixed saddr shown below; daddr is the address
		// and city joined by a comma and URL-encoded, so spaces become %20 and the comma becomes
		// %2C.
		details.findViewById(R.id.showmap).performClick();
		assertEquals("http://maps.google.com/maps?saddr=38.630193,-90.183104&daddr=1%20Government%20Dr%2CSt.%20Louis%2C%20MO%2063110",
				shadowOf(details).getNextStartedActivity().getDataString());
		BrowseTest.menuOpensFavoritesHistoryAndHelp(details);
		SplashScreen.location = FeedStub.fix(38.6351, -90.2901);
		// A fix on the place's own geocode shows 0.0mi, with one decimal where 5.72mi had two.
		assertEquals("0.0mi", text(start(storedDisplay.class, "fav"), R.id.distance));
		recent.selectedItem = new stored(1, "Bare Place", "", "", "", "", "", "", "", "", "", "", "", "", "");
		// A place whose other fields are all empty gets no star.
		assertEquals(View.INVISIBLE, start(storedDisplay.class, "fav").findViewById(R.id.favbtn).getVisibility());
	}

	@Test
	public void distanceNeedsAFixAndAGeocode() {
		stored place = dh.selectAll("fav").get(0);
		SplashScreen.location = FeedStub.fix(10.0, 20.0);
		stored near = new stored(1, "", "", "", "", "", "", "", "", "", "", "", "10.1,20.1", "", "");
		// From 10,20 to 10.1,20.1 is about 9.6968 miles, and only the start of the figure and its
		// mi suffix are checked.
		assertTrue(near.getdistance().startsWith("9.6968") && near.getdistance().endsWith("mi"));
		stored bad = new stored(1, "", "", "", "", "", "", "", "", "", "", "", "somewhere", "", "");
		// A geocode that can't be read as coordinates, such as somewhere, gives a single space.
		assertEquals(" ", bad.getdistance());
		SplashScreen.location = null;
		// With no fix, even a readable geocode gives the single space.
		assertEquals(" ", place.getdistance());
	}
}
