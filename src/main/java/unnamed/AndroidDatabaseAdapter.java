/*
 * Gives AbstractDatabase an Android SQLite backend. getVersion prepares the database file, opens
 * it through a helper and checks that every table named in tableNames exists. Only when they all
 * exist does it keep the handle in database and return 0; otherwise it returns 1. createTables
 * opens a transaction and setReady closes it, committing only on true, so the two must be called
 * as a pair on the same thread. queryTable and queryItems run raw SQL against the handle that
 * getVersion accepted.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AndroidDatabaseAdapter extends AbstractDatabase {
	
	private Context context;
    /**
     * Set only by getVersion after the table check passes, so it stays null until then and
     * queryTable returns null in that state.
     */
    private SQLiteDatabase database;
    /**
     * Holds the helper's writable handle even when the table check fails; database is assigned
     * from it only on success.
     */
    private SQLiteDatabase db;
    private SQLiteOpenHelper dbHelper;
    
    public AndroidDatabaseAdapter(Context context, String dbFile) {
        super(dbFile);
        this.context = context;
    }
    
    /**
     * Builds one count query over sqlite_master from tableNames and compares the count with the
     * array length. With names a and b the text is "select count(type) from sqlite_master where
     * type='table' and name in ('a', 'b')", and the method is true only when the count is 2. A
     * null cursor or an empty result leaves the count at 0.
     */
    private boolean hasTables(SQLiteDatabase db) {
        int result = 0;
        StringBuilder builder = new StringBuilder();
        builder.append(
                "select count(type) from sqlite_master where type='table' and name in (");
        int maxNdx = tableNames.length - 1;
        for (int i = 0; i < tableNames.length; i++) {
            builder.append("'").append(tableNames[i]);
            if (i < maxNdx) {
            	builder.append("', ");
            } else {
            	builder.append("')");
            }
        }
        Cursor result2 = db.rawQuery(builder.toString(), null);
        if (result2 != null) {
            if (result2.moveToFirst()) {
                result = result2.getInt(0);
            }
            result2.close();
        }
        return result == tableNames.length;
    }

    /**
     * Copies the bundled asset hexin.db into dbFile in 10240-byte chunks. It returns true at end
     * of stream, and false for a null file or any IOException during open, read or write. The
     * finally block flushes and closes the output before closing the input, and errors on close
     * are only logged.
     */
    private boolean copyAssetDatabase(File dbFile) {
    	if (dbFile == null) return false;
        InputStream iDb = null;
        BufferedOutputStream oDb = null;
        try {
        	
            iDb = context.getAssets().open("hexin.db");
            oDb = new BufferedOutputStream(new FileOutputStream(dbFile));
            byte[] buff = new byte[10240];
            for(;;) {
                int read = iDb.read(buff);
                // InputStream.read returns -1 at end of stream, so any non-positive count ends the
                // copy.
                if (read > 0) {
                	oDb.write(buff, 0, read);
                } else {
                    return true;
                }
            }
        } catch (IOException e) {
        	Logger2.info("AndroidDatabaseAdapter", Log.getStackTraceString(e));
            Logger2.debug("AndroidDatabaseAdapter", "copy db exception");
            return false;
        } finally {
             try {
                 if (oDb != null) {
                   oDb.flush();
                   oDb.close();
                 }
                 if (iDb != null) {
                   iDb.close();
                 }
             } catch (IOException e) {
                 Logger2.debug("AndroidDatabaseAdapter", "close stream exception");
           }
        }
    }

    /**
     * Finds the app's databases directory by cutting the files-directory path at its last "files",
     * so /data/data/pkg/files gives /data/data/pkg/databases/. When the marker
     * IsAMVersion.property is missing, it first empties databases/ and files/ and then creates the
     * marker, so this wipe runs once. The asset copy comes after the wipe so that a freshly copied
     * file is not deleted.
     */
    private void checkDbFileAndCopy2() {
        Logger2.info("AndroidDatabaseAdapter", "Enter into checkDbFileAndCopy()");
        String dbPath = this.context.getFilesDir()
                .getAbsolutePath();
        int i = dbPath.lastIndexOf("files");
        String destPath = dbPath.substring(0, i);
        StringBuilder dbPathTmp = new StringBuilder();
        dbPathTmp.append(destPath);
        dbPathTmp.append("databases/");

        dbPath = new StringBuilder(dbPathTmp.toString()).append(this.dbName)
                .toString();
        File filePath = new File(dbPathTmp.toString());
        if (!filePath.exists()) {
            filePath.mkdirs();
            Logger2.info("AndroidDatabaseAdapter", "filePath.mkdirs()");
        }
        // The marker sits in the files directory and is created after that directory is emptied,
        // so it survives the wipe.
        String proFilePath = this.context.getFilesDir() + "/IsAMVersion.property";
        File proFile = new File(proFilePath);
        if (!proFile.exists()) {
            Logger2.info("AndroidDatabaseAdapter",
                    "This is an old Version,begin delete old DB file");
            deleteDirContents(new StringBuilder().append(destPath)
                    .append("databases/").toString());
            deleteDirContents(new StringBuilder().append(destPath)
                    .append("files/").toString());
            try {
                proFile.createNewFile();
            } catch (IOException e) {
                Logger2.info("AndroidDatabaseAdapter",
                        "create IsAMVersion.property file fail");
            }
        }
        File outFile;
        outFile = new File(dbPath);
        if(!outFile.exists()){
            Logger2.info("AndroidDatabaseAdapter", "hexin.db does not exist!start copy");
            copyAssetDatabase(outFile);
        }
        Logger2.info("AndroidDatabaseAdapter", "End checkDbFileAndCopy()");
    }

    /**
     * Deletes each entry listed directly under path. Names are appended to path as they are, so
     * path must end with "/". File.delete results are ignored, and it does not remove non-empty
     * subdirectories.
     */
    private void deleteDirContents(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            String[] tempList = dir.list();
            if (null != tempList && tempList.length > 0) {
                for (int i = 0; i < tempList.length; i++) {
                    File temp = new File(path + tempList[i]);
                    temp.delete();
                }
            }
        }
    }

    /**
     * The argument is run as a complete SQL statement, not as a table name. Returns null when the
     * database is not open, the cursor is null or there are no rows; otherwise the rows are taken
     * into a CachedCursor before the source cursor is closed.
     */
    @Override
    protected Cursor queryTable(String tableName)
    {
        CachedCursor cursor = null;
        if (database != null) {
            Cursor selector = this.database.rawQuery(tableName, null);
            if (selector != null) {
                if (selector.getCount() > 0) {
                    cursor = new CachedCursor(selector);
                }
                selector.close();
            }
        }
        return cursor;
    }

    /**
     * Only begins a transaction, which setReady must later end.
     */
    @Override
    protected void createTables() {
        database.beginTransaction();
    }

    /**
     * Passing true marks the transaction successful so endTransaction commits it; false makes
     * endTransaction roll it back.
     */
    @Override
    protected void setReady(boolean flag) {
        if (true == flag) {
            database.setTransactionSuccessful();
        }
        database.endTransaction();
    }

    /**
     * Returns 0 when the opened file has all the expected tables and 1 when it does not. The file
     * check and asset copy must run before the helper opens the file.
     */
    @Override
    protected int getVersion() {
        Logger2.info("AndroidDatabaseAdapter", "Enter into openOrCreat");
        checkDbFileAndCopy2();
        boolean success = false;
        // The helper is built with schema version 1 and gets this adapter as its first argument.
        dbHelper = new DatabaseHelper(this, context, dbName, null, 1);
        db = dbHelper.getWritableDatabase();
        success = hasTables(db);
        if (!success) {
            Logger2.debug("AndroidDatabaseAdapter", "copy database from asset");
            return 1;
        }
        this.database = db;
        return 0;
    }

    @Override
    protected Cursor queryItems(String query) {
        return database.rawQuery(query, null);
    }

    /**
     * Runs any statement through execSQL and returns 0 whatever the statement affects.
     */
    @Override
    protected int deleteRows(String query) {
        database.execSQL(query);
        return 0;
    }
}
