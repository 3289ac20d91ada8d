// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's market: a fixed day of quotes for a few dozen A shares and a few indexes, and
 * the quote tables the app asks for on frame 2238 (ColumnDragableTable, IndexBar,
 * GGPriceHeadLine), sorted and paged as asked.
 */
final class Market {
	/** Market ids as the app's stock list keeps them: an index has (market & 7) == 0. */
	static final int SH_INDEX = 16;
	static final int SH_A = 17;
	static final int SZ_INDEX = 32;
	static final int SZ_A = 33;

	static final int RED = 0xFFFF3030;
	static final int GREEN = 0xFF30C030;
	static final int WHITE = 0xFFFFFFFF;
	static final int YELLOW = 0xFFFFFF00;

	// Data ids of the quote columns (ColumnDragableTable.columnIdTable, IndexBar.ids,
	// res/values/arrays.xml protocol_def_ids).
	static final int ID_CODE = 4;
	static final int ID_PREV_CLOSE = 6;
	static final int ID_OPEN = 7;
	static final int ID_HIGH = 8;
	static final int ID_LOW = 9;
	static final int ID_LAST = 10;
	static final int ID_VOLUME = 13;
	static final int ID_AMOUNT = 19;
	static final int ID_SPEED = 48;
	static final int ID_CURRENT_HAND = 49;
	static final int ID_NAME = 55;
	static final int ID_STAR = 1110;
	static final int ID_PE = 34304;
	static final int ID_PB = 34305;
	static final int ID_FLOAT_VALUE = 34306;
	static final int ID_TOTAL_VALUE = 34307;
	static final int ID_VOLUME_RATIO = 34311;
	static final int ID_TURNOVER = 34312;
	static final int ID_CHANGE_PCT_HEAD = 34315;
	static final int ID_CHANGE_HEAD = 34318;
	static final int ID_CHANGE_PCT = 34818;
	static final int ID_AMPLITUDE = 34819;
	static final int ID_CHANGE = 34821;
	static final int ID_SECTOR_TURNOVER = 34386;

	/** One security's day: prices in yuan, volume in hands of 100 shares. */
	static final class Stock {
		String code;
		String name;
		int market;
		String sector;
		double prevClose;
		double open;
		double high;
		double low;
		double last;
		long volumeHands;
		double amount;
		double totalShares;
		double floatShares;
		double eps;
		double bps;

		boolean isIndex() {
			return (market & 7) == 0;
		}

		double change() {
			return last - prevClose;
		}

		double changePct() {
			return prevClose == 0 ? 0 : change() * 100 / prevClose;
		}

		double limitUp() {
			return round2(prevClose * 1.1);
		}

		double limitDown() {
			return round2(prevClose * 0.9);
		}

		/** 0-99 from the code, for the figures the data set doesn't hold (volume ratio, speed). */
		int seed() {
			return Math.floorMod(code.hashCode(), 100);
		}
	}

	// code|name|market|sector|prev close|open|high|low|last|volume (hands)|total shares (1e8)|
	// float shares (1e8)|earnings per share|book value per share
	private static final String STOCKS = """
			600000|浦发银行|17|银行|8.95|8.88|8.91|8.52|8.55|1410086|186.5|149.2|1.38|9.21
			600016|东方银行|17|银行|6.12|6.18|6.20|6.00|6.01|1271858|283.7|226.8|1.05|5.06
			600036|招商银行|17|银行|11.80|11.80|12.20|11.64|12.18|3062788|215.8|177.1|2.09|10.89
			601166|兴业银行|17|银行|13.20|13.21|13.98|13.19|13.84|2280709|127.0|107.9|2.70|14.40
			601288|农业银行|17|银行|2.68|2.70|2.84|2.70|2.82|22255549|3247.9|2940.5|0.56|2.58
			601398|工商银行|17|银行|4.10|4.07|4.11|3.89|3.93|19123921|3496.0|2636.0|0.69|3.36
			601988|中国银行|17|银行|2.90|2.92|2.94|2.75|2.75|25379262|2791.5|1955.2|0.45|2.97
			601318|中国平安|17|保险|38.50|38.66|38.88|36.88|37.10|165811|79.2|48.6|2.50|20.10
			601628|中国人寿|17|保险|19.60|19.62|20.46|19.54|20.34|742988|282.6|208.2|0.64|7.60
			600519|贵州茅台|17|白酒|210.00|208.38|218.51|207.42|216.47|199435|10.4|10.4|10.30|29.20
			600809|山西汾酒|17|白酒|36.80|36.57|37.08|35.90|35.91|181780|8.7|8.6|1.52|4.10
			600028|中国石化|17|能源|6.30|6.29|6.37|5.91|5.96|13478431|867.0|700.0|0.84|5.39
			601857|中国石油|17|能源|8.40|8.43|8.88|8.36|8.84|30542556|1830.2|1619.2|0.63|5.63
			601088|中国神华|17|能源|22.50|22.30|22.69|22.29|22.59|1015266|198.9|164.9|2.33|12.70
			600104|上汽集团|17|汽车|14.20|14.06|14.35|14.00|14.22|1738431|110.3|110.0|1.80|9.70
			600276|恒瑞医药|17|医药|28.60|28.66|28.79|27.33|27.56|155949|13.4|13.3|0.71|3.57
			600048|保利地产|17|地产|10.90|10.97|11.53|10.93|11.48|1010800|71.4|71.4|1.22|5.79
			600690|青岛海尔|17|家电|9.80|9.77|10.21|9.67|10.08|264321|26.8|13.4|1.03|3.83
			600050|中国联通|17|通信|4.20|4.17|4.30|4.12|4.25|1321258|211.9|211.9|0.11|3.16
			601899|紫金矿业|17|有色|3.60|3.57|3.62|3.47|3.52|2745039|218.1|157.3|0.24|1.37
			000001|平安银行|33|银行|15.20|15.35|15.45|14.30|14.32|99972|51.2|48.1|2.62|14.60
			000002|万科A|33|地产|8.70|8.71|8.72|8.61|8.66|1153776|110.0|97.1|1.14|6.20
			000063|中兴通讯|33|通信|12.40|12.44|12.55|12.13|12.32|230309|34.4|28.1|-0.83|6.90
			000651|格力电器|33|家电|24.30|24.26|24.34|24.13|24.18|181627|30.1|29.5|2.47|7.90
			000858|五粮液|33|白酒|29.50|29.48|30.46|29.06|30.33|688145|38.0|37.9|2.61|7.80
			000568|泸州老窖|33|白酒|34.20|34.17|34.21|33.20|33.60|208772|14.0|13.9|3.14|6.80
			000538|云南白药|33|医药|60.10|60.64|61.08|57.64|58.11|17588|6.9|6.9|2.30|11.20
			000725|京东方A|33|科技|2.20|2.20|2.22|2.10|2.12|1137866|135.2|100.4|0.02|2.52
			002024|苏宁电器|33|零售|6.80|6.83|7.16|6.78|7.09|1240094|73.8|57.6|0.35|3.59
			002415|海康威视|33|科技|21.50|21.47|21.52|20.39|20.51|70850|20.0|8.9|1.05|3.99
			002304|洋河股份|33|白酒|95.00|94.77|100.07|93.64|100.07|83403|10.8|5.2|5.48|13.10
			002594|比亚迪|33|汽车|25.60|25.78|25.97|24.72|24.99|68847|23.5|4.4|0.03|10.60
			300059|东方财富|33|科技|9.10|9.02|9.08|8.98|9.06|159352|16.9|10.5|0.06|2.85
			300015|爱尔眼科|33|医药|18.40|18.40|18.74|18.35|18.73|46317|4.3|3.1|0.55|3.20
			300124|汇川技术|33|科技|27.30|27.20|27.53|27.16|27.38|11952|4.0|2.4|0.96|5.15
			300027|华谊兄弟|33|传媒|13.60|13.54|13.98|13.46|13.95|184576|12.1|8.7|0.43|3.62
			""";

	// code|name|market|prev close|open|high|low|last|volume (hands)|amount (1e8 yuan)
	private static final String INDEXES = """
			1A0001|上证指数|16|2150.32|2148.10|2171.55|2139.80|2165.46|68543210|612.3
			399001|深证成指|32|8752.18|8760.02|8801.45|8690.33|8718.90|80211345|703.8
			399006|创业板指|32|720.54|719.80|728.91|715.02|726.37|5120334|62.1
			399005|中小板指|32|4301.25|4305.61|4330.70|4280.12|4288.40|12045221|150.2
			399300|沪深300|32|2351.66|2350.01|2368.90|2340.75|2360.12|45012330|420.5
			""";

	/** Sector codes for the board list (page 1283), one per sector of the stocks. */
	private static final String[][] SECTORS = { { "881001", "银行" }, { "881002", "保险" },
			{ "881003", "白酒" }, { "881004", "能源" }, { "881005", "汽车" }, { "881006", "医药" },
			{ "881007", "地产" }, { "881008", "家电" }, { "881009", "通信" }, { "881010", "有色" },
			{ "881011", "科技" }, { "881012", "零售" }, { "881013", "传媒" } };

	private final List<Stock> stocks = new ArrayList<>();
	private final List<Stock> indexes = new ArrayList<>();
	private final Map<String, Stock> byCode = new LinkedHashMap<>();
	private final List<Stock> sectors = new ArrayList<>();

	Market() {
		for (String line : STOCKS.strip().split("\n")) {
			String[] f = line.strip().split("\\|");
			Stock s = new Stock();
			s.code = f[0];
			s.name = f[1];
			s.market = Integer.parseInt(f[2]);
			s.sector = f[3];
			s.prevClose = Double.parseDouble(f[4]);
			s.open = Double.parseDouble(f[5]);
			s.high = Double.parseDouble(f[6]);
			s.low = Double.parseDouble(f[7]);
			s.last = Double.parseDouble(f[8]);
			s.volumeHands = Long.parseLong(f[9]);
			s.totalShares = Double.parseDouble(f[10]) * 1e8;
			s.floatShares = Double.parseDouble(f[11]) * 1e8;
			s.eps = Double.parseDouble(f[12]);
			s.bps = Double.parseDouble(f[13]);
			s.amount = s.volumeHands * 100.0 * (s.open + s.high + s.low + s.last) / 4;
			stocks.add(s);
			byCode.put(s.code, s);
		}
		for (String line : INDEXES.strip().split("\n")) {
			String[] f = line.strip().split("\\|");
			Stock s = new Stock();
			s.code = f[0];
			s.name = f[1];
			s.market = Integer.parseInt(f[2]);
			s.sector = "";
			s.prevClose = Double.parseDouble(f[3]);
			s.open = Double.parseDouble(f[4]);
			s.high = Double.parseDouble(f[5]);
			s.low = Double.parseDouble(f[6]);
			s.last = Double.parseDouble(f[7]);
			s.volumeHands = Long.parseLong(f[8]);
			s.amount = Double.parseDouble(f[9]) * 1e8;
			indexes.add(s);
			byCode.put(s.code, s);
		}
		for (String[] sec : SECTORS) {
			sectors.add(sectorQuote(sec[0], sec[1]));
		}
	}

	/** A security found by its code but listed in no market table (XinsbDesk: the new third board's stocks). */
	void addUnlisted(Stock s) {
		byCode.put(s.code, s);
	}

	/** A sector's quote: its stocks' figures summed, its price a float-value weighted index. */
	private Stock sectorQuote(String code, String name) {
		Stock q = new Stock();
		q.code = code;
		q.name = name;
		q.market = SH_INDEX;
		q.sector = name;
		double base = 0;
		double prev = 0;
		double open = 0;
		double high = 0;
		double low = 0;
		double last = 0;
		for (Stock s : stocks) {
			if (s.sector.equals(name)) {
				base += s.prevClose * s.floatShares;
				prev += s.prevClose * s.floatShares;
				open += s.open * s.floatShares;
				high += s.high * s.floatShares;
				low += s.low * s.floatShares;
				last += s.last * s.floatShares;
				q.volumeHands += s.volumeHands;
				q.amount += s.amount;
				q.floatShares += s.floatShares;
				q.totalShares += s.totalShares;
			}
		}
		double k = base == 0 ? 0 : 1000 / base;
		q.prevClose = round2(prev * k);
		q.open = round2(open * k);
		q.high = round2(high * k);
		q.low = round2(low * k);
		q.last = round2(last * k);
		return q;
	}

	Stock find(String code) {
		if (code == null) {
			return null;
		}
		Stock s = byCode.get(code.trim());
		if (s == null) {
			for (Stock sec : sectors) {
				if (sec.code.equals(code.trim())) {
					return sec;
				}
			}
		}
		return s;
	}

	List<Stock> stocks() {
		return Collections.unmodifiableList(stocks);
	}

	/**
	 * Stocks of a market choice (res/values/arrays.xml second_group_name, ids 0-4): 0 all A
	 * shares, 1 Shanghai A, 2 Shenzhen A, 3 SME board (002), 4 ChiNext (300).
	 */
	List<Stock> marketList(int marketId) {
		List<Stock> list = new ArrayList<>();
		for (Stock s : stocks) {
			boolean in;
			switch (marketId) {
			case 1:
				in = s.market == SH_A;
				break;
			case 2:
				in = s.market == SZ_A;
				break;
			case 3:
				in = s.code.startsWith("002");
				break;
			case 4:
				in = s.code.startsWith("300");
				break;
			default:
				in = true;
				break;
			}
			if (in) {
				list.add(s);
			}
		}
		return list;
	}

	List<Stock> indexes() {
		return Collections.unmodifiableList(indexes);
	}

	List<Stock> sectors() {
		return Collections.unmodifiableList(sectors);
	}

	/** The stocks of a sector, by the sector's code or name. */
	List<Stock> sectorMembers(String sector) {
		String name = sector;
		Stock sec = find(sector);
		if (sec != null && sectors.contains(sec)) {
			name = sec.name;
		}
		List<Stock> list = new ArrayList<>();
		for (Stock s : stocks) {
			if (s.sector.equals(name)) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * The rows asked for: sorted by the column sortId (-1 or 0: in code order), descending when
	 * sortOrder is 0 (res arrays first_group: 0 降序, 1 升序), from startRow, at most rowCount rows,
	 * with the first row (34055) and the total (34056) as extras.
	 */
	Table table(List<Stock> list, int[] ids, int sortId, int sortOrder, int startRow, int rowCount) {
		List<Stock> rows = new ArrayList<>(list);
		if (sortId > 0) {
			Comparator<Stock> cmp = Comparator.comparingDouble(s -> sortValue(s, sortId));
			cmp = cmp.thenComparing(s -> s.code);
			if (sortOrder == 0) {
				cmp = cmp.reversed();
			}
			rows.sort(cmp);
		}
		int total = rows.size();
		int start = Math.max(0, Math.min(startRow, total));
		int end = rowCount < 0 ? total : Math.min(total, start + rowCount);
		Table t = new Table(ids, titles(ids));
		for (int i = start; i < end; i++) {
			Stock s = rows.get(i);
			String[] texts = new String[ids.length];
			int[] colors = new int[ids.length];
			for (int c = 0; c < ids.length; c++) {
				texts[c] = field(s, ids[c]);
				colors[c] = color(s, ids[c]);
			}
			t.row(texts, colors);
		}
		t.total(total).extra(Table.EXTRA_START_ROW, start).extra(Table.EXTRA_TOTAL, total);
		return t;
	}

	static double sortValue(Stock s, int id) {
		switch (id) {
		case ID_LAST:
			return s.last;
		case ID_CHANGE:
			return s.change();
		case ID_VOLUME:
			return s.volumeHands;
		case ID_AMOUNT:
			return s.amount;
		case ID_AMPLITUDE:
			return amplitude(s);
		case ID_VOLUME_RATIO:
			return volumeRatio(s);
		case ID_TURNOVER:
		case ID_SECTOR_TURNOVER:
			return turnover(s);
		case ID_STAR:
			return star(s);
		case ID_PE:
			return s.eps == 0 ? 0 : s.last / s.eps;
		case ID_PB:
			return s.bps == 0 ? 0 : s.last / s.bps;
		case ID_FLOAT_VALUE:
			return s.last * s.floatShares;
		case ID_TOTAL_VALUE:
			return s.last * s.totalShares;
		case ID_SPEED:
			return speed(s);
		case ID_CODE:
			return Double.parseDouble(s.code.replaceAll("[^0-9]", "0"));
		default:
			// 34818 and the ids the app sends with no column of their own (34313) sort by change.
			return s.changePct();
		}
	}

	/** A cell's text, as the quote pages show it. */
	static String field(Stock s, int id) {
		switch (id) {
		case ID_CODE:
			return s.code;
		case ID_NAME:
			return s.name;
		case ID_LAST:
			return price(s, s.last);
		case ID_PREV_CLOSE:
			return price(s, s.prevClose);
		case ID_OPEN:
			return price(s, s.open);
		case ID_HIGH:
			return price(s, s.high);
		case ID_LOW:
			return price(s, s.low);
		case ID_CHANGE_PCT:
		case ID_CHANGE_PCT_HEAD:
			return signed(s.changePct()) + "%";
		case ID_CHANGE:
		case ID_CHANGE_HEAD:
			return signed(s.change());
		case ID_VOLUME:
			return Long.toString(s.volumeHands);
		case ID_CURRENT_HAND:
			return Integer.toString(10 + s.seed() * 7);
		case ID_AMOUNT:
			return big(s.amount);
		case ID_AMPLITUDE:
			return fmt2(amplitude(s)) + "%";
		case ID_VOLUME_RATIO:
			return fmt2(volumeRatio(s));
		case ID_TURNOVER:
		case ID_SECTOR_TURNOVER:
			return fmt2(turnover(s)) + "%";
		case ID_SPEED:
			return signed(speed(s)) + "%";
		case ID_STAR:
			return Integer.toString(star(s));
		case ID_PE:
			return s.isIndex() || s.eps <= 0 ? "--" : fmt2(s.last / s.eps);
		case ID_PB:
			return s.isIndex() || s.bps <= 0 ? "--" : fmt2(s.last / s.bps);
		case ID_FLOAT_VALUE:
			return s.floatShares == 0 ? "--" : big(s.last * s.floatShares);
		case ID_TOTAL_VALUE:
			return s.totalShares == 0 ? "--" : big(s.last * s.totalShares);
		default:
			return null;
		}
	}

	/** Red above the previous close, green below, white level; names yellow. */
	static int color(Stock s, int id) {
		switch (id) {
		case ID_NAME:
		case ID_CODE:
			return YELLOW;
		case ID_LAST:
		case ID_CHANGE_PCT:
		case ID_CHANGE_PCT_HEAD:
		case ID_CHANGE:
		case ID_CHANGE_HEAD:
			return trend(s.last, s.prevClose);
		case ID_OPEN:
			return trend(s.open, s.prevClose);
		case ID_HIGH:
			return trend(s.high, s.prevClose);
		case ID_LOW:
			return trend(s.low, s.prevClose);
		case ID_SPEED:
			return speed(s) > 0 ? RED : speed(s) < 0 ? GREEN : WHITE;
		default:
			return WHITE;
		}
	}

	static int trend(double price, double prevClose) {
		long a = Math.round(price * 1000);
		long b = Math.round(prevClose * 1000);
		return a > b ? RED : a < b ? GREEN : WHITE;
	}

	/** Column titles of the quote tables (ColumnDragableTable.columnTitleTable). */
	static String[] titles(int[] ids) {
		String[] t = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			t[i] = title(ids[i]);
		}
		return t;
	}

	private static String title(int id) {
		switch (id) {
		case ID_CODE:
			return "代码";
		case ID_NAME:
			return "名称";
		case ID_LAST:
			return "最新";
		case ID_PREV_CLOSE:
			return "昨收";
		case ID_OPEN:
			return "开盘";
		case ID_HIGH:
			return "最高";
		case ID_LOW:
			return "最低";
		case ID_CHANGE_PCT:
		case ID_CHANGE_PCT_HEAD:
			return "涨幅";
		case ID_CHANGE:
		case ID_CHANGE_HEAD:
			return "涨跌额";
		case ID_VOLUME:
			return "总手";
		case ID_CURRENT_HAND:
			return "现手";
		case ID_AMOUNT:
			return "金额";
		case ID_AMPLITUDE:
			return "振幅";
		case ID_VOLUME_RATIO:
			return "量比";
		case ID_TURNOVER:
		case ID_SECTOR_TURNOVER:
			return "换手";
		case ID_SPEED:
			return "涨速";
		case ID_STAR:
			return "星级";
		case ID_PE:
			return "市盈(动)";
		case ID_PB:
			return "市净率";
		case ID_FLOAT_VALUE:
			return "流通市值";
		case ID_TOTAL_VALUE:
			return "总市值";
		default:
			return "";
		}
	}

	private static double amplitude(Stock s) {
		return s.prevClose == 0 ? 0 : (s.high - s.low) * 100 / s.prevClose;
	}

	private static double turnover(Stock s) {
		return s.floatShares == 0 ? 0 : s.volumeHands * 100.0 * 100 / s.floatShares;
	}

	private static double volumeRatio(Stock s) {
		return 0.5 + s.seed() / 66.0;
	}

	private static double speed(Stock s) {
		return (s.seed() - 50) / 100.0;
	}

	private static int star(Stock s) {
		return 1 + s.seed() % 5;
	}

	static String price(Stock s, double v) {
		return fmt2(v);
	}

	static String fmt2(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String signed(double v) {
		double r = round2(v);
		return (r > 0 ? "+" : "") + fmt2(r);
	}

	/** Large sums as the app shows them: 亿 above 1e8, 万 above 1e4. */
	static String big(double v) {
		if (Math.abs(v) >= 1e8) {
			return fmt2(v / 1e8) + "亿";
		}
		if (Math.abs(v) >= 1e4) {
			return fmt2(v / 1e4) + "万";
		}
		return fmt2(v);
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	// The initials of each name's pinyin, as the stock list (hx_stocklist.pinyin) keeps them.
	private static final String PINYIN = "600000 PFYH 600016 MSYH 600036 ZSYH 601166 XYYH 601288 NYYH 601398 GSYH "
			+ "601988 ZGYH 601318 ZGPA 601628 ZGRS 600519 GZMT 600809 SXFJ 600028 ZGSH 601857 ZGSY 601088 ZGSH "
			+ "600104 SQJT 600276 HRYY 600048 BLDC 600690 QDHE 600050 ZGLT 601899 ZJKY 000001 PAYH 000002 WKA "
			+ "000063 ZXTX 000651 GLDQ 000858 WLY 000568 LZLJ 000538 YNBY 000725 JDFA 002024 SNDQ 002415 HKWS "
			+ "002304 YHGF 002594 BYD 300059 DFCF 300015 AEYK 300124 HCJS 300027 HYXD 1A0001 SZZS 399001 SZCZ "
			+ "399006 CYBZ 399005 ZXBZ 399300 HS300";

	/** The initials of a security's name, or its code when the data set has none. */
	static String pinyin(Stock s) {
		int i = PINYIN.indexOf(s.code + " ");
		if (i < 0) {
			return s.code;
		}
		int end = PINYIN.indexOf(' ', i + s.code.length() + 1);
		return PINYIN.substring(i + s.code.length() + 1, end < 0 ? PINYIN.length() : end);
	}

	/** Securities of one market id (17 Shanghai A, 33 Shenzhen A, 16 and 32 the indexes). */
	List<Stock> ofMarket(int marketId) {
		List<Stock> list = new ArrayList<>();
		for (Stock s : byCode.values()) {
			if (s.market == marketId) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * A level of the five-level book, in fen: asks one fen apart above the last price, bids one
	 * fen apart from it down; -1 outside the day's limits.
	 */
	static long bookPrice(Stock s, boolean bid, int level) {
		long last = Math.round(s.last * 100);
		long price = bid ? last - level : last + level + 1;
		return price >= Math.round(s.limitDown() * 100) && price <= Math.round(s.limitUp() * 100) ? price : -1;
	}

	/** The hands waiting at a level of the book. */
	static long bookHands(Stock s, boolean bid, int level) {
		return 10 + (long) Math.floorMod((s.code + level + bid).hashCode(), 900);
	}
}
