/*
 * Stores visitor locations in a local SQLite table where each row is tagged with a list name in
 * the typeof column, such as 'fav'. The constructor opens a writable database and compiles the
 * insert statement once, and insert reuses it. selectAll and favFind read one list back, newest
 * first, and the delete methods clear all rows, one list, or one favorite. The database stays open
 * until close is called, after which the other methods cannot use it.
 */
package com.mellefen.explorestl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class DataHelper {

	
	private static final String DATABASE_NAME = "stlcvc.db";
	/**
	 * Raising this number makes OpenHelper.onUpgrade run on existing installs, which drops the
	 * table and every stored row.
	 */
	private static final int DATABASE_VERSION = 4;
	private static final String TABLE_NAME = "storedvisits";

	private Context context;
	private SQLiteDatabase db;

	private SQLiteStatement insertStmt;
	/**
	 * Cdate is filled by SQLite's datetime(), which gives UTC text such as "2020-05-01 14:03:00".
	 * That text sorts in time order, which the ORDER BY Cdate DESC queries rely on.
	 */
	private static final String INSERT = "insert into " + TABLE_NAME
			+ "(name, description, address, city, email, phone, tollfree, hours, admission, link, plink, geo, typeof, image, handi, Cdate)"
			+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,datetime())";

	public DataHelper(Context context) {
		this.context = context;
		OpenHelper openHelper = new OpenHelper(this.context);
		this.db = openHelper.getWritableDatabase();

		// Compiled once here so that every insert call only rebinds its parameters and runs the
		// statement.
		this.insertStmt = this.db.compileStatement(INSERT);

	}

	public void deleteAll() {
			db.delete(TABLE_NAME, null, null);
	}

	public ArrayList<stored> selectAll(String list) {

		ArrayList<stored> storedArray = new ArrayList<stored>();
		ArrayList<stored> loadedStored = new ArrayList<stored>();
		try {

			// GROUP BY name returns one row per distinct name, so a location saved twice to the
			// same list appears only once.
			Cursor cursor = db
					.rawQuery(
							"SELECT id,name, description, address, city, email, phone, tollfree, hours, admission, link, plink, geo, image, handi from "
									+ TABLE_NAME + " where typeof=?"
									+ " GROUP BY name ORDER BY Cdate DESC;",
									new String[] { list });

			if (cursor.moveToFirst()) {
				do {

					// Cursor indexes follow the SELECT column order, so index 13 is image and 14
					// is handi. The id is read as text and parsed back to an int.
					stored location = new stored(Integer.parseInt(cursor
							.getString(0)), cursor.getString(1),
							cursor.getString(2), cursor.getString(3),
							cursor.getString(4), cursor.getString(5),
							cursor.getString(6), cursor.getString(7),
							cursor.getString(8), cursor.getString(9),
							cursor.getString(10), cursor.getString(11), cursor
							.getString(12), cursor.getString(13),
							cursor.getString(14));

					loadedStored.add(location);
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			storedArray = new ArrayList<stored>(loadedStored);

		} catch (Exception e2) {
			// keep whatever rows were read before the failure
			storedArray = new ArrayList<stored>(loadedStored);
		}
		return storedArray;
	}

	public void close() {
		this.db.close();
	}

	public void insert(String title, String description, String address,
			String city, String email, String phone, String tollfree,
			String hours, String admission, String link,
			String publicLink, String geo, String image, String handi,
			String type) {
		
			// The placeholder numbers follow the INSERT column list, not the argument order:
			// typeof is placeholder 13 and image is 14. bindString throws on a null argument, and
			// the empty catch then skips the row without any sign to the caller.
			try {
				this.insertStmt.bindString(1, title);
				this.insertStmt.bindString(2, description);
				this.insertStmt.bindString(3, address);
				this.insertStmt.bindString(4, city);
				this.insertStmt.bindString(5, email);
				this.insertStmt.bindString(6, phone);
				this.insertStmt.bindString(7, tollfree);
				this.insertStmt.bindString(8, hours);
				this.insertStmt.bindString(9, admission);
				this.insertStmt.bindString(10, link);
				this.insertStmt.bindString(11, publicLink);
				this.insertStmt.bindString(12, geo);
				this.insertStmt.bindString(14, image);
				this.insertStmt.bindString(13, type);
				this.insertStmt.bindString(15, handi);
				this.insertStmt.executeInsert();
			} catch (Exception e) {
			}
		

	}

	public void deleteList(String list) {
		this.db.execSQL("Delete from " + TABLE_NAME + " where typeof=?;",
				new Object[] { list });
	}

	public void deleteOne(String name) {
		// Only rows in the 'fav' list are removed. A location with the same name in another list
		// stays.
		this.db.execSQL("Delete from " + TABLE_NAME
				+ " where name=? and typeof='fav';", new Object[] { name });
	}

	public ArrayList<String> favFind() {

		ArrayList<String> favorites = new ArrayList<String>();
		// The fixed first entry means the result always has one more element than the number of
		// favorites, and an empty table gives just ["d"].
		favorites.add("d");
		try {

			Cursor cursor = db
					.rawQuery(
							"SELECT id,name, description, address, city, email, phone, tollfree, hours, admission, link, plink, geo, image, handi from "
									+ TABLE_NAME
									+ " where typeof='fav' GROUP BY name ORDER BY Cdate DESC;",
							null);

			if (cursor.moveToFirst()) {
				do {

					// Only the name column is used, even though the query selects every column.
					String location = cursor.getString(1);

					favorites.add(location);
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception e) {

		}
		return favorites;

	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL("CREATE TABLE " + TABLE_NAME
					+ "(id INTEGER PRIMARY KEY, name TEXT, description TEXT,"
					+ " address TEXT, city TEXT, email TEXT, phone TEXT, tollfree TEXT,"
					+ " hours TEXT, admission TEXT, link TEXT, plink TEXT, geo TEXT, "
					+ "handi TEXT, typeof TEXT, image TEXT, Cdate DATE)");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// On any version change, all saved lists are discarded rather than migrated.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}

	}

}
