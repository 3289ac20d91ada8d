package tools;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the asset hexin.db (default src/main/assets/hexin.db) with the sqlite3 command line tool.
 * AndroidDatabaseAdapter copies it on first start and uses it only when all five tables of
 * AbstractDatabase.tableNames exist; the columns are those of the SQL in StockRepository.
 * hx_version holds revision 0 for each market of MarketCodeRequester's default list, so the
 * stock-list sync asks the server for every market and records the revisions it gets back.
 *
 * Run: javac -d /tmp/tools src/test/java/tools/HexinDbWriter.java
 *      java -cp /tmp/tools tools.HexinDbWriter src/main/assets/hexin.db
 */
public class HexinDbWriter {

	/**
	 * There are 25 market codes; each gets one hx_version row with revision '0'.
	 */
	static final String[] MARKETS = { "17", "33", "16", "32", "18", "34", "19", "35", "20", "36", "145",
			"146", "24", "88", "177", "176", "178", "180", "181", "65", "66", "67", "97", "98", "99" };

	public static void main(String[] args) throws IOException, InterruptedException {
		File db = new File(args.length > 0 ? args[0] : "src/main/assets/hexin.db");
		db.getParentFile().mkdirs();
		// An old file is removed first, since sqlite3 would open it and the CREATE TABLE
		// statements would fail on tables already there.
		db.delete();
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE hx_searchlog (_id INTEGER PRIMARY KEY, code TEXT, last_time INTEGER);\n");
		sql.append("CREATE TABLE hx_selfstock (_id INTEGER PRIMARY KEY, code TEXT, name TEXT);\n");
		sql.append("CREATE TABLE hx_stocklist (_id INTEGER PRIMARY KEY, code TEXT, name TEXT, pinyin TEXT,"
				+ " market INTEGER, star INTEGER, frequency INTEGER, market_order INTEGER, pinyin_key TEXT,"
				+ " code_key TEXT);\n");
		sql.append("CREATE TABLE hx_version (_id INTEGER PRIMARY KEY, name TEXT, version TEXT);\n");
		sql.append("CREATE TABLE hx_newslog (_id INTEGER PRIMARY KEY, seq INTEGER, part TEXT, time INTEGER,"
				+ " flag INTEGER);\n");
		for (String market : MARKETS) {
			sql.append("INSERT INTO hx_version (name, version) VALUES ('").append(market).append("', '0');\n");
		}
		// Output and errors go to this console; only stdin is piped, to take the SQL.
		Process p = new ProcessBuilder("sqlite3", db.getPath()).inheritIO()
				.redirectInput(ProcessBuilder.Redirect.PIPE).start();
		OutputStream in = p.getOutputStream();
		in.write(sql.toString().getBytes(StandardCharsets.UTF_8));
		// Closing stdin ends sqlite3's input, so it runs the script and exits; waitFor would block
		// before that.
		in.close();
		if (p.waitFor() != 0) {
			throw new IOException("sqlite3 failed");
		}
		System.out.println(db + ": " + db.length() + " bytes");
	}
}
