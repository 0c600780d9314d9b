/*
 * Keeps promoted apps' store data in an SQLite table keyed by package name, so an app already
 * saved need not be fetched again. saveApp writes an app's row, isStored counts rows for its
 * package, and process copies a stored row back into the App. SQLiteOpenHelper opens or creates
 * the database on the first read or write.
 */
package app.promo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.crosspromote.model.App;

/**
 * SQLite store of the promoted apps' store data, one row per package name.
 */
public class AppDatabase extends SQLiteOpenHelper implements AppProcessor {

    public AppDatabase(Context context) {
        super(context, "promo_apps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps (package TEXT PRIMARY KEY, title TEXT, description TEXT, rating REAL, age INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Fills the app from its stored row; an app without a row throws. */
    @Override
    public App process(App app) throws Exception {
        // The column order in this SELECT fixes the indexes 0 to 3 read below.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT title, description, rating, age FROM apps WHERE package = ?",
                new String[] {app.getPackageName()});
        // The finally closes the cursor even when a missing row throws.
        try {
            if (!cursor.moveToFirst()) {
                throw new AppFetchException();
            }
            app.setTitle(cursor.getString(0));
            app.setShortDescription(cursor.getString(1));
            app.setRating(cursor.getFloat(2));
            app.setAgeRestriction(cursor.getInt(3));
        } finally {
            cursor.close();
        }
        return app;
    }

    public boolean isStored(App app) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "apps", "package = ?", new String[] {app.getPackageName()}) > 0;
    }

    public void saveApp(App app) {
        ContentValues values = new ContentValues();
        values.put("package", app.getPackageName());
        values.put("title", app.getTitle());
        values.put("description", app.getShortDescription());
        values.put("rating", app.getRating());
        values.put("age", app.getAgeRestriction());
        // CONFLICT_REPLACE makes a second save of the same package overwrite its row instead of
        // failing on the primary key.
        getWritableDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
