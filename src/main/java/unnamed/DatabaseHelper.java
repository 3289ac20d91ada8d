/*
 * SQLite open helper tied to an AbstractDatabase owner. Its create and upgrade callbacks only log,
 * so this helper never creates or migrates any tables.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
    final AbstractDatabase owner;

    DatabaseHelper(AbstractDatabase androidDatabaseAdapter, Context context, String name,
                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        owner = androidDatabaseAdapter;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.d("AndroidDatabaseAdapter", "database onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version passed to the constructor triggers this callback, which leaves the
        // existing schema as it was.
        Logger2.d("AndroidDatabaseAdapter", "database onUpgrade");
    }
}
