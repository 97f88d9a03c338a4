/*
 * Exercises DataHelper on the application context, with a fresh helper opened before and closed
 * after each test. insert() fills all fifteen arguments with distinct values, so a swapped column
 * shows up as a mismatch. titles() sorts, so checks do not depend on the query's row order.
 */
package com.mellefen.explorestl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The stored places: the History and Favorites lists in one table. */
@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	DataHelper dh;

	@Before
	public void open() {
		dh = new DataHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		dh.close();
	}

	private void insert(String name, String list) {
		dh.insert(name, name + " text", "1 Main St", "St. Louis, MO 63102", "a@b.example", "(314) 555-0101",
				"1-800-555-0102", "9am-5pm", "Yes", "www.a.example", "a.example", "38.6,-90.2",
				"http://www.tourfeed.example/app/pics/a.png", "yes", list);
	}

	private ArrayList<String> titles(String list) {
		ArrayList<String> titles = new ArrayList<String>();
		for (stored place : dh.selectAll(list)) titles.add(place.getTitle());
		java.util.Collections.sort(titles);
		return titles;
	}

	@Test
	public void insertStoresEachFieldAndSelectAllGivesOneRowAName() {
		insert("Arch", "history");
		// The same title inserted twice into one list is read back as a single row.
		insert("Arch", "history");
		ArrayList<stored> history = dh.selectAll("history");
		assertEquals(1, history.size());
		stored arch = history.get(0);
		String[] fields = { arch.getTitle(), arch.getDescription(), arch.getAddress(), arch.getcity(),
				arch.getemail(), arch.getphone(), arch.gettoll(), arch.gethours(), arch.getfreeadmission(),
				arch.getLink(), arch.getPublicLink(), arch.getGeo(), arch.getImage(), arch.gethandi() };
		String[] expected = { "Arch", "Arch text", "1 Main St", "St. Louis, MO 63102", "a@b.example",
				"(314) 555-0101", "1-800-555-0102", "9am-5pm", "Yes", "www.a.example", "a.example",
				"38.6,-90.2", "http://www.tourfeed.example/app/pics/a.png", "yes" };
		for (int i = 0; i < fields.length; i++) assertEquals(expected[i], fields[i]);
		// A row goes only to the list named by the last argument.
		assertEquals(0, dh.selectAll("fav").size());
	}

	@Test
	public void favFindListsFavoritesAfterTheLeadingD() {
		insert("Zoo", "fav");
		insert("Arch", "history");
		// favFind gives "d" first and then the favorite titles; history rows are left out.
		assertEquals("[d, Zoo]", dh.favFind().toString());
	}

	@Test
	public void deleteOneRemovesOnlyTheFavoriteAndDeleteListOnlyItsList() {
		insert("Arch", "fav");
		insert("Arch", "history");
		insert("Zoo", "fav");
		// deleteOne removes the title from fav only; the history row with the same title stays.
		dh.deleteOne("Arch");
		assertEquals("[Zoo]", titles("fav").toString());
		assertEquals("[Arch]", titles("history").toString());

		insert("Park", "history");
		// deleteList empties the named list and leaves the others.
		dh.deleteList("history");
		assertEquals("[]", titles("history").toString());
		assertEquals("[Zoo]", titles("fav").toString());
	}
}
