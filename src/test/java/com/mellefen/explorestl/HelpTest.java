/*
 * Builds help on its own, checks its text and the options menu shared with BrowseTest, then shows
 * that Back starts maintabs and finishes help.
 */
package com.mellefen.explorestl;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help screen, its menu, and Back to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpShowsTheTextAndBackOpensTheTabs() {
		help screen = Robolectric.buildActivity(help.class).setup().get();
		assertEquals(screen.getString(R.string.description), ((TextView) screen.findViewById(R.id.TextView03)).getText().toString());
		BrowseTest.menuOpensFavoritesHistoryAndHelp(screen);

		// onKeyUp returns true because help consumes Back itself.
		assertTrue(screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(maintabs.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
