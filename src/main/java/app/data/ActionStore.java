package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved-scripts database. open() (re)opens it for writing into the shared static handle.
 */
public final class ActionStore extends SQLiteOpenHelper {
    public static SQLiteDatabase database;

    public ActionStore(Context context) {
        super(context, "scripts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A second script with the same title fails to insert (insert returns -1).
        db.execSQL("CREATE TABLE script(script_id INTEGER PRIMARY KEY AUTOINCREMENT, script_title TEXT UNIQUE NOT NULL, script_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }
}
