/*
 * Drives the category menu, the browse list, the details screen and their menus end to end under
 * Robolectric, with feed requests answered by FeedStub's server. Each test starts from a fresh
 * maintabs whose first tab is a TabGroup1Activity showing mainmenu. browse() taps a category,
 * waits for the loading dialog to close and returns the browse screen that the group now shows.
 * The other helpers read row text, drawable ids and DataHelper's stored lists, so a test can check
 * both what a screen shows and what it saved.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the category menu on, against the feed stand-in: browse, search, details, favorite, website, map, menu, Back. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * Positions of rows in the category menu. MainTabsTest gives the order see, stay, eat, shop,
	 * get around, all, so 0, 2 and 5 pick see, eat and all.
	 */
	static final int SEE = 0, EAT = 2, ALL = 5;
	maintabs tabs;
	TabGroup1Activity group;
	/**
	 * Set by browse() and by the cancel test; the waits poll its isShowing.
	 */
	ProgressDialog loading;

	@Before
	public void atTheArch() throws Exception {
		// start does its work only on the first call, so the server and the proxy settings are
		// made once per JVM, whichever test class runs first.
		FeedStub.start();
		// SplashScreen.location is static and is read when the menu builds its feed URLs, so it
		// must be set before the tabs are built. The map test's expected saddr comes from this
		// same fix.
		SplashScreen.location = FeedStub.fix(38.6247, -90.1848);
		// setup() runs create, start and resume, which lets the tab host build the first tab's
		// group and its mainmenu.
		tabs = Robolectric.buildActivity(maintabs.class, new Intent()).setup().get();
		group = FeedStub.child(tabs);
	}

	/**
	 * The click passes the category as both position and id. The latest dialog right after the
	 * click is browse's loading dialog. await runs posted work for up to 10 s until it closes, and
	 * then the group's current child is the browse screen.
	 */
	private browse browse(int category) throws Exception {
		ListView menu = FeedStub.<mainmenu>child(group).findViewById(R.id.ListViewOptions);
		menu.performItemClick(null, category, category);
		loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		FeedStub.await(() -> !loading.isShowing());
		return FeedStub.child(group);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The drawable resource that an image view shows. */
	static int resource(ImageView view) {
		// getCreatedFromResId gives the resource id that Robolectric recorded when the drawable
		// was loaded, so it can be compared with R.drawable constants.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static ArrayList<String> stored(String list) {
		// Opened on the application context, so it reads the same database that the activities
		// write; it is closed after each read.
		DataHelper dh = new DataHelper(RuntimeEnvironment.getApplication());
		ArrayList<String> titles = new ArrayList<String>();
		for (stored place : dh.selectAll(list)) titles.add(place.getTitle());
		dh.close();
		return titles;
	}

	/** Answers OK to the latest dialog, after checking its question. */
	static void confirm(String message) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(alert).getMessage().toString());
		// The positive button is the OK of the app's dialogs.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work that the click posted, so its effects can be seen when confirm
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row of browse and opens the details screen that it starts. */
	private RssItemDisplayer open(browse list, int row) {
		ListView places = list.findViewById(R.id.rssListView);
		// The tap is what selects the place for the details screen. Robolectric records the intent
		// that it starts without launching it, so the next line builds RssItemDisplayer from that
		// intent by hand.
		places.performItemClick(null, row, row);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(RssItemDisplayer.class, started).setup().get();
	}

	@Test
	public void browseListsTheCategoryNearestFirstWithFavoritesMarked() throws Exception {
		DataHelper dh = new DataHelper(RuntimeEnvironment.getApplication());
		// The adapter matches favorites by title only, so the other fields may be empty; the last
		// argument names the list.
		dh.insert("Hill Trattoria", "", "", "", "", "", "", "", "", "", "", "", "", "", "fav");
		dh.close();
		browse list = browse(EAT);
		assertEquals("Loading. Please wait...", shadowOf(loading).getMessage().toString());
		ListView places = list.findViewById(R.id.rssListView);
		// The eat category gives two places, nearest first. Row 0 shows the distance with "mi"
		// appended by itemAdapter.rowText. Row 1's title matches the favorite, so it gets
		// listbackf.
		assertEquals(2, places.getAdapter().getCount());
		View first = places.getAdapter().getView(0, null, places);
		View second = places.getAdapter().getView(1, null, places);
		assertEquals("Soulard Barbecue", text(first, R.id.toptext));
		assertEquals("1.65mi", text(first, R.id.bottomtext));
		assertEquals("Hill Trattoria", text(second, R.id.toptext));
		assertEquals(R.drawable.listback, shadowOf(first.findViewById(R.id.rowfull).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.listbackf, shadowOf(second.findViewById(R.id.rowfull).getBackground()).getCreatedFromResId());
		// noresult stays hidden while the list has rows.
		assertEquals(View.GONE, list.findViewById(R.id.noresult).getVisibility());
	}

	@Test
	public void searchFetchesTheCategoryWithTheKeywordAndSaysWhenNothingMatches() throws Exception {
		browse list = browse(ALL);
		ListView places = list.findViewById(R.id.rssListView);
		assertEquals(13, places.getAdapter().getCount());
		((TextView) list.findViewById(R.id.rssURL)).setText("submarine");
		list.findViewById(R.id.fetchRss).performClick();
		// The search box is cleared as soon as fetch is clicked.
		assertEquals("", ((TextView) list.findViewById(R.id.rssURL)).getText().toString());
		FeedStub.await(() -> !loading.isShowing());
		// A keyword with no match empties the adapter and shows noresult.
		assertEquals(0, places.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.noresult).getVisibility());
		((TextView) list.findViewById(R.id.rssURL)).setText("Arch & Laclede");
		list.findViewById(R.id.fetchRss).performClick();
		FeedStub.await(() -> !loading.isShowing());
		assertEquals(1, places.getAdapter().getCount());
		assertEquals("Riverfront Inn", ((RssItem) places.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void cancelOnTheLoadingDialogClosesBrowse() throws Exception {
		// Unlike browse(), this does not wait for the dialog, so it is still showing when its
		// positive button is pressed.
		ListView menu = FeedStub.<mainmenu>child(group).findViewById(R.id.ListViewOptions);
		menu.performItemClick(null, SEE, SEE);
		browse list = FeedStub.child(group);
		loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// On the loading dialog the positive button cancels: browse finishes and the group shows
		// mainmenu again.
		loading.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
		assertTrue(FeedStub.child(group) instanceof mainmenu);
		// The fetch that was already under way keeps running; this waits until it has set the list
		// adapter on the finished screen.
		FeedStub.await(() -> list.findViewById(R.id.rssListView) != null
				&& ((ListView) list.findViewById(R.id.rssListView)).getAdapter() != null);
	}

	@Test
	public void placeDetailsShowItsFieldsAndPictureAndGoIntoHistory() throws Exception {
		browse list = browse(ALL);
		// Row 0 of all is 0.00mi away, at the same coordinates as the setup fix.
		View screen = open(list, 0).getWindow().getDecorView();
		assertEquals("Gateway Arch", text(screen, R.id.location));
		assertEquals("11 N 4th St", text(screen, R.id.address));
		assertEquals("St. Louis, MO 63102", text(screen, R.id.city));
		assertEquals("(314) 555-0101", text(screen, R.id.phoneR));
		assertEquals("1-800-785-2724", text(screen, R.id.tollR));
		assertEquals("0.00mi", text(screen, R.id.distance));
		assertTrue(text(screen, R.id.description).startsWith("The 630-foot stainless steel arch"));
		ImageView picture = screen.findViewById(R.id.icon);
		// The picture loads off the main thread. await returns quietly when its time runs out, so
		// the next line asserts the 90 px height.
		FeedStub.await(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 90);
		assertEquals(90, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
		// Opening the details is what adds the place to history.
		assertEquals("[Gateway Arch]", stored("history").toString());

		screen = open(list, 2).getWindow().getDecorView();
		assertEquals("Riverfront Inn", text(screen, R.id.location));
		// Row 2 has a two-line address and shows the placeholder picture.
		assertEquals("200 S 4th St\nSuite 100", text(screen, R.id.address));
		assertEquals(R.drawable.placeholder, resource((ImageView) screen.findViewById(R.id.icon)));
	}

	@Test
	public void theStarAddsAFavoriteAndRemovesItAfterAsking() throws Exception {
		RssItemDisplayer details = open(browse(SEE), 0);
		ImageButton star = details.findViewById(R.id.favbtn);
		assertEquals(R.drawable.favbtn, resource(star));
		// The first tap stores the favorite and turns the star to starb. The stored row keeps the
		// item's access value, which is "yes" for this place.
		star.performClick();
		assertEquals(R.drawable.starb, resource(star));
		assertEquals("[Gateway Arch]", stored("fav").toString());
		assertEquals("yes", new DataHelper(details).selectAll("fav").get(0).gethandi());

		// A second tap asks before deleting. The message is matched with its padding spaces.
		// Removing the favorite leaves history untouched.
		star.performClick();
		confirm("   Delete Favorite?   ");
		assertEquals(R.drawable.favbtn, resource(star));
		assertEquals("[]", stored("fav").toString());
		assertEquals("[Gateway Arch]", stored("history").toString());
	}

	@Test
	public void aPlaceWithNoPictureOrAccessTagOpensAndTakesTheStar() {
		// The details screen reads the static selection, so it is built here without an intent.
		// All eighteen fields but the title are empty, which gives no picture URL and no access
		// tag. The star still stores the place, and opening still records history.
		browse.selectedRssItem = new RssItem("Bare Place", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
		RssItemDisplayer details = Robolectric.buildActivity(RssItemDisplayer.class).setup().get();
		details.findViewById(R.id.favbtn).performClick();
		assertEquals("[Bare Place]", stored("fav").toString());
		assertEquals("[Bare Place]", stored("history").toString());
	}

	@Test
	public void theLinkOpensTheWebsiteAndTheMapButtonTheDirections() throws Exception {
		RssItemDisplayer details = open(browse(ALL), 1);
		TextView link = details.findViewById(R.id.URLR);
		assertEquals("metro.example/trolley", link.getText().toString());
		// The link text carries one UnderlineSpan. A click asks first, then opens the site with
		// the scheme and www added.
		assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), UnderlineSpan.class).length);
		link.performClick();
		confirm("   View Website?   ");
		Intent web = shadowOf((Activity) details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.metro.example/trolley", web.getDataString());

		// The map button starts a VIEW intent for directions from the setup fix to the place's
		// URL-encoded address and city.
		details.findViewById(R.id.showmap).performClick();
		Intent map = shadowOf((Activity) details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("http://maps.google.com/maps?saddr=38.6247,-90.1848&daddr=50%20S%20Leonor%20K%20Sullivan%20Blvd%2CSt.%20Louis%2C%20MO%2063102",
				map.getDataString());
	}

	/** The options menu (cvc_menu) of a screen opens Favorites, History and Help. */
	static void menuOpensFavoritesHistoryAndHelp(Activity screen) {
		Menu menu = new RoboMenu(screen);
		// RoboMenu collects the items that onCreateOptionsMenu inflates.
		assertTrue(screen.onCreateOptionsMenu(menu));
		assertEquals(3, menu.size());
		assertEquals("Favorites", menu.getItem(0).getTitle().toString());
		assertEquals("History", menu.getItem(1).getTitle().toString());
		assertEquals("Help", menu.getItem(2).getTitle().toString());
		int[] items = { R.id.favorites, R.id.history, R.id.help };
		String[] menutypes = { "fav", "history", null };
		// Favorites and History open recent with menutype fav or history. Help opens help with no
		// extra, so getStringExtra returns null.
		for (int i = 0; i < 3; i++) {
			assertTrue(shadowOf(screen).clickMenuItem(items[i]));
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(i < 2 ? recent.class.getName() : help.class.getName(), next.getComponent().getClassName());
			assertEquals(menutypes[i], next.getStringExtra("menutype"));
		}
	}

	@Test
	public void theOptionsMenuOfTabsAndDetailsOpensFavoritesHistoryAndHelp() throws Exception {
		menuOpensFavoritesHistoryAndHelp(tabs);
		// The tabs and the details screen share the same options menu.
		menuOpensFavoritesHistoryAndHelp(open(browse(SEE), 0));
	}

	@Test
	public void backOnBrowseReturnsToTheMenuAndBackOnTheMenuClosesTheTabs() throws Exception {
		browse list = browse(SEE);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// onKeyUp consumes Back and finishes browse. The group then shows mainmenu and stays open.
		assertTrue(list.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertTrue(list.isFinishing());
		mainmenu menu = FeedStub.child(group);
		assertTrue(menu.findViewById(R.id.ListViewOptions) != null);
		assertFalse(group.isFinishing());

		// Back on the menu finishes the group. The AppShadows finish passes that to the parent's
		// finishFromChild, which finishes the tabs too.
		menu.onBackPressed();
		assertTrue(group.isFinishing());
		assertTrue(tabs.isFinishing());
	}
}
