// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.LittleEndianOutputStream;

/**
 * A stock's curves as CurveCtrl asks for them (frame 2238, "stockcode", "klineperiod": 14 the
 * day's minutes, 0-7 K-lines, "klinecount" -N the last N bars), built from the market's day: the
 * minute path runs from the open through the day's high and low to the last price, and the daily
 * bars before today walk back from the previous close. Encoded as a ChartData body ("cv") of
 * FrameParser.fillFromBody: series of packed numbers (DoubleDecoder), times as CurveCalculator
 * decodes them (packed minutes; yyyymmdd for day, week and month bars).
 */
final class Curves {
	static final int PERIOD_MINUTES = 14;
	static final int PERIOD_DAY = 5;
	static final int PERIOD_WEEK = 6;
	static final int PERIOD_MONTH = 7;

	// Data ids CurveCalculator reads.
	static final int ID_TIME = 1;
	static final int ID_OPEN = 7;
	static final int ID_HIGH = 8;
	static final int ID_LOW = 9;
	static final int ID_PRICE = 10;
	static final int ID_CLOSE = 11;
	static final int ID_VOLUME = 13;
	static final int ID_AMOUNT = 19;
	static final int ID_PERIOD = 32769;
	static final int ID_MARKET_TIME = 32770;
	static final int ID_DECIMALS = 32773;

	/** Trading sessions in seconds of the day: 9:30-11:30 and 13:00-15:00. */
	static final int[] MARKET_TIME = { 34200, 41400, 46800, 54000 };
	static final int MINUTES = 241;

	// Item kinds of FrameParser.readCurve.
	private static final int SERIES_PACKED = 1;
	private static final int SERIES_PLAIN = 2;
	private static final int INTS = 3;
	private static final int INTEGER = 5;
	private static final int STRING = 6;
	private static final int DOUBLE = 7;

	private Curves() {
	}

	/** One bar or minute. */
	static final class Bar {
		int time;
		double open;
		double high;
		double low;
		double close;
		double volume;
		double amount;
	}

	/** The reply body for a curve request. */
	static byte[] chart(Market.Stock s, int period, int count) {
		LocalDate today = tradingDay(LocalDate.now());
		List<Bar> minutes = minutes(s, today);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(buf);
		try {
			out.writeByte('c');
			out.writeByte('v');
			out.writeInt(0);
			if (period == PERIOD_MINUTES) {
				int n = minutes.size();
				out.writeInt(0);
				out.writeInt(n);
				out.writeInt(10);
				header(out, s, period);
				out.writeInt(ID_MARKET_TIME);
				out.writeByte(INTS);
				out.writeInt(MARKET_TIME.length);
				for (int t : MARKET_TIME) {
					out.writeInt(t);
				}
				out.writeInt(Market.ID_PREV_CLOSE);
				out.writeByte(DOUBLE);
				out.writeInt(pack(s.prevClose, 3));
				// The past five days' volume (CurveCalculator's 量比), each day near today's.
				out.writeInt(45);
				out.writeByte(DOUBLE);
				out.writeInt(pack(s.volumeHands * 100.0 * (0.8 + s.seed() / 250.0) * 5, 2));
				double[] price = new double[n];
				double[] volume = new double[n];
				double[] amount = new double[n];
				int[] time = new int[n];
				double v = 0;
				double a = 0;
				for (int i = 0; i < n; i++) {
					Bar b = minutes.get(i);
					v += b.volume;
					a += b.amount;
					time[i] = b.time;
					price[i] = b.close;
					volume[i] = v;
					amount[i] = a;
				}
				plain(out, ID_TIME, time);
				packed(out, ID_PRICE, price, 3);
				packed(out, ID_VOLUME, volume, 0);
				packed(out, ID_AMOUNT, amount, 0);
			} else {
				List<Bar> bars = bars(s, today, minutes, period);
				int n = Math.min(bars.size(), count <= 0 ? 150 : count);
				bars = bars.subList(bars.size() - n, bars.size());
				out.writeInt(0);
				out.writeInt(n);
				out.writeInt(11);
				header(out, s, period);
				out.writeInt(Market.ID_PREV_CLOSE);
				out.writeByte(DOUBLE);
				out.writeInt(pack(s.prevClose, 3));
				int[] time = new int[n];
				double[][] cols = new double[6][n];
				for (int i = 0; i < n; i++) {
					Bar b = bars.get(i);
					time[i] = b.time;
					cols[0][i] = b.open;
					cols[1][i] = b.high;
					cols[2][i] = b.low;
					cols[3][i] = b.close;
					cols[4][i] = b.volume;
					cols[5][i] = b.amount;
				}
				plain(out, ID_TIME, time);
				packed(out, ID_OPEN, cols[0], 3);
				packed(out, ID_HIGH, cols[1], 3);
				packed(out, ID_LOW, cols[2], 3);
				packed(out, ID_CLOSE, cols[3], 3);
				packed(out, ID_VOLUME, cols[4], 0);
				packed(out, ID_AMOUNT, cols[5], 0);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return buf.toByteArray();
	}

	/** Code, name, period, decimals (four items). */
	private static void header(LittleEndianOutputStream out, Market.Stock s, int period) throws IOException {
		out.writeInt(Market.ID_CODE);
		out.writeByte(STRING);
		Wire.writeStr(out, s.code);
		out.writeInt(Market.ID_NAME);
		out.writeByte(STRING);
		Wire.writeStr(out, s.name);
		out.writeInt(ID_PERIOD);
		out.writeByte(INTEGER);
		out.writeInt(period);
		out.writeInt(ID_DECIMALS);
		out.writeByte(INTEGER);
		out.writeInt(2);
	}

	private static void plain(LittleEndianOutputStream out, int id, int[] values) throws IOException {
		out.writeInt(id);
		out.writeByte(SERIES_PLAIN);
		for (int v : values) {
			out.writeInt(v);
		}
	}

	private static void packed(LittleEndianOutputStream out, int id, double[] values, int decimals) throws IOException {
		out.writeInt(id);
		out.writeByte(SERIES_PACKED);
		for (double v : values) {
			out.writeInt(pack(v, decimals));
		}
	}

	/**
	 * A number as DoubleDecoder reads it: bits 0-26 the digits, bit 27 the sign, bits 28-30 a
	 * power of ten, bit 31 set when the digits are divided by it (else multiplied).
	 */
	static int pack(double value, int decimals) {
		int sign = value < 0 ? 1 : 0;
		double v = Math.abs(value);
		int scale = Math.min(7, Math.max(0, decimals));
		long digits = Math.round(v * Math.pow(10, scale));
		while (digits >= (1L << 27) && scale > 0) {
			scale--;
			digits = Math.round(v * Math.pow(10, scale));
		}
		if (digits < (1L << 27)) {
			if (digits == 0) {
				return 0;
			}
			return (1 << 31) | (scale << 28) | (sign << 27) | (int) digits;
		}
		int up = 0;
		while (digits >= (1L << 27) && up < 7) {
			up++;
			digits = Math.round(v / Math.pow(10, up));
		}
		return (up << 28) | (sign << 27) | (int) Math.min(digits, (1L << 27) - 1);
	}

	/** The last weekday on or before the date. */
	static LocalDate tradingDay(LocalDate d) {
		while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
			d = d.minusDays(1);
		}
		return d;
	}

	/** A minute's time packed as CurveCalculator.decodePrice reads it. */
	static int packedTime(LocalDate d, int hour, int minute) {
		return minute | (hour << 6) | (d.getDayOfMonth() << 11) | (d.getMonthValue() << 16)
				| ((d.getYear() - 1900 + 90) << 20);
	}

	/**
	 * The day's 241 minutes (9:30 and every minute to 11:30, 13:01 to 15:00): the price runs from
	 * the open to the day's high and low (in an order the code decides) and ends at the last
	 * price, with a little noise inside the day's range; the volume is U-shaped over the day and
	 * sums to the day's volume.
	 */
	static List<Bar> minutes(Market.Stock s, LocalDate day) {
		Random rnd = new Random(s.code.hashCode() * 31L + day.toEpochDay());
		int ih = 20 + rnd.nextInt(90);
		int il = 130 + rnd.nextInt(90);
		if ((s.seed() & 1) == 1) {
			int t = ih;
			ih = il;
			il = t;
		}
		int[] at = { 0, Math.min(ih, il), Math.max(ih, il), MINUTES - 1 };
		double[] val = { s.open, ih < il ? s.high : s.low, ih < il ? s.low : s.high, s.last };
		double range = s.high - s.low;
		double[] price = new double[MINUTES];
		for (int k = 0; k < 3; k++) {
			for (int i = at[k]; i <= at[k + 1]; i++) {
				double f = at[k + 1] == at[k] ? 0 : (i - at[k]) / (double) (at[k + 1] - at[k]);
				double p = val[k] + (val[k + 1] - val[k]) * f;
				if (i != at[k] && i != at[k + 1]) {
					p += (rnd.nextDouble() - 0.5) * range * 0.15;
				}
				price[i] = Math.max(s.low, Math.min(s.high, round(p, s.isIndex() ? 2 : 2)));
			}
		}
		double[] weight = new double[MINUTES];
		double sum = 0;
		for (int i = 0; i < MINUTES; i++) {
			double x = (i - 120) / 120.0;
			weight[i] = (1 + 2 * x * x) * (0.6 + 0.8 * rnd.nextDouble());
			sum += weight[i];
		}
		double total = s.volumeHands * 100.0;
		List<Bar> list = new ArrayList<>();
		for (int i = 0; i < MINUTES; i++) {
			int m = i <= 120 ? 9 * 60 + 30 + i : 13 * 60 + (i - 120);
			Bar b = new Bar();
			b.time = packedTime(day, m / 60, m % 60);
			double prev = i == 0 ? s.open : price[i - 1];
			b.open = prev;
			b.close = price[i];
			b.high = Math.max(prev, price[i]);
			b.low = Math.min(prev, price[i]);
			b.volume = Math.floor(total * weight[i] / sum / 100) * 100;
			b.amount = b.volume * price[i];
			list.add(b);
		}
		return list;
	}

	/** K-line bars: minutes grouped for periods 0-4 (1, 5, 15, 30, 60 minutes), else days, weeks, months. */
	static List<Bar> bars(Market.Stock s, LocalDate today, List<Bar> minutes, int period) {
		int[] size = { 1, 5, 15, 30, 60 };
		if (period >= 0 && period < size.length) {
			List<Bar> list = new ArrayList<>();
			for (int i = 0; i < minutes.size(); i += size[period]) {
				list.add(merge(minutes.subList(i, Math.min(minutes.size(), i + size[period])), -1));
			}
			return list;
		}
		int need = period == PERIOD_MONTH ? 150 * 23 : period == PERIOD_WEEK ? 150 * 5 : 150;
		List<Bar> days = days(s, today, need);
		if (period != PERIOD_WEEK && period != PERIOD_MONTH) {
			return days;
		}
		List<Bar> list = new ArrayList<>();
		List<Bar> group = new ArrayList<>();
		int key = -1;
		for (Bar d : days) {
			LocalDate date = LocalDate.of(d.time / 10000, d.time / 100 % 100, d.time % 100);
			int k = period == PERIOD_MONTH ? date.getYear() * 100 + date.getMonthValue()
					: (int) (date.toEpochDay() - date.getDayOfWeek().getValue() + 1);
			if (k != key && !group.isEmpty()) {
				list.add(merge(group, group.get(group.size() - 1).time));
				group.clear();
			}
			key = k;
			group.add(d);
		}
		if (!group.isEmpty()) {
			list.add(merge(group, group.get(group.size() - 1).time));
		}
		return list;
	}

	private static Bar merge(List<Bar> group, int time) {
		Bar m = new Bar();
		Bar last = group.get(group.size() - 1);
		m.time = time < 0 ? last.time : time;
		m.open = group.get(0).open;
		m.close = last.close;
		m.high = Double.NEGATIVE_INFINITY;
		m.low = Double.POSITIVE_INFINITY;
		for (Bar b : group) {
			m.high = Math.max(m.high, b.high);
			m.low = Math.min(m.low, b.low);
			m.volume += b.volume;
			m.amount += b.amount;
		}
		return m;
	}

	/** n trading days up to today: today is the market's day, the days before walk back from its previous close. */
	static List<Bar> days(Market.Stock s, LocalDate today, int n) {
		Random rnd = new Random(s.code.hashCode());
		Bar[] bars = new Bar[n];
		LocalDate d = today;
		double close = s.last;
		for (int i = n - 1; i >= 0; i--) {
			Bar b = new Bar();
			b.time = d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
			if (i == n - 1) {
				b.open = s.open;
				b.high = s.high;
				b.low = s.low;
				b.close = s.last;
				b.volume = s.volumeHands * 100.0;
				close = s.prevClose;
			} else {
				b.close = close;
				// A walk back that is pulled toward the previous close, so long runs stay near it.
				double r = (rnd.nextDouble() - 0.5) * 0.05 + 0.02 * Math.log(close / s.prevClose);
				double prev = round(close / (1 + r), 2);
				b.open = round(prev * (1 + (rnd.nextDouble() - 0.5) * 0.02), 2);
				b.high = round(Math.max(b.open, b.close) * (1 + rnd.nextDouble() * 0.015), 2);
				b.low = round(Math.min(b.open, b.close) * (1 - rnd.nextDouble() * 0.015), 2);
				b.volume = Math.floor(s.volumeHands * (0.5 + rnd.nextDouble())) * 100.0;
				close = Math.max(0.01, prev);
			}
			b.amount = b.volume * (b.open + b.high + b.low + b.close) / 4;
			bars[i] = b;
			d = tradingDay(d.minusDays(1));
		}
		return List.of(bars);
	}

	private static double round(double v, int decimals) {
		double k = Math.pow(10, decimals);
		return Math.round(v * k) / k;
	}
}
