/*
 * Creates and versions a SQLite file holding one table of logo images, each with a name and begin
 * and end dates. When the stored version is older than the one requested, the table and all its
 * rows are dropped and rebuilt empty.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class LogoDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {
    public LogoDatabaseHelper(Context ctx) {
        // Schema version 2; opening a file stored at a lower version runs onUpgrade.
        super(ctx, "logo.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(

                "CREATE TABLE logos ("
                        + "_id integer primary key autoincrement,"
                        + "logoname text,"
                        + "begindate date,"
                        + "enddate date,"
                        + "logocontext blob"
                        + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS logos");
        onCreate(db);
    }

}
