/*
 * Builds maintabs directly from an empty intent and inspects its tab widget, its tab group and the
 * category menu. Tab backgrounds are compared with the two parsed colours, selected and other,
 * before and after switching tabs by tag. The menu tests set SplashScreen.location first, because
 * each options entry's feed URL is built from it when the menu is created.
 */
package com.mellefen.explorestl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** maintabs, its two tabs, and the category menu in the first one. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	/**
	 * The colours that the selected tab and the other tab are expected to have as backgrounds.
	 */
	static final int SELECTED = Color.parseColor("#949194"), OTHER = Color.parseColor("#525452");

	@Before
	public void feed() throws Exception {
		FeedStub.start();
	}

	private static maintabs tabs() {
		// setup() runs through resume, so the tab host and the first tab's content exist before
		// any checks.
		return Robolectric.buildActivity(maintabs.class, new Intent()).setup().get();
	}

	private static int colour(View tab) {
		return ((ColorDrawable) tab.getBackground()).getColor();
	}

	private static String label(View tab) {
		return ((TextView) tab.findViewById(android.R.id.title)).getText().toString();
	}

	@Test
	public void twoTabsWhoseColoursFollowTheSelectedOne() {
		maintabs tabs = tabs();
		TabWidget widget = tabs.getTabWidget();
		assertEquals(2, widget.getTabCount());
		assertEquals("Explore STL", label(widget.getChildAt(0)));
		assertEquals("Share Pics", label(widget.getChildAt(1)));
		assertEquals(SELECTED, colour(widget.getChildAt(0)));
		assertEquals(OTHER, colour(widget.getChildAt(1)));
		TabGroup1Activity group = FeedStub.child(tabs);
		assertTrue(FeedStub.child(group) instanceof mainmenu);

		// Switching by tag swaps the two colours, records index 1 in selTab and shows Pics in that
		// tab.
		tabs.getTabHost().setCurrentTabByTag("tab2");
		assertEquals(OTHER, colour(widget.getChildAt(0)));
		assertEquals(SELECTED, colour(widget.getChildAt(1)));
		assertEquals(1, tabs.selTab);
		assertTrue(FeedStub.child(tabs) instanceof Pics);

		KeyEvent search = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH);
		// Search key down and up are both consumed, and nothing is started.
		assertTrue(tabs.onKeyDown(KeyEvent.KEYCODE_SEARCH, search));
		assertTrue(tabs.onKeyUp(KeyEvent.KEYCODE_SEARCH, search));
		assertEquals(null, shadowOf((Activity) tabs).getNextStartedActivity());
	}

	@Test
	public void categoryMenuCarriesTheFixAndATapOpensBrowseInTheGroup() {
		SplashScreen.location = FeedStub.fix(38.6, -90.2);
		TabGroup1Activity group = FeedStub.child(tabs());
		mainmenu menu = FeedStub.child(group);
		ListView list = menu.findViewById(R.id.ListViewOptions);
		ListAdapter adapter = list.getAdapter();
		String[] names = { "see", "stay", "eat", "shop", "get around", "all" };
		int[] icons = { R.drawable.see, R.drawable.stay, R.drawable.eat, R.drawable.shop, R.drawable.around, R.drawable.all };
		assertEquals(6, adapter.getCount());
		// Each row shows its name and icon in this order. Every feed URL ends with the fix set
		// above.
		for (int i = 0; i < 6; i++) {
			View row = adapter.getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.optionLabel)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.optionIcon)).getDrawable()).getCreatedFromResId());
			assertTrue(((options) adapter.getItem(i)).getxml().endsWith("&lat=38.6&long=-90.2"));
		}
		// The space in "get around" goes into the URL as %20.
		assertEquals("http://www.tourfeed.example/app/xml.asp?cat=get%20around&lat=38.6&long=-90.2",
				((options) adapter.getItem(4)).getxml());

		// Tapping row 1 sets the static mainmenu.selectedmenuItem and replaces the group's content
		// with browse.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("stay", mainmenu.selectedmenuItem.getName());
		assertTrue(FeedStub.child(group) instanceof browse);
	}

	@Test
	public void withoutAFixTheMenuUsesTheArch() {
		// With no fix, the menu uses the coordinates in the expected URL.
		SplashScreen.location = null;
		mainmenu menu = FeedStub.child(FeedStub.<TabGroup1Activity>child(tabs()));
		ListAdapter adapter = ((ListView) menu.findViewById(R.id.ListViewOptions)).getAdapter();
		assertEquals("http://www.tourfeed.example/app/xml.asp?cat=all&lat=38.630193&long=-90.183104",
				((options) adapter.getItem(5)).getxml());
	}
}
