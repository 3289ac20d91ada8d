/*
 * Creates the local "file.db" SQLite store with a file-list table and a version table, seeding the
 * version table with one row; any schema version change drops both tables and rebuilds them empty.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class FileDbHelper extends SQLiteOpenHelper
  implements BaseColumns
{
  public FileDbHelper(Context context)
  {
    // Schema version 1; raising it makes Android call onUpgrade on existing installs.
    super(context, "file.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    db.execSQL("CREATE TABLE filelist (_id integer primary key autoincrement,filename text,path text,type text,option text,purpose text,url text,tip text,state text,appversion text)");

    db.execSQL("CREATE TABLE version (_id integer primary key autoincrement,version text,protocol text)");

    // Seeds the single row, so readers of version always find one.
    db.execSQL("INSERT INTO version(version,protocol) VALUES( 0,1)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // Upgrades keep no data: both tables are dropped and recreated.
    db.execSQL("DROP TABLE IF EXISTS filelist");
    db.execSQL("DROP TABLE IF EXISTS version");
    onCreate(db);
  }
}
