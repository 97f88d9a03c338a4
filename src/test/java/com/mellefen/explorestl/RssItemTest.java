/*
 * Runs under Robolectric. The first test starts a FeedServer on a temporary folder holding a
 * one-row places.tsv and parses its answer with RssItem.getRssItems. The other tests build items
 * through the item helper and check only values the getters derive.
 */
package com.mellefen.explorestl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import feed.FeedServer;

import static org.junit.Assert.assertEquals;

/** RssItem's reading of the feed and its rules for toll-free numbers, admission and access. */
@RunWith(RobolectricTestRunner.class)
public class RssItemTest {

	private static RssItem item(String tollfree, String admission, String handi) {
		return new RssItem("Arch", "", "", "", "St. Louis", "MO", "63102", "", tollfree, "", "",
				admission, "38.6,-90.2", "0.5", "", "", "", handi);
	}

	@Test
	public void aMemberWithMissingTagsReadsAsEmptyFields() throws Exception {
		Path dir = Files.createTempDirectory("feed");
		// The row splits into the category plus the 17 columns FeedServer expects, and only name,
		// address, city, state and geocode are filled, so every other tag is left out of the
		// member element.
		Files.writeString(dir.resolve("places.tsv"),
				"see\tBare Place\t\t1 Main St\t\tAlton\tIL\t\t\t\t\t\t\t38.9,-90.18\t\t\t\t\n");
		FeedServer server = new FeedServer(0, dir);
		ArrayList<RssItem> items = RssItem.getRssItems("http://127.0.0.1:" + server.port() + "/app/xml.asp?cat=see&lat=38.9&long=-90.18");
		// No context handles /gone, so the server answers 404, and the expected result is an empty
		// list rather than an exception.
		assertEquals(0, RssItem.getRssItems("http://127.0.0.1:" + server.port() + "/gone").size());
		server.stop();
		assertEquals(1, items.size());
		RssItem place = items.get(0);
		assertEquals("Bare Place", place.getTitle());
		// a missing tag leaves only its own field empty
		assertEquals("", place.getDescription());
		assertEquals("1 Main St", place.getAddress());
		assertEquals("Alton, IL ", place.getcity());
		assertEquals("38.9,-90.18", place.getGeo());
		// The query's lat and long equal the row's geocode, so the server sends a distance of 0
		// formatted as 0.00.
		assertEquals("0.00", place.getdistance());
		assertEquals("http://www.tourfeed.example", place.getImage());
		for (String field : new String[] { place.getAddress2(), place.getphone(), place.gettoll(),
				place.getemail(), place.gethours(), place.getLink(), place.getPublicLink() })
			assertEquals("", field);
	}

	@Test
	public void tollFreeLettersBecomeKeypadDigitsAndOtherMarksDrop() {
		// Letters map to keypad digits (STL gives 785 and ARCH gives 2724), while the dashes stay.
		assertEquals("1-800-785-2724", item("1-800-STL-ARCH", "0", "49").gettoll());
		// Lowercase letters map too, so adgjmptwz gives 234567899, and Y gives 9; the space and
		// the period drop, while the parentheses stay.
		assertEquals("(888)2345678999", item("(888) adgjmptwz.Y", "0", "49").gettoll());
	}

	@Test
	public void admissionZeroIsFreeAndAccessCodesReadTheSameEveryCall() {
		assertEquals("Yes", item("", "0", "49").getfreeadmission());
		assertEquals("No", item("", "1", "49").getfreeadmission());
		String[][] codes = { { "48", "no" }, { "49", "yes" }, { "50", "limited" }, { "51", "51" } };
		for (String[] code : codes) {
			RssItem place = item("", "0", code[0]);
			assertEquals(code[1], place.getHandi());
			// Reading twice checks that the first read leaves the code able to give the same text
			// again.
			assertEquals(code[1], place.getHandi());
		}
	}
}
