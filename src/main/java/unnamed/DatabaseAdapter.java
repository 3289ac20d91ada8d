/*
 * Opens a SQLite database that is first copied from the app's assets, checks that it holds every
 * required table, and then runs raw SQL for callers. getVersion must run first: it copies the
 * asset file into the app's databases directory when no file of that name exists yet, opens it
 * through DatabaseHelper and stores the handle that the query, execute, transaction and close
 * methods share. createTables and setReady bracket one transaction on that same stored handle.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据管理者
 */
public class DatabaseAdapter extends AbstractDatabase {
    private SQLiteOpenHelper openHelper; // 数据帮助类
    private SQLiteDatabase database; // 数据库
    private String dbName; // 数据库名称
    private Context context; // 上下文引用
    /**
     * The tables checkTables requires; getVersion reports 0 only when all five exist in the opened
     * file.
     */
    public static final String[] tableNames = new String[]{"hx_searchlog", "hx_selfstock", "hx_stocklist", "hx_version", "hx_newslog"};

    /**
     * The name goes both to the superclass and to dbName, which names the file under the databases
     * directory and the database the helper opens.
     */
    public DatabaseAdapter(Context paramContext, String paramString) {
        super(paramString);
        this.dbName = paramString;
        this.context = paramContext;
    }

    /**
     * 检查数据库的表
     * @param paramSQLiteDatabase 数据库
     * @return 检测结果
     */
    private boolean checkTables(SQLiteDatabase paramSQLiteDatabase) {
        boolean bool = false;
        StringBuilder localStringBuilder = new StringBuilder();
        Cursor localCursor = null;
        int i = 0;
        int j = tableNames.length - 1;
        // Builds one count query over sqlite_master, ending in name in ('hx_searchlog',
        // 'hx_selfstock', 'hx_stocklist', 'hx_version', 'hx_newslog'), so a single query counts
        // how many required tables exist.
        localStringBuilder.append("select count(type) from sqlite_master where type='table' and name in (");
        for (int k = 0; k < tableNames.length; k++) {
            localStringBuilder.append("'").append(tableNames[k]);
            // j is the last index, so every name but the last is closed with a quote and comma,
            // and the last one closes the list with a quote and parenthesis.
            if (k < j)
                localStringBuilder.append("', ");
            else
                localStringBuilder.append("')");
        }
        try {
            localCursor = paramSQLiteDatabase.rawQuery(localStringBuilder.toString(), null);
            if (localCursor == null) {
                i = 0;
            } else {
                // An empty result or a null cursor counts as zero tables found.
                if (localCursor.moveToFirst())
                    i = localCursor.getInt(0);
                else
                    i = 0;
                localCursor.close();
            }
            // Exact equality with the array length: with five names, a count of 4 means one table
            // is missing and the check fails.
            if (i == tableNames.length)
                bool = true;
            return bool;
        } catch (NullPointerException localNullPointerException) {
            // A NullPointerException, for instance from a null database argument, is rethrown with
            // the database, cursor and count so the failing state shows in the message.
            throw new NullPointerException("AndroidDatabaseAdapter checkTables dataBase=" + paramSQLiteDatabase + "," + "c=" + localCursor + ", count=" + i + ", equalFlag=false");
        }
    }

    /**
     * 复制资源文件夹的文件（数据库) 到应用目录中来
     * @param paramFile 文件
     * @return 复制结果
     */
    private boolean copyAssetDatabase(File paramFile) {
        boolean bool = false;
        InputStream inputStream = null;
        BufferedOutputStream bufferOutputStream = null;
        int input = 0;
        if (paramFile == null)
            return bool;
        try {
            // Always copies the asset ths/hexin.db whatever dbName is; the result is false for a
            // null target or on any IOException while opening, reading or writing.
            inputStream = this.context.getAssets().open("ths/hexin.db");
            bufferOutputStream = new BufferedOutputStream(new FileOutputStream(paramFile));
            byte[] bytes = new byte[10240];
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 10240
            // bytes is written as it is read.
            while ((input = inputStream.read(bytes)) > 0) {
                bufferOutputStream.write(bytes, 0, input);
            }
            bool = true;
        } catch (IOException localIOException1) {
            localIOException1.printStackTrace();
        } finally {
            // Flushes and closes the output before the input; a failure here is only printed and
            // does not change the returned flag.
            try {
                if (bufferOutputStream != null) {
                    bufferOutputStream.flush();
                    bufferOutputStream.close();
                }
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException localIOException2) {
                localIOException2.printStackTrace();
            }
        }
        return bool;
    }

    /**
     * 数据库准备工作, 即复制数据
     */
    private void prepareDatabaseFile() {
        String filePath = this.context.getFilesDir().getAbsolutePath();
        // The databases directory is derived as a sibling of the files directory:
        // '/data/data/pkg/files' is cut at its last 'files' to '/data/data/pkg/' and 'databases/'
        // is appended. A path without 'files' would make substring(0, -1) throw.
        int index = filePath.lastIndexOf("files");
        StringBuilder dbPath = new StringBuilder(String.valueOf(filePath.substring(0, index)));
        String dbName = "databases" + File.separator;
        dbPath.append(dbName);
        dbName = dbPath.toString();
        File file = new File(dbName);
        // mkdir creates only this last level, so the parent directory must already exist.
        if (!file.exists()) {
            file.mkdir(); // 创建目录
        }

        dbName = new StringBuilder(String.valueOf(dbName)).append(this.dbName).toString();
        file = new File(dbName);
        // An existing file is never overwritten, so data written after the first run survives
        // later calls.
        if (!file.exists()) {
            copyAssetDatabase(file);
        }
    }

    /**
     * 打开数据库
     * @return 整型, 0 表示所需的表齐全, 1 表示不齐全
     */
    public int getVersion() {
        // Defaults to 1, meaning tables incomplete, and becomes 0 only when checkTables passes.
        int i = 1;
        prepareDatabaseFile();
        // Each call builds a new helper at schema version 1, passing this adapter to it, after the
        // copy step so the helper opens the copied file when the copy succeeded.
        this.openHelper = new DatabaseHelper(this, this.context, this.dbName, null, 1);
        SQLiteDatabase sqLiteDatabase = this.openHelper.getWritableDatabase();
        boolean flag2 = checkTables(sqLiteDatabase);
        // checkTables has already run on this handle and throws with details if it was null, so
        // the store here only happens for a real handle.
        if (sqLiteDatabase != null)
            this.database = sqLiteDatabase;
        if (flag2)
            i = 0;
        return i;
    }

    /**
     * 数据库查询
     * @param sql SQL语句
     * @return 查询数据游标
     */
    public Cursor queryTable(String sql) {
        // Fails with the SQL in the message when getVersion has not stored a database.
        if (this.database == null)
            throw new NullPointerException("AndroidDatabaseAdapter query() db==null sql=" + sql);
        return database.rawQuery(sql, null);
    }

    /**
     * 关闭数据库
     * @return 整型
     */
    public int close() {
        // Errors while closing are printed, not thrown; the field keeps its reference, and the
        // method returns 0 in every case.
        if (database != null) {
            try {
                database.close();
            } catch (SQLiteException localSQLiteException) {
                localSQLiteException.printStackTrace();
            } catch (NullPointerException localNullPointerException) {
                localNullPointerException.printStackTrace();
            }
        }
        return 0;
    }

    public Cursor queryItems(String paramString) {
        // Unlike queryTable, this does not check that getVersion stored a database.
        return this.database.rawQuery(paramString, null);
    }

    /**
     * 执行数据库命令
     * @param sql SQL语句
     * @return 整型
     */
    public int deleteRows(String sql) {
        // Runs whatever statement is given, not only deletes; execSQL returns nothing, so 0 is
        // returned regardless of rows affected.
        this.database.execSQL(sql);
        return 0;
    }

    /**
     * Starts a transaction on the stored handle; setReady must follow on the same handle to finish
     * it.
     */
    protected void createTables() {
        database.beginTransaction();
    }

    /**
     * Commits the work done since createTables when flag is true; with false, endTransaction rolls
     * it back.
     */
    protected void setReady(boolean flag) {
        if (flag)
            database.setTransactionSuccessful();
        database.endTransaction();
    }
}
