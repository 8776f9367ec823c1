/*
 * Creates the favorites table in its own database file at version 1 and appends rows to it;
 * onCreate runs only when that file is first created.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourite news items, in an SQLite table. */
public class FavoritesStore extends SQLiteOpenHelper {

	public FavoritesStore(Context context) {
		super(context, "favorites.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no unique column besides _id, so adding the same item twice stores two rows.
		db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, title TEXT, description TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addFavorite(String date, String title, String description) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("title", title);
		values.put("description", description);
		// Each insert opens the database and closes it again, so no connection is held between
		// calls.
		SQLiteDatabase db = getWritableDatabase();
		db.insert("favorites", null, values);
		db.close();
	}
}
