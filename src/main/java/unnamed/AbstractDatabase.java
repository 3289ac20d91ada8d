/*
 * Declares the storage operations a concrete database must supply (table and item queries, table
 * creation, a ready flag, a version and row deletion) for a database named at construction.
 */
package unnamed;

import android.database.Cursor;

public abstract class AbstractDatabase {
    protected String dbName;
    public static final String[] tableNames = {"hx_searchlog", "hx_selfstock", "hx_stocklist", "hx_version", "hx_newslog"};

    protected AbstractDatabase(String dbName) {
        this.dbName = dbName;
    }

    protected abstract Cursor queryTable(String tablename);

    protected abstract void createTables();

    protected abstract void setReady(boolean flag);

    protected abstract int getVersion();

    protected abstract Cursor queryItems(String selection);

    protected abstract int deleteRows(String where);

    /**
     * Closes the database; the default keeps it open.
     */
    protected int close() {
        // Returns 0 and does nothing else unless a subclass overrides it.
        return 0;
    }



}
