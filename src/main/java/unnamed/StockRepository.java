/*
 * Reads and writes the stock search database through an AbstractDatabase: the stock list, search
 * log, hx_selfstock, news log and per-name versions, with string values escaped by doubling
 * quotes. Lookups go through runQuery to queryTable, and every other statement is handed to
 * deleteRows. Two in-memory caches sit beside the tables. currentStock keeps the last stock found
 * by code. selfStockCodes, once replaceSelfStocks fills it, answers isSelfStock, and addSelfStock
 * and removeSelfStock keep it in step. updateStockList rebuilds hx_stocklist from a temporary copy
 * with rows added and removed, then records the new version.
 */
package unnamed;

import android.database.Cursor;

import java.util.Vector;

public class StockRepository {
	private static final int TYPE_HS_CODES[] = new int[] { 17, 18, 19, 20, 33,
			34, 35, 36, 0x90, 0x92 };
	/**
	 * Last stock returned by findStockByCode; a later lookup of the same code is answered from
	 * here without a query.
	 */
	private StockEntry currentStock;
	

	/**
	 * Cached hx_selfstock codes. It stays null until replaceSelfStocks fills it; while it is null,
	 * isSelfStock counts table rows instead, and addSelfStock and removeSelfStock leave it alone.
	 */
	private Vector selfStockCodes;
	private AbstractDatabase database;

    /**
     * Writes the version for the hx_version row with this name. If no row has that name, the
     * UPDATE changes nothing.
     */
    private void updateVersion(String name, int version) {
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE hx_version SET version = \""+version+"\" ");
        sql.append("WHERE name = \""+escapeDouble(name)+"\"");
        database.deleteRows(sql.toString());
    }

	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal, e.g. a'b becomes
	 * a''b; String.valueOf turns null into the text null.
	 */
	private static String escapeSingle(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Same as escapeSingle, but for double-quoted literals: a"b becomes a""b.
	 */
	private static String escapeDouble(String value) {
		return String.valueOf(value).replace("\"", "\"\"");
	}
    
	/**
	 * Rebuilds the cache in place, reusing the Vector when one exists. Null entries are skipped
	 * and duplicates kept. A null array leaves an empty, non-null cache, so from then on
	 * isSelfStock answers false without querying.
	 */
	private void cacheSelfStocks(String codes[]) {
		if (selfStockCodes != null) {
			selfStockCodes.removeAllElements();
		} else {
			selfStockCodes = new Vector();
		}
		if (codes != null) {
			int length = codes.length;
			for (int i = 0; i < length; i++) {
				if (codes[i] != null) {
					selfStockCodes.add(codes[i]);
				}
			}

		}
	}

	/**
	 * Adds a log row stamped with the current time in milliseconds; recordSearch calls it only
	 * when no row for the code exists yet.
	 */
	private void insertSearchLog(String code) {
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder(
				"INSERT INTO hx_searchlog(code,last_time) values ('")).append(
				escapeSingle(code)).append("'").append(",'").append(
				System.currentTimeMillis()).append("')").toString());
		database.deleteRows(sql.toString());
	}

	/**
	 * Null returns null. A cache hit needs currentStock.getCode() to equal code. A miss queries
	 * and, if a row is found, replaces the cache, so only the last found stock is held. A miss
	 * with no row leaves the cache as it was and returns null.
	 */
	private StockEntry findStockByCode(String code) {
		StockEntry stockEntry;
		stockEntry = null;
		if (code == null) {
			return stockEntry;
		}
		if (currentStock != null && code.equals(currentStock.getCode())) {
			stockEntry = currentStock;
			return stockEntry;
		}
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder(
				"select _id, code, name, pinyin, market, star from "))
				.append("hx_stocklist").append(" where code = '").append(escapeSingle(code)).append(
				"'").append(" order by pinyin_key asc limit ").append(1)
				.toString());
		Cursor cursor = runQuery(sql.toString());
		if (cursor != null && cursor.moveToFirst()) {
			String name = cursor.getString(1);
			String stock = cursor.getString(2);
			String pinyin = cursor.getString(3);
			String market = cursor.getString(4);
			String star = cursor.getString(5);
			// Columns 1 to 5 of the select list (code, name, pinyin, market, star) go to
			// StockEntry in that order; column 0, _id, is not read.
			currentStock = new StockEntry(name, stock, pinyin, market, star);
			stockEntry = currentStock;
		}
		return stockEntry;
	}

	/**
	 * Returns the open cursor of matching rows; recordSearch tests moveToFirst on it to learn
	 * whether the code is listed.
	 */
	private Cursor hasStock(String code) {
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder("SELECT code FROM ")).append("hx_stocklist")
				.append(" WHERE code = '").append(escapeSingle(code)).append("'").toString());
		Cursor cursor = runQuery(sql.toString());
		return cursor;
	}

	private Cursor hasSearchLog(String code) {
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder("SELECT code FROM ")).append("hx_searchlog")
				.append(" WHERE code = '").append(escapeSingle(code)).append("'")

				.toString());
		Cursor cursor = runQuery(sql.toString());
		return cursor;
	}

	/**
	 * Bumps the counter that queryStocks sorts by, most frequent first.
	 */
	private void incrementFrequency(String code) {
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder(
				"UPDATE hx_stocklist SET frequency = frequency + 1")).append(
				" WHERE " + "code" + " = '").append(escapeSingle(code)).append("'")

				.toString());
		database.deleteRows(sql.toString());
	}

	/**
	 * Refreshes last_time, so getRecentSearches, which orders newest first, moves this code to the
	 * top.
	 */
	private void updateSearchLogTime(String code) {
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder("UPDATE hx_searchlog SET last_time = ")).append(System.currentTimeMillis())
				.append(" WHERE code = '").append(escapeSingle(code)).append("'")
				.toString());
		database.deleteRows(sql.toString());
	}
	
	/**
	 * True when the news log already holds 160 or more rows for part. The count matches rows whose
	 * stored part equals part exactly, as saveNews inserts it.
	 */
	private boolean isNewsLogFull(String part){
		int newsLENGTH = 160;
		boolean full = false;
		String sql = "SELECT count(_id) FROM hx_newslog WHERE part = \""+escapeDouble(part)+"\"";
		Cursor cursor = runQuery(sql);
		if(cursor!=null&&cursor.moveToNext()){
			int size = Integer.parseInt(cursor.getString(0));
			if(size>=newsLENGTH){
				full = true;
			}
		}
		return full;
	}
	
	private void deleteOldestNews(String part){
		// Removes every row of part that shares the minimum time, so more than one row can go in a
		// single call. It matches part the same way as isNewsLogFull.
		String sql2 = "DELETE FROM hx_newslog WHERE part = \""+escapeDouble(part)+"\" AND time = (SELECT MIN(time) as time FROM hx_newslog WHERE part = \""+escapeDouble(part)+"\")";
		database.deleteRows(sql2);
		
	}
	
	public int getDatabaseVersion(){
		return database.getVersion();
	}

	public void close(){
		database.close();
	}

	public StockRepository(AbstractDatabase database) {
		this.database = database;
	}
	
	/**
	 * 获取指定seq的资讯的状态
	 */
	public int getNewsFlag(int seq,String part){
		// Stays 0 when no row has this seq, so a 0 result cannot tell a missing row from a stored
		// flag of 0.
		int flag = 0;
		String sql = "SELECT flag FROM hx_newslog WHERE seq = "+seq;
		Cursor cursor = runQuery(sql);
		if(cursor!=null&&cursor.moveToFirst()){
			int size = Integer.parseInt(cursor.getString(0));
			flag = size;
		}
		return flag;		
	}
	
	/**
	 * Joins hx_stocklist with hx_searchlog on code and returns at most num rows, newest last_time
	 * first. Only codes still present in the stock list appear.
	 */
	public Cursor getRecentSearches(int num) {
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder("SELECT a._id as _id,")).append(
				" a.code as code, a.name as name, a.pinyin as pinyin,")
				.append(" b.last_time as last_time ").append("FROM ")
				.append("hx_stocklist a, ").append("hx_searchlog b ").append(
						"WHERE a.code = b.code ")
				.append("group by last_time, a.code").append(
						" order by last_time DESC LIMIT ").append(num)
				.toString());
		Cursor cursor = runQuery(sql.toString());
		return cursor;
	}

	public String getStockName(String code) {
		StockEntry se = findStockByCode(code);
		// Null when code is null or no stock row matches.
		return se != null ? se.getName() : null;
	}
	
	/**
	 * 更新指定seq的资讯的flag
	 */
	public void updateNewsFlag(int seq,String part,int flag){
		String sql = "UPDATE hx_newslog SET flag = "+flag+" WHERE seq = "+seq;
		database.deleteRows(sql);
	}
	
	/**
	 * 存储资讯，如果已存在且flag不同则只更新flag
	 */
	public void saveNews(int seq,String part,long time,int flag,boolean exsit){
		// Prunes before writing: once a part holds 160 rows, the rows with its oldest time are
		// deleted first.
		if(isNewsLogFull(part)){
			deleteOldestNews(part);
		}
		// Example: exsit true, stored flag 2, new flag 3 only updates the flag and returns. A
		// stored flag equal to the new one, or 0 (also the result when no row has seq), falls
		// through and inserts a new row.
		if(exsit){
			int origFlag = getNewsFlag(seq,part);
			if(origFlag!=0&&origFlag!=flag){
				updateNewsFlag(seq, part, flag);
				return;
			}
		}
		String sql = "INSERT INTO hx_newslog (seq, part, time, flag) VALUES("+
			seq+", \""+escapeDouble(part)+ "\", \""+time+"\", "+flag+")";
		database.deleteRows(sql);
	}

	public void addSelfStock(String code, String name) {
		// Codes that isSelfStock already reports are skipped; the cache is appended only when it
		// has been built.
		if (!isSelfStock(code)) {
			StringBuffer sql = new StringBuffer();
			sql.append((new StringBuilder(
					"insert into hx_selfstock(code,name) values ('")).append(
					escapeSingle(code)).append("'").append(",").append("'").append(escapeSingle(name))
					.append("')").toString());
			database.deleteRows(sql.toString());
			if (selfStockCodes != null) {
				selfStockCodes.add(code);
			}
		}
	}

	/**
	 * 通过临时表应用增删记录后重建hx_stocklist，并更新版本号
	 */
	public void updateStockList(String name,String title[], String newTableValue[][], int version) {
		// Null or empty input returns at once, leaving the table, the ready state and the version
		// as they were.
		if (title == null || newTableValue == null || newTableValue.length == 0
				)
			return;
		// One buffer is reused for every statement, so each step starts with setLength(0).
		StringBuffer buf = new StringBuffer();
		String tempTableName = "TEMP_TABLE";
		long startTime = System.currentTimeMillis();
		boolean success  = true;
		
		try
		{
			//创建临时表，并把hx_stocklist中的记录拷贝到临时表
			buf.append((new StringBuilder("DROP TABLE IF EXISTS ")).append(tempTableName).toString());
			database.deleteRows(buf.toString());

			buf.setLength(0);
			// The temporary copy lists the same ten columns in the same order as hx_stocklist,
			// because both INSERT ... SELECT statements copy by position.
			buf.append((new StringBuilder("CREATE TEMPORARY TABLE ")).append(tempTableName));
			buf.append(" (");
			buf.append("_id INTEGER PRIMARY KEY, code TEXT, name TEXT, pinyin TEXT, market INTEGER, star INTEGER, frequency INTEGER, market_order INTEGER, pinyin_key TEXT, code_key TEXT");
			buf.append(")");
			database.deleteRows(buf.toString());
			
			buf.setLength(0);
			buf.append((new StringBuilder("INSERT INTO ")).append(tempTableName));
			buf.append(" SELECT _id, code, name, pinyin, market, star, frequency, market_order, pinyin_key, code_key FROM hx_stocklist");
			database.deleteRows(buf.toString());
			
			//修改临时表
			for (int i = 0; i < newTableValue.length; i++) {
				buf.setLength(0);
				if ("+".equals(newTableValue[i][0])) {
					buf.append("INSERT INTO ").append(tempTableName).append("(");
					for (int j = 1; j < title.length; j++) {
						buf.append("\"").append(escapeDouble(title[j])).append("\"");
						if (j < title.length - 1)
							buf.append(",");
					}
					buf.append(") VALUES ("); 
					for (int j = 1; j < title.length; j++) {
						buf.append("\"").append(escapeDouble(newTableValue[i][j])).append(
								"\"");
						if (j < title.length - 1)
							buf.append(",");
					}
					buf.append(")");
				} else
					if ("-".equals(newTableValue[i][0])) {
					// A minus row deletes the temp rows where every listed column equals its
					// value, joined with and, e.g. "code" = "A1" and "name" = "B".
					buf.append("DELETE FROM ").append(tempTableName).append(" WHERE ");
					for (int j = 1; j < title.length; j++) {
						buf.append("\"").append(escapeDouble(title[j])).append("\"").append(" = ");
						buf.append("\"").append(escapeDouble(newTableValue[i][j])).append(
								"\"");
						if (j < title.length - 1)
							buf.append(" and ");
					}
					buf.append("");
				}
				database.deleteRows(buf.toString());
			}
		}
		catch (Exception e) {
			//something error
			return;
		}
		
		//创建表并将数据拷贝到表中
		long saveTime;
		long saveTimeEnd;
		try {
			// createTables runs before hx_stocklist is dropped and rebuilt from TEMP_TABLE; the
			// temp table is dropped only after the copy back.
			database.createTables();
			
			saveTime = System.currentTimeMillis();
			
			buf.setLength(0);
			buf.append("DROP TABLE IF EXISTS hx_stocklist");
			database.deleteRows(buf.toString());
			
			buf.setLength(0);
			buf.append("CREATE TABLE hx_stocklist (_id INTEGER PRIMARY KEY, code TEXT, name TEXT, pinyin TEXT, market INTEGER, star INTEGER, frequency INTEGER, market_order INTEGER, pinyin_key TEXT, code_key TEXT)");
			database.deleteRows(buf.toString());
			
			buf.setLength(0);
			buf.append("INSERT INTO hx_stocklist SELECT _id, code, name, pinyin, market, star, frequency, market_order, pinyin_key, code_key FROM TEMP_TABLE");
			database.deleteRows(buf.toString());
			
			buf.setLength(0);
			buf.append("DROP TABLE IF EXISTS ").append(tempTableName);
			database.deleteRows(buf.toString());
			
			saveTimeEnd = System.currentTimeMillis();
		}
		catch (Exception e) {
			success = false;
			database.setReady(success);
			return;
		}
		catch (Throwable e) {
			// Any other Throwable sets ready to true and is rethrown.
			database.setReady(true);
			throw e;
		}
		long saveOffset = saveTimeEnd - saveTime;
		
		// Reached only after the full rebuild, so success is true here. The version is written
		// last, so it changes only once the list has been replaced.
		database.setReady(success);
		
		long endTime = System.currentTimeMillis();
		long offsetTime = endTime - startTime;
		Logger2.debug("DatabaseService", "update time:" + offsetTime);
		updateVersion(name, version);
	}

    /**
     * Clears hx_selfstock and inserts each code with no name. It then builds the cache from the
     * same array, so isSelfStock answers from memory afterwards. A null array leaves both the
     * table and the cache empty.
     */
    public void replaceSelfStocks(String as[]) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM hx_selfstock WHERE 1");
        database.deleteRows(sql.toString());
        if (as != null) {
            for (int i = 0; i < as.length; i++) {
                sql.setLength(0);
                sql.append("INSERT INTO hx_selfstock(code) VALUES (\"");
                sql.append(escapeDouble(as[i]));
                sql.append("\")");
                database.deleteRows(sql.toString());
            }
        }
        cacheSelfStocks(as);
    }

    /**
     * Classifies a code by the market id its hx_stocklist row holds, parsed as an int; non-numeric
     * text throws NumberFormatException. With no entry, a six-character code gives 3
     * and any other code gives 0. A value of 24 gives 2, multiples of 8 give 1, and anything else
     * gives 3.
     */
    public int getStockType(String code) {
		byte stockType = -1;
		int i;
		StockEntry entry = findStockByCode(code);
		String name = entry != null ? entry.getMarket() : null;
		// A market stored as the text null is handled like a missing entry.
		if ((name == null) || (name.equals("null"))){
			i = -1;
		}
		else{
			i = Integer.parseInt(name);
		}
		// For market 16, 16 & 7 is 0, so the default branch gives 1; for 17 it leaves -1, which
		// the check below turns into 3. A stored market of -1 takes the same case as a missing
		// entry.
		switch (i) {
		default:
			if ((i & 7) == 0)
				stockType = 1;
			break;
		case 24:
			stockType = 2;
			break;
		case -1:
			if (code != null && code.length() == 6)
				stockType = 3;
			else
				stockType = 0;
			break;
		}
		if (stockType == -1)
			stockType = 3;
		return stockType;
	}

	/**
	 * Returns null, not an empty array, when hx_selfstock has no rows; otherwise one element for
	 * each distinct code, in cursor order.
	 */
	public String[] getSelfStockCodes() {
		String temp[] = null;
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder("SELECT DISTINCT(code)"))
				.append(" FROM hx_selfstock").toString());

		Cursor cursor = database.queryTable(sql.toString());
		if (cursor != null) {
			int count = cursor.getCount();
			if (cursor.moveToFirst() && count > 0) {
				temp = new String[count];
				for (int i = 0; i < count; cursor.moveToNext(), i++) {
					temp[i] = cursor.getString(0);
				}

			}
		}

		return temp;
	}

	/**
	 * Once the cache exists, only it is consulted; before that, a count of matching rows above 0
	 * means true.
	 */
	public boolean isSelfStock(String s) {
		boolean rel;
		rel = false;
		if (selfStockCodes != null) {
			rel = selfStockCodes.contains(s);
		} else {
			StringBuffer sql = new StringBuffer();
			sql.append("select count(_id) from hx_selfstock where code = '");
			sql.append(escapeSingle(s));
			sql.append("'");
			Cursor cursor = runQuery(sql.toString());
			if (cursor != null && cursor.moveToFirst()) {
				String temp = cursor.getString(0);
				if (temp != null) {
					int count = Integer.parseInt(temp);
					if (count > 0) {
						rel = true;
					}
				}
			}
		}
		return rel;
	}
	
	/**
	 * -1 when no row has this name or its version is null.
	 */
	public int getVersionByName(String name){
		int version = -1;
		StringBuffer mSql = new StringBuffer();
        mSql.append("select version from hx_version where name = \""+escapeDouble(name)+"\"" );
		Cursor cur = runQuery(mSql.toString());
		if (cur != null&&cur.moveToFirst()) {
			String temp = cur.getString(0);
			if(temp != null){
				version = Integer.parseInt(temp);
			}
		}
		return version;
	}

	/**
	 * Only codes present in hx_stocklist are recorded: frequency is incremented, then the log
	 * row's time is refreshed or a new row is inserted. Null or unknown codes change nothing.
	 */
	public void recordSearch(String code) {
		if (code != null) {
			Cursor stockCursor = hasStock(code);
			if (stockCursor != null && stockCursor.moveToFirst()) {
				incrementFrequency(code);
				Cursor searchLogCursor = hasSearchLog(code);
				if (searchLogCursor != null && searchLogCursor.moveToFirst()) {
					updateSearchLogTime(code);
				} else {
					insertSearchLog(code);
				}
			}
		}
	}

	/**
	 * Deletes every row for code and drops it from the cache when the cache is built; the result
	 * is always true.
	 */
	public boolean removeSelfStock(String code) {
		StringBuffer sql = new StringBuffer();
		sql.append((new StringBuilder("delete from hx_selfstock where code = '"))
				.append(escapeSingle(code)).append("'").toString());
		database.deleteRows(sql.toString());
		if (selfStockCodes != null) {
			selfStockCodes.remove(code);
		}
		return true;
	}

	/**
	 * Lookups in this class go through here, except in getSelfStockCodes, which calls queryTable
	 * directly.
	 */
	protected Cursor runQuery(String sql) {
		return database.queryTable(sql);
	}

	public Cursor rawQuery(String sql) {
		return database.queryItems(sql);
	}

}
