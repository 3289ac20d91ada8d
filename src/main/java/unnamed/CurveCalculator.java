/*
 * Turns the raw series and single values of a ChartData into drawable indicator curves for a quote
 * chart. The constructor's type range picks an intraday mode, a K-line mode, or a fallback that
 * only copies series. calculateCurve must run first: it stores the ChartData in dataSource, runs
 * loadConfig, then sends every IndicatorConfig through calculateValue. calculateValue dispatches
 * on the mode and the config's calc type to a method that reads source data by numeric id and
 * writes results into CurveSeries buffers held in valueCache under the config's save ids.
 * calculateMaxMinValues later reads those cached series to store a MaxMinRange per class id in
 * maxMinCache, and recalAxisPos turns axisLength and the data count into int[] positions in
 * axisPositions. appendMinuteData merges fresh intraday data into dataSource and repeats the
 * value, range and axis steps, while the adjust methods rescale open, high, low and close arrays
 * in place with segment coefficients cached by calculateKlineCq.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CurveCalculator {

	public static final int[] shortPeriods = new int[] { 3, 5, 7, 9, 11, 13,
			15 };
	/**
	 * Spacing between K-line axis positions: recalAxisPos builds one position array per entry and
	 * getAxisStep divides axisLength by the selected entry, so indexes passed to getAxisStep must
	 * fall in 0 to 6.
	 */
	public static final int[] longPeriods = new int[] { 4, 6, 8, 10, 12, 14, 16 };
	private static final int[] techDataIds = new int[] { 7, 8, 9, 11 };
	/**
	 * Set by calculateCurve and read by nearly every calculation; calculateValue, appendMinuteData
	 * and both adjust methods return early while it is null, so calculateCurve must have run
	 * before any of them does work.
	 */
	private ChartData dataSource;
	/**
	 * List of int[] position arrays: a single array for the intraday axis, or one per longPeriods
	 * entry for the K-line axis; setAxisPositions may also replace it from outside.
	 */
	private List axisPositions;
	/**
	 * Axis length as passed to updateAxis; recalAxisPos builds nothing while it or axisCount is
	 * zero or negative.
	 */
	private int axisLength;
	private int axisCount;
	/**
	 * Number of data points last seen: data.getCount() after calculateCurve, or start plus count
	 * after an append; recalAxisPos sizes the intraday axis from it and the K-line axis when asked
	 * to.
	 */
	private int dataCount;
	/**
	 * Set to a class range when calculateMaxMinValues first creates that range for a config whose
	 * isMain is true.
	 */
	private MaxMinRange mainMaxMin;
	private int serverDecimal; // 服务端小数位数
	private String title;
	private String code;
	/**
	 * Value 32769 read by loadConfig; isFlaggedTime treats 5 or more in K-line mode as meaning
	 * stored times need no decoding, and calculateCurve passes it to PeriodUtil.
	 */
	private int period;
	/**
	 * startPos and endPos are the new adjust flags handed, with 0 as the old flag, to
	 * calculateAdjustKline and calculateOffsetAdjustKline when calculateCurve adjusts prices.
	 */
	private int startPos;
	private int endPos;
	/**
	 * Only when true does calculateCurve run the kind-102 config first and adjust prices in K-line
	 * mode.
	 */
	private boolean adjustPrice;
	/**
	 * Results keyed by save id, plus the entries 32770 and 6 that loadConfig puts there in
	 * intraday mode, all in one key space. Each entry is a CurveSeries whose values, indices or
	 * tag hold the output, and the ensure helpers reuse and grow existing buffers across calls.
	 */
	private LegacyHashtable valueCache = new LegacyHashtable();
	/**
	 * One MaxMinRange per config class id, created the first time calculateMaxMinValues sees that
	 * class and updated in place afterwards.
	 */
	private LegacyHashtable maxMinCache = new LegacyHashtable();
	// 分时线判断
	private boolean isMinuteMode;
	// K线判断
	private boolean isKlineMode;

	/**
	 * Types 7000 to 7099 select intraday mode and 7100 to 7199 K-line mode; any other type leaves
	 * both flags false, so calculateValue falls through to calculateDefault and recalAxisPos
	 * builds nothing.
	 */
	public CurveCalculator(int type) {
		if ((7000 <= type) && (type <= 7099)) {
			isMinuteMode = true;
		} else if ((7100 <= type) && (type <= 7199)) {
			isKlineMode = true;
		}
	}

	// 分时量比线
	private void calculateFenshiLiangbi(final IndicatorConfig config) {
		// Builds a per-point ratio curve from series 13 and time series 1: each point is its
		// change from the previous point divided by the series value spread over the minutes
		// elapsed in trading. Points above 1 take colors[0] and the rest colors[1].
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_liangbi");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_liangbi");
			return;
		}

		int[] colors = config.getColors();
		if ((colors == null) || (colors.length < 2)) {
			Logger2.logError("EQCurveObj",
					"colors is error when calculateFenshi_liangbi");
			return;
		}

		double[] data = null;
		double[] time = null;
		// Only double[] series are used, and among them only ids 13 and 1; any other id in the
		// list is ignored.
		for (int i = 0; i < dataIds.length; i++) {
			int dataId = dataIds[i];
			Object obj = dataSource.getSeries(dataId);
			if (obj instanceof double[]) {
				double[] doubleData = (double[]) obj;
				if (dataId == 13) {
					data = doubleData;
				} else if (dataId == 1) {
					// Prefers the decoded time series already cached under id 1; otherwise the raw
					// one is decoded into a local array with four-digit precision.
					CurveSeries series = getTechData(dataId);
					if (series != null && series.values != null) {
						time = series.values;
					} else {
						// 转换时间成为double类型
						time = new double[doubleData.length];
						decodeValues(doubleData, time, 4, 0);
					}
				}
			}
		}

		if (data == null || time == null) {
			Logger2.logError("EQCurveObj",
					"data is null when calculateFenshi_liangbi");
			return;
		}

		// 交易时间
		Object obj = dataSource.getValue(32770);
		int min = 0; // 第一个交易时间的最小值
		int max = 0; // 第二个交易时间的最大值
		int interval = 0; // 第一个与第二个交易时间的最小值的间隔
		if (obj instanceof int[]) {
			int[] time1 = (int[]) obj;
			switch (time1.length) {
			// Two sessions, for example {34200, 41400, 46800, 54000}: min = 570, max = 780 and
			// interval = 120, the first session's length in minutes.
			case 4:
				min = time1[0] / 60;
				max = time1[2] / 60;
				interval = (time1[1] - time1[0]) / 60;
				break;
			// Three sessions: min and max come from the second and third opens, and interval is
			// the gap between the first close and the second open.
			case 6:
				min = time1[2] / 60;
				max = time1[4] / 60;
				interval = (time1[2] - time1[1]) / 60;
				break;
			default:
				break;
			}
		}
		// Any other session count, or a zero open, leaves min or max at 0 and the curve is not
		// computed.
		if (min == 0 || max == 0) {
			Logger2.logError("EQCurveObj",
					"marketTime is error when calculateFenshi_liangbi");
			return;
		}

		int size = data.length;
		// Starts at index 1 or later because each point reads data[j - 1].
		int start = Math.max(dataSource.getStartIndex(), 1);

		// One spare value slot is reserved beyond size; colours go to the series' parallel indices
		// array.
		CurveSeries series = ensureTechData(saveDataIds[0], size, 1);
		double[] techData = series.values;
		int[] index = series.indices;

		for (int j = start; j < size; j++) {
			if (data[j] == 0) {
				// Integer.MIN_VALUE marks a point with no value, which isInvalidValue reports as
				// invalid.
				techData[j] = Integer.MIN_VALUE;
			} else {
				// Converts an HHMM time to minutes since midnight: 1030 gives 10 * 60 + 30 = 630.
				int offset = (int) (time[j] / 100) * 60
						+ (int) (time[j] % 100);
				double num = 0;
				// Minutes elapsed in trading: with the two-session example, 10:30 gives 630 - 570
				// = 60, and 13:30 (810, past max) gives 810 - 780 + 120 = 150.
				if (offset < max) {
					num = offset - min;
				} else {
					num = offset - max + interval;
				}

				// The result equals |data[j] - data[j - 1]| * num / data[j]; for data 6000,
				// previous 5900 and num 60 it is 100 * 60 / 6000 = 1.0, which takes colors[1]
				// because only values above 1 take colors[0].
				double vol = data[j] / num;
				techData[j] = Math.abs(data[j] - data[j - 1]) / vol;
				if (techData[j] > 1) {
					index[j] = colors[0];
				} else {
					index[j] = colors[1];
				}
			}
		}
	}

	// 分时换手
	private void calculateFenshiHuanshou(final IndicatorConfig config) {
		// Stores value dataIds[0], when it is a Double, as the tag of the CurveSeries under
		// saveDataIds[0], creating and caching that series if needed; getTechValue hands the tag
		// back and no curve values are computed.
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_huanshou");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || saveDataIds.length == 0) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_huanshou");
			return;
		}

		Object obj = dataSource.getValue(dataIds[0]);
		if (obj instanceof Double) {
			CurveSeries series;
			if (valueCache.containsKey(saveDataIds[0])) {
				series = (CurveSeries) valueCache.get(saveDataIds[0]);
			} else {
				series = new CurveSeries(saveDataIds[0]);
				valueCache.put(saveDataIds[0], series);
			}
			series.tag = obj;
		}
	}

	// 分时量比（按五日均量计算）
	private void calculateFenshiLiangbiTech(final IndicatorConfig config) {
		// Computes the volume ratio against the five-day volume from value 45 by the formula noted
		// below. Session checks are stricter than in calculateFenshiLiangbi: an empty or
		// odd-length array, a length other than 4 or 6, and any non-positive min, max, total
		// minutes or interval stop the calculation.
		int[] colorValues = null;
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_liangbi_tech");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_liangbi_tech");
			return;
		}

		colorValues = config.getColors();
		if (colorValues == null || colorValues.length < 2) {
			Logger2.logError("EQCurveObj",
					"colors is error when calculateFenshi_liangbi_tech");
			return;
		}

		double[] data = null;
		double[] time = null;
		for (int i = 0; i < dataIds.length; i++) {
			int dataId = dataIds[i];
			Object obj = dataSource.getSeries(dataId);
			if (obj instanceof double[]) {
				double[] doubleData = (double[]) obj;
				if (dataId == 13) {
					data = doubleData;
				} else if (dataId == 1) {
					CurveSeries series = getTechData(dataId);
					if (series != null && series.values != null) {
						time = series.values;
					} else {
						// 转换时间成为double类型
						time = new double[doubleData.length];
						decodeValues(doubleData, time, 4, 0);
					}
				}
			}
		}

		if (data == null || time == null) {
			Logger2.logError("EQCurveObj",
					"data is null when calculateFenshi_liangbi_tech");
			return;
		}

		// 交易时间
		Object obj = dataSource.getValue(32770);
		int min = 0; // 第一个交易时间的最小值
		int iTime = 0; // 所有交易时间的累计
		int max = 0; // 第二个交易时间的最大值
		int interval = 0; // 第一个与第二个交易时间的最小值的间隔
		if (obj instanceof int[]) {
			int[] time1 = (int[]) obj;
			if (time1.length == 0 || (time1.length % 2 != 0)) {
				Logger2.logError("EQCurveObj",
						"marketTime's format is invalid when calculateFenshi_liangbi_tech");
				return;
			}

			switch (time1.length) {
			case 4:
				min = time1[0] / 60;
				max = time1[2] / 60;
				interval = (time1[1] - time1[0]) / 60;
				break;
			case 6:
				min = time1[2] / 60;
				max = time1[4] / 60;
				interval = (time1[2] - time1[1]) / 60;
				break;
			default:
				Logger2.logError("EQCurveObj",
						"marketTime.length is invalid when calculateFenshi_liangbi_tech");
				return;
			}

			// Sums every session's length: {34200, 41400, 46800, 54000} gives 7200 + 7200 = 14400
			// seconds, so iTime = 240 minutes.
			for (int i = 0; i < time1.length; i += 2) {
				iTime += time1[i + 1] - time1[i];
			}
			iTime /= 60;
		}
		if (min <= 0 || max <= 0 || iTime <= 0 || interval <= 0) {
			Logger2.logError("EQCurveObj",
					"marketTime is error when calculateFenshi_liangbi_tech");
			return;
		}

		double dDvol = 0;
		Object obj2 = dataSource.getValue(45);
		if (obj2 instanceof Double) {
			dDvol = ((Double) obj2).doubleValue();
		}
		// A missing, non-Double or non-positive five-day volume stops the calculation before any
		// buffer is touched.
		if (dDvol <= 0) {
			Logger2.logError("EQCurveObj",
					"fiveDayVol is null when calculateFenshi_liangbi_tech");
			return;
		}

		int size = data.length;
		int start = Math.max(dataSource.getStartIndex(), 1);

		CurveSeries series = ensureTechData(saveDataIds[0], size, 1);
		double[] techData = series.values;
		int[] index = series.indices;

		for (int j = start; j < size; j++) {
			if (data[j] == 0) {
				techData[j] = Integer.MIN_VALUE;
				continue;
			}

			// Example: iTime 240, num 60, data 500 and dDvol 120000 give 500 * 240 * 5 / (61 *
			// 120000) ≈ 0.082, coloured colors[1]; the + 1 keeps the divisor positive at the first
			// trading minute, where num is 0.
			int offset = (int) (time[j] / 100) * 60 + (int) (time[j] % 100);
			double num = 0;
			if (offset < max) {
				num = offset - min;
			} else {
				num = offset - max + interval;
			}

			// 量比=现量×当日交易时间×5/((当前日累计交易分钟数+1)×过去5个交易日成交量)
			techData[j] = data[j] * iTime * 5 / ((num + 1) * dDvol);
			if (techData[j] > 1) {
				index[j] = colorValues[0];
			} else {
				index[j] = colorValues[1];
			}
		}

		// When computation began at index 1, index 0 was not calculated in this pass, so its
		// colour comes from whatever techData[0] already holds, which is 0 in a new buffer and
		// gives colors[1].
		if (start == 1) {
			if (techData[0] > 1) {
				index[0] = colorValues[0];
			} else {
				index[0] = colorValues[1];
			}
		}
	}

	// 分时计算时间
	private void calculateFenshiTime(final IndicatorConfig config) {
		// Decodes the packed time series dataIds[0] from startIndex onwards into the buffer under
		// saveDataIds[0], keeping at most four digits per value; earlier slots keep their previous
		// contents.
		int[] dataIds = config.getDataIds();
		if (dataIds == null || dataIds.length == 0) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_time");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if (saveDataIds == null || saveDataIds.length == 0) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_time");
			return;
		}

		Object obj = dataSource.getSeries(dataIds[0]);
		if (obj instanceof double[]) {
			double[] data = (double[]) obj;
			int start = dataSource.getStartIndex();
			int size = data.length;

			double[] techData = ensureDoubleBuffer(saveDataIds[0], size, 0);
			decodeValues(data, techData, 4, start);
		}
	}

	/**
	 * Fallback when neither mode is set: copies each source series dataIds[i] into the buffer
	 * under saveDataIds[i], pairing ids by position, so both lists must be the same length.
	 */
	private void calculateDefault(final IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if (dataIds == null || dataIds.length == 0) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateDefault");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if (saveDataIds == null || saveDataIds.length == 0) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateDefault");
			return;
		}

		if (dataIds.length != saveDataIds.length) {
			Logger2.logError("EQCurveObj",
					"length is different when calculateDefault");
			return;
		}

		for (int i = 0; i < dataIds.length; i++) {
			Object obj = dataSource.getSeries(dataIds[i]);
			if (obj instanceof double[]) {
				double[] oValues = (double[]) obj;
				int start = dataSource.getStartIndex();
				int size = oValues.length;

				// Grows the cached buffer to at least size values; the copy that follows moves
				// only indexes from startIndex on, so earlier slots keep what previous calls left
				// there.
				double[] values = ensureDoubleBuffer(saveDataIds[i], size, 0);

				// copy data
				System.arraycopy(oValues, start, values, start, size - start);
			}
		}
	}

	/**
	 * Exponential moving average step with weight 2 / (span + 1) on the new value: span 12, value
	 * 10 and prev 8 give (20 + 88) / 13 ≈ 8.31; when prev equals value the result is value itself.
	 */
	public static final double smoothEma(double value, double span, double prev) {
		return (value * 2 + prev * (span - 1)) / (span + 1);
	}

	/**
	 * Weighted smoothing step giving the new value weight / total of the result: total 3, weight
	 * 1, value 90 and prev 60 give (90 + 120) / 3 = 70; total must not be zero.
	 */
	public static final double smoothWeighted(double value, double total,
			double weight, double prev) {
		return (value * weight + prev * (total - weight)) / total;
	}

	// ensure that the buffer is valid and return data object
	private CurveSeries ensureTechData(int id, int size, int skipCount) {
		// Returns the cached series for id with values holding at least size + skipCount slots and
		// indices at least size slots, creating and caching the series when absent. Growth copies
		// the old contents, so values computed before an append survive, and skipCount records the
		// spare trailing slots so later size checks ignore them.
		CurveSeries series;
		if (valueCache.containsKey(id)) {
			series = (CurveSeries) valueCache.get(id);
			if (series.values == null) {
				series.values = new double[size + skipCount];
			} else {
				double[] values = series.values;
				// Usable capacity excludes the spare slots recorded by the previous call: with 241
				// values and skipCount 1, a request for size 240 reuses the array and size 241
				// reallocates to 242.
				int len = values.length - series.skipCount;
				if (size > len) {
					double[] newData = new double[size + skipCount];
					System.arraycopy(values, 0, newData, 0, len);
					series.values = newData;
				}
			}
			if (series.indices == null) {
				series.indices = new int[size];
			} else {
				int[] colors = series.indices;
				if (size > colors.length) {
					int[] newColors = new int[size];
					System.arraycopy(colors, 0, newColors, 0, colors.length);
					series.indices = newColors;
				}
			}
		} else {
			series = new CurveSeries(id);
			series.values = new double[size + skipCount];
			series.indices = new int[size];
			series.skipCount = skipCount;
			valueCache.put(id, series);
		}
		series.skipCount = skipCount;

		return series;
	}

	// 格式化数值并返回单位（万、亿、万亿）
	public static final String formatUnit(double value, StringBuffer buffer) {
		// Writes the absolute value, scaled to the largest fitting unit, into buffer and returns
		// that unit, or null below 100000 where the raw value is appended unscaled. Example: 2.5E9
		// falls in the 1E08 band and becomes 25 with two decimals and the 亿 unit; 1.5E11 becomes
		// 1500 with one decimal, also 亿; -3E6 becomes -300 with the 万 unit. The buffer is cleared
		// first, so it holds only this result.
		buffer.setLength(0);
		String unit = null;
		double abs = Math.abs(value);
		if (abs >= 1E12) {
			NumberFormatter.formatDecimal(abs / 1E12, 1, buffer, true);
			unit = "\u4e07\u4ebf";
		} else if (abs >= 1E10) {
			NumberFormatter.formatDecimal(abs / 1E08, 1, buffer, true);
			unit = "\u4ebf";
		} else if (abs >= 1E08) {
			NumberFormatter.formatDecimal(abs / 1E08, 2, buffer, true);
			unit = "\u4ebf";
		} else if (abs >= 1E06) {
			NumberFormatter.formatDecimal(abs / 10000.0, 1, buffer, true);
			unit = "\u4e07";
		} else if (abs >= 100000.0) {
			NumberFormatter.formatDecimal(abs / 10000.0, 2, buffer, true);
			unit = "\u4e07";
		} else {
			buffer.append(abs);
		}
		if (value < 0.0) {
			buffer.insert(0, '-');
		}
		return unit;
	}

	/**
	 * Entry for one config: logs and skips configs whose needsCalculate is false, then picks the
	 * intraday, K-line or default calculator from the mode flags set in the constructor.
	 */
	private void calculateValue(final IndicatorConfig config) {
		if (dataSource == null || config == null) {
			Logger2.logError("EQCurveObj", "param is null when calculateValue");
			return;
		}

		if (!config.needsCalculate()) {
			Logger2.logError("EQCurveObj", "the line needn't calculateValue");
		} else if (isMinuteMode) {
			calculateFenshi(config);
		} else if (isKlineMode) {
			calculateKline(config);
		} else {
			calculateDefault(config);
		}
	}

	/**
	 * Routes intraday configs by calc type 8001 to 8012; unknown types compute nothing. For 8007
	 * the histogram is coloured by price direction only when the config kind is 104.
	 */
	private void calculateFenshi(final IndicatorConfig config) {
		int type = config.getCalcType();
		switch (type) {
		case 8001:
			calculateFenshiNew(config);
			break;
		case 8002:
			calculateFenshiAverage(config);
			break;
		case 8003:
			calculateFenshiZhangdie(config);
			break;
		case 8004:
			calculateFenshiZhangfu(config);
			break;
		case 8005:
			calculateFenshiRisetrend(config);
			break;
		case 8006:
			calculateFenshiLead(config);
			break;
		case 8007:
			calculateFenshiHistogram(config, config.getKind() == 104);
			break;
		case 8008:
			calculateFenshiZongshou(config);
			break;
		case 8009:
			calculateFenshiHuanshou(config);
			break;
		case 8010:
			calculateFenshiLiangbi(config);
			break;
		case 8011:
			calculateFenshiLiangbiTech(config);
			break;
		case 8012:
			calculateFenshiTime(config);
			break;
		default:
			break;
		}
	}

	/**
	 * -1 is the missing-value marker used by the source series and returned by getPrevClose.
	 */
	private static final boolean isMissing(double d) {
		return (d == -1);
	}

	// 逆向恢复分段复权
	private boolean restoreAdjustReverse(final DoubleSeriesBase techData,
			final double[] open, final double[] high, final double[] low,
			final double[] close, final double[] times) {
		// Maps prices back through (v - shift) / scale: for each segment from last to first, every
		// bar dated on or after that segment's breakpoint has open, high, low and close
		// transformed, so a bar past several breakpoints is transformed once per breakpoint
		// passed. Returns false without changes when any coefficient array is missing.
		final double[] scales = techData.getScales();
		final double[] shifts = techData.getShifts();
		final int[] breakpoints = techData.getBreakpoints();
		if (scales == null || shifts == null || breakpoints == null) {
			return false;
		}

		final int segments = techData.getCount(); // 权重系数段数
		int barCount = times.length; // 数据数量

		for (int i = segments - 1; i >= 0; i--) {
			final int start = breakpoints[i]; // 原分段起始
			for (int n = 0; n < barCount; n++) {
				double date = times[n];
				// Times above 100000000 are converted with double division before comparison with
				// the int breakpoint: 123456789 becomes 12345.6789 + 19900000 = 19912345.6789.
				if (date > 100000000) {
					// 分钟线时间转换为日期
					date = date / 10000 + 19900000;
				}
				if ((date >= start)) {
					open[n] = (open[n] - shifts[i]) / scales[i];
					high[n] = (high[n] - shifts[i]) / scales[i];
					low[n] = (low[n] - shifts[i]) / scales[i];
					close[n] = (close[n] - shifts[i]) / scales[i];
				}
			}
		}

		return true;
	}

	/**
	 * Merges one intraday update into dataSource and refreshes dependent results. First it gathers
	 * distinct source ids from the configs: single-value configs contribute only their first id,
	 * others all their ids. Then it appends each series slice [start, start + count) and each
	 * value; the non-short-circuit | makes every append run even after one reports a change.
	 */
	private boolean appendFenshiData(ChartData data, IndicatorList configList) {
		if (data == null || dataSource == null) {
			return false;
		}

		int count = data.getCount();
		int start = data.getStartIndex();
		int end = start + count;
		IntArrayList seriesIds = new IntArrayList();
		IntArrayList valueIds = new IntArrayList();
		int size = configList.size();
		for (int i = 0; i < size; i++) {
			IndicatorConfig config = configList.get(i);
			if (config == null) {
				continue;
			}

			int[] dataIds = config.getDataIds();
			int length = (dataIds != null) ? dataIds.length : 0;
			if (config.isSingleValue()) {
				if (length > 0 && !valueIds.contains(dataIds[0])) {
					valueIds.add(dataIds[0]);
				}
			} else {
				for (int j = 0; j < length; j++) {
					if (!seriesIds.contains(dataIds[j])) {
						seriesIds.add(dataIds[j]);
					}
				}
			}
		}

		boolean changed = false;
		int seriesCount = seriesIds.size();
		for (int i = 0; i < seriesCount; i++) {
			int id = seriesIds.get(i);
			Object obj = data.getSeries(id);
			if (obj instanceof double[]) {
				changed = dataSource.appendSeries(id, (double[]) obj, start,
						count) | changed;
			}
		}

		int valueCount = valueIds.size();
		for (int i = 0; i < valueCount; i++) {
			int id = valueIds.get(i);
			Object value = data.getValue(id);
			changed = dataSource.appendValue(id, value) | changed;
		}

		// Nothing new means no recalculation, so cached curves, ranges and dataCount stay as they
		// were.
		if (!changed) {
			return changed;
		}

		// 复用为已计算最大最小值的分类列表
		seriesIds.clear();
		// Every config is recalculated, but ranges are computed once per class id, by the first
		// config of that class that needs them; seriesIds now records those class ids.
		for (int i = 0; i < size; i++) {
			IndicatorConfig config = configList.get(i);
			if (config == null) {
				continue;
			}

			calculateValue(config);
			int classId = config.getClassId();
			if (!seriesIds.contains(classId) && config.needsMaxMin()) {
				MaxMinRange range = getMaxMin(classId);
				if (range == null) {
					Logger2.logError("EQCurveObj",
							"TagMaxMin is null when appendFenshiData");
				} else {
					// The window [start, end) is measured and then merged with the bounds held
					// before the call, so an append never shrinks a class range.
					double prevMax = range.max;
					double prevMin = range.min;
					calculateMaxMinValues(start, end, config, false);
					seriesIds.add(classId);
					range.setRange(Math.max(prevMax, range.max),
							Math.min(prevMin, range.min));
				}
			}
		}

		// dataCount moves to the end of the appended window; recalAxisPos is not forced, so it may
		// keep the existing positions.
		dataCount = end;
		recalAxisPos(false, false);
		return changed;
	}

	/**
	 * Unpacks a bit-packed time value unless isFlaggedTime says it is already plain, in which case
	 * d comes back unchanged. Fields are bits 0–5, 6–10, 11–15, 16–19 and 20–27, the last four
	 * weighted by NumberFormatter.scales[2], [4], [6] and [8]; the top field carries an offset of
	 * 90, so a stored 124 contributes 34 times scales[8]. The long cast drops any fraction of d.
	 */
	private double decodePrice(double d) {
		long v = (long) d;
		if (isFlaggedTime(v)) {
			return d;
		}

		// 解码按位压缩的时间值
		double result = 0;
		result += v & 0x3fL;
		result += ((v & 0x7c0L) >> 6) * NumberFormatter.scales[2];
		result += ((v & 0xf800L) >> 11) * NumberFormatter.scales[4];
		result += ((v & 0xf0000L) >> 16) * NumberFormatter.scales[6];
		result += (((v & 0xff00000L) >> 20) - 90L)
				* NumberFormatter.scales[8];
		return result;
	}

	/**
	 * Routes K-line configs by calc type 8200 to 8215; unknown types compute nothing.
	 */
	private void calculateKline(final IndicatorConfig config) {
		int type = config.getCalcType();
		switch (type) {
		case 8200:
			calculateKlineKline(config);
			break;
		case 8201:
			calculateKlineCq(config);
			break;
		case 8202:
			calculateKlineMa(config);
			break;
		case 8203:
			calculateKlineVol(config);
			break;
		case 8204:
			calculateKlineMacd(config);
			break;
		case 8205:
			calculateKlineKdj(config);
			break;
		case 8206:
			calculateKlineRsi(config);
			break;
		case 8207:
			calculateKlineWr(config);
			break;
		case 8208:
			calculateKlineVr(config);
			break;
		case 8209:
			calculateKlineBoll(config);
			break;
		case 8210:
			calculateKlineBias(config);
			break;
		case 8211:
			calculateKlineDmi(config);
			break;
		case 8212:
			calculateKlineExpma(config);
			break;
		case 8213:
			calculateKlineZhangfu(config);
			break;
		case 8214:
			calculateKlineHuanshou(config);
			break;
		case 8215:
			calculateKlineTime(config);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps bars dated before each breakpoint through (v - shift) / scale, walking segments from
	 * last to first and bars from newest to oldest. Value 32769 must be an Integer; above 5 the
	 * data counts as daily and two more bars are restored: one dated exactly on the breakpoint,
	 * and one dated after it whose previous bar is dated before it. For that straddling bar open,
	 * high and low change but close keeps its value.
	 */
	private boolean restoreAdjustBackward(DoubleSeriesBase techData,
			double[] open, double[] high, double[] low, double[] close,
			double[] time) {
		Object obj = dataSource.getValue(32769);
		if (!(obj instanceof Integer)) {
			return false;
		}

		int adjust = ((Integer) obj).intValue();
		final double[] scales = techData.getScales();
		final double[] shifts = techData.getShifts();
		final int[] breakpoints = techData.getBreakpoints();
		if (scales == null || shifts == null || breakpoints == null) {
			return false;
		}

		final int segments = techData.getCount(); // 权重系数段数
		int barCount = time.length; // 数据数量

		boolean isDaily = (adjust > 5);
		for (int i = segments - 1; i >= 0; i--) {
			final int breakpoint = breakpoints[i]; // 原分段起始
			for (int n = barCount - 1; n >= 0; n--) {
				double date = time[n];
				if (date > 100000000) {
					// 分钟线时间转换为日期
					date = date / 10000 + 19900000;
				}
				boolean restore = (date < breakpoint);
				boolean end = false;
				if (isDaily) {
					double prevDate = 0;
					// 日线数据
					if (n > 0) {
						prevDate = time[n - 1];
					} else {
						prevDate = date;
					}
					if (prevDate > 100000000) {
						prevDate = prevDate / 10000 + 19900000;
					}

					// Example: previous bar 20, this bar 25 and breakpoint 22 give end = true; bar
					// 0 uses its own date as the previous one, so it can never straddle.
					end = (breakpoint > prevDate && breakpoint < date);
					restore |= end || (date == breakpoint);
				}

				if (!restore) {
					continue;
				}

				open[n] = (open[n] - shifts[i]) / scales[i];
				high[n] = (high[n] - shifts[i]) / scales[i];
				low[n] = (low[n] - shifts[i]) / scales[i];
				if (!end) {
					close[n] = (close[n] - shifts[i]) / scales[i];
				}
			}
		}

		return true;
	}

	/**
	 * Same growth rules as ensureTechData but for values only: returns a buffer of at least size +
	 * skipCount slots under id, keeping old contents when it grows, and leaves indices untouched.
	 */
	private double[] ensureDoubleBuffer(int id, int size, int skipCount) {
		CurveSeries series;
		if (valueCache.containsKey(id)) {
			series = (CurveSeries) valueCache.get(id);
			if (series.values == null) {
				series.values = new double[size + skipCount];
			} else {
				double[] values = series.values;
				int len = values.length - series.skipCount;
				if (size > len) {
					double[] newData = new double[size + skipCount];
					System.arraycopy(values, 0, newData, 0, len);
					series.values = newData;
				}
			}

		} else {
			series = new CurveSeries(id);
			series.values = new double[size + skipCount];
			valueCache.put(id, series);
		}
		series.skipCount = skipCount;

		return series.values;
	}

	// 解码数值，超出精度时只保留末尾precision位
	private void decodeValues(double[] src, double[] dst, int precision,
			int startIndex) {
		// Decodes src[i] with decodePrice for every i from startIndex and writes it to dst[i];
		// slots before startIndex are not written. A decoded value above
		// NumberFormatter.scales[precision] is cut to the last precision digits of its integer
		// part, dropping any fraction, so with precision 4 a value of 123456 that exceeds the
		// threshold becomes 3456.
		if (src == null || dst == null) {
			return;
		}

		int precisionValue = NumberFormatter.scales[precision];
		// One buffer is reused for every trimmed value and cleared after each.
		StringBuffer sBuffer = new StringBuffer();
		for (int i = startIndex; i < src.length; i++) {
			double d = decodePrice(src[i]);
			if (d > precisionValue) {
				sBuffer.append((long) d);
				sBuffer.delete(0, sBuffer.length() - precision);
				d = Double.parseDouble(sBuffer.toString());
				sBuffer.setLength(0); // clear
			}
			dst[i] = d;
		}
	}

	/**
	 * Sentinels for no value: Integer.MAX_VALUE, Integer.MIN_VALUE (written by the curve methods
	 * for warm-up bars) and -1.
	 */
	public static final boolean isInvalidValue(double value) {
		return (value == Integer.MAX_VALUE)
				|| (value == Integer.MIN_VALUE) || (value == -1);
	}

	/**
	 * True when stored values are already plain numbers: always in K-line mode with period 5 or
	 * more, otherwise only for values above 1400000000 that have a bit of mask 0x60000000 set.
	 */
	private boolean isFlaggedTime(long d) {
		return ((isKlineMode && (period >= 5)) || ((d & 0x60000000) != 0 && (d > 1400000000)));
	}

	/**
	 * 恢复分段复权
	 */
	private boolean restoreAdjust(final DoubleSeriesBase techData,
			final double[] open, final double[] high, final double[] low,
			final double[] close, final double[] times) {
		// Applies each segment, from last to first, to bars dated on or after its breakpoint as v
		// * scale + shift, so a bar collects one transform per breakpoint it has passed;
		// restoreAdjustReverse uses the inverse mapping in the same order. Returns false when
		// scales, shifts or breakpoints are missing.
		final double[] scales = techData.getScales();
		final double[] shifts = techData.getShifts();
		final int[] breakpoints = techData.getBreakpoints();
		if (scales == null || shifts == null || breakpoints == null) {
			return false;
		}

		final int segments = techData.getCount(); // 权重系数段数
		int barCount = times.length; // 数据数量

		for (int i = segments - 1; i >= 0; i--) {
			final int start = breakpoints[i]; // 原分段起始
			for (int n = 0; n < barCount; n++) {
				double date = times[n];
				if (date > 100000000) {
					// 分钟线时间转换为日期
					date = date / 10000 + 19900000;
				}

				if (date >= start) {
					open[n] = open[n] * scales[i] + shifts[i];
					high[n] = high[n] * scales[i] + shifts[i];
					low[n] = low[n] * scales[i] + shifts[i];
					close[n] = close[n] * scales[i] + shifts[i];
				}
			}
		}

		return true;
	}

	/**
	 * Turns the cumulative series dataIds[0] into per-point increments divided by 100: {500, 800,
	 * 800} becomes {5, 3, 0}. With chgColor each point is coloured by the sign of the change in
	 * series 10, colors[0] for a rise, [1] for a fall and [2] for no change, which needs at least
	 * three colours.
	 */
	private void calculateFenshiHistogram(final IndicatorConfig config,
			boolean chgColor) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculatefenshi_histogram");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculatefenshi_histogram");
			return;
		}

		int[] priceOpline = null;
		double[] price = null;
		if (chgColor) {
			priceOpline = config.getColors();
			if ((priceOpline == null) || (priceOpline.length < 3)) {
				Logger2.logError("EQCurveObj",
						"colors is error when calculatefenshi_histogram");
				return;
			}
			Object obj = dataSource.getSeries(10);
			if (obj instanceof double[]) {
				price = (double[]) obj;
			}
			if (price == null) {
				Logger2.logError("EQCurveObj",
						"price is null when calculatefenshi_histogram");
				return;
			}
		}

		int start = dataSource.getStartIndex();

		double[] vvolume = null;
		Object obj = dataSource.getSeries(dataIds[0]);
		if (obj instanceof double[]) {
			vvolume = (double[]) obj;
		} else {
			return;
		}

		int size = vvolume.length;
		double[] techData = ensureDoubleBuffer(saveDataIds[0], size, 1);

		int color = 0;
		// A calculation from index 0 has no previous point, so index 0 keeps the whole value
		// divided by 100, and the loop then starts at 1 because it reads i - 1.
		if (start == 0) {
			techData[0] = vvolume[0] / 100.0;
			start++;
		}
		int[] indices = null;
		if (chgColor) {
			// indices[0] is set to colors[0] on every coloured call, including appends that start
			// later.
			indices = ensureIntBuffer(saveDataIds[0], size);
			indices[0] = priceOpline[0];
		}
		for (int i = start; i < size; i++) {
			techData[i] = (vvolume[i] - vvolume[i - 1]) / 100.0;
			if (chgColor) {
				if (price == null) {
					continue;
				}

				double p = price[i] - price[i - 1];
				if (p > 0) {
					color = priceOpline[0];
				} else if (p < 0) {
					color = priceOpline[1];
				} else {
					color = priceOpline[2];
				}
				indices[i] = color;
			}
		}
		// Zeroes the spare slot reserved by skipCount 1.
		techData[size] = 0.0;
	}

	/**
	 * 改变坐标轴位置
	 * 
	 * @param changed
	 *            是否按数据个数生成坐标
	 * @param force
	 *            是否强制重新计算
	 */
	private void recalAxisPos(boolean changed, boolean force) {
		// Builds axisPositions from axisLength. Intraday: one array covering the larger of the
		// total session minutes and dataCount, with positions spread evenly along the axis.
		// K-line: one array per longPeriods entry with positions j * interval, rebuilt only when
		// forced or empty.
		int start = 0;
		int end = 0;
		if (axisLength <= 0 || axisCount <= 0) {
			return;
		}
		if (isMinuteMode && dataCount > 0) {
			// check if it needs
			if (!force && axisPositions != null && !axisPositions.isEmpty()) {
				int[] cur = (int[]) axisPositions.get(0);
				int size = (cur != null) ? cur.length : 0;
				if (cur[cur.length - 1] >= axisLength && size >= dataCount) {
					return;
				}
			}

			// 交易时间
			Object obj = valueCache.get(32770);
			if (obj != null) {
				CurveSeries series = (CurveSeries) obj;
				if (series.tag instanceof int[]) {
					int[] time = (int[]) series.tag;
					int timeTemp = time.length / 2;
					for (int i = 0; i < timeTemp; i++) {
						end = time[i * 2 + 1] - time[i * 2] + end;
					}
				}
			} else {
				Logger2.logError("EQCurveObj",
						"marketTime is null when recalAxisPos");
			}

			// 计算坐标轴的位置
			int size = Math.max(end, dataCount);
			// Positions advance in hundredths, begin one unit in (bias 100) and are clamped to
			// axisLength - 1. With axisLength 478 and size 239: step = 47800 / 238 = 200, pos[0] =
			// (100 + 50) / 100 = 1, pos[1] = 3 and pos[238] = (100 + 47600 + 50) / 100 = 477.
			int axis = start + axisLength;
			int bias = 100;
			int[] pos = new int[size];
			// A size of 1 or less gives step 0, so every position sits at the same point.
			int step = (size > 1) ? (axisLength * 100 / (size - 1)) : 0;
			int currPos = bias + 0;
			for (int i = start; i < size; i++) {
				pos[i] = (currPos + 50) / 100;
				if (pos[i] >= axis) {
					pos[i] = axis - 1;
				}

				currPos += step;
			}

			if (axisPositions == null) {
				axisPositions = new ArrayList(1);
			} else {
				axisPositions.clear();
			}

			axisPositions.add(pos);
		} else if (isKlineMode) {
			if (force || axisPositions == null || axisPositions.isEmpty()) {
				if (axisPositions == null) {
					axisPositions = new ArrayList();
				} else {
					axisPositions.clear();
				}

				for (int i = 0; i < longPeriods.length; i++) {
					int interval = longPeriods[i];
					// changed makes each array as long as dataCount, otherwise as many positions
					// as fit: axisLength 400 with interval 8 gives 50 positions 0, 8, ..., 392.
					int size = (changed) ? getDataCount() : axisLength
							/ interval;
					int[] positions = new int[size];
					for (int j = 0; j < size; j++) {
						positions[j] = j * interval;
					}
					axisPositions.add(positions);
				}
			}
		}
	}

	/**
	 * Replaces a trailing run of zero or -1 values with the last valid value before it, in place:
	 * {5, 7, 0, -1} becomes {5, 7, 7, 7}. Zeros or -1 values earlier in the series are left alone.
	 */
	private void fixInvalidKlineData(double[] volume) {
		// 尾部无效数据置为前一个值
		IntArrayList index = new IntArrayList();
		for (int i = volume.length - 1; i > -1; i--) {
			if ((volume[i] != 0) && !isMissing(volume[i])) {
				break;
			}
			index.add(i);
		}

		// Returns when no trailing invalid value was found, or when the run's last collected index
		// is 0, meaning it reaches the first slot and there is no earlier value to copy.
		if ((index.isEmpty()) || (index.lastElement() == 0)) {
			return;
		}

		Logger2.logError("EQCurveObj", "fixedInvalidKlineData");
		// Walks the run from oldest to newest so each slot copies a neighbour that has already
		// been filled.
		for (int i = index.size() - 1; i > -1; i--) {
			int j = index.get(i);
			if ((volume[j] == 0) || isMissing(volume[j])) {
				volume[j] = volume[j - 1];
			}
		}
	}

	private boolean restoreAdjustForward(final DoubleSeriesBase techData,
			final double[] open, final double[] high, final double[] low,
			final double[] close, final double[] time) {
		Object obj = dataSource.getValue(32769);
		if (!(obj instanceof Integer)) {
			return false;
		}

		int adjust = ((Integer) obj).intValue();
		final double[] scales = techData.getScales();
		final double[] shifts = techData.getShifts();
		final int[] breakpoints = techData.getBreakpoints();
		if (scales == null || shifts == null || breakpoints == null) {
			return false;
		}

		final int segments = techData.getCount(); // 权重系数段数
		int barCount = time.length; // 数据数量

		boolean isDaily = (adjust > 5);
		for (int i = segments - 1; i >= 0; i--) {
			final int breakpoint = breakpoints[i]; // 原分段起始
			for (int n = 0; n < barCount; n++) {
				double date = time[n];
				if (date > 100000000) {
					// 分钟线时间转换为日期
					date = date / 10000 + 19900000;
				}
				boolean restore = (date < breakpoint);
				boolean end = false;
				if (isDaily) {
					double prevDate = 0;
					if (n > 0) {
						prevDate = time[n - 1];
					} else {
						prevDate = date;
					}
					if (prevDate > 100000000) {
						prevDate = prevDate / 10000 + 19900000;
					}

					end = (breakpoint > prevDate && breakpoint < date);
					restore |= end || (date == breakpoint);
				}
				if (!restore) {
					continue;
				}

				open[n] = open[n] * scales[i] + shifts[i];
				high[n] = high[n] * scales[i] + shifts[i];
				low[n] = low[n] * scales[i] + shifts[i];
				if (!end) {
					close[n] = close[n] * scales[i] + shifts[i];
				}
			}
		}

		return true;
	}

	/**
	 * Returns the colour index array of the series under id, at least size long, creating the
	 * series without values or growing the array with its old contents kept.
	 */
	private int[] ensureIntBuffer(int id, int size) {
		CurveSeries series;
		if (valueCache.containsKey(id)) {
			series = (CurveSeries) valueCache.get(id);
			if (series.indices == null) {
				series.indices = new int[size];
			} else {
				int[] colors = series.indices;
				if (size > colors.length) {
					int[] newColors = new int[size];
					System.arraycopy(colors, 0, newColors, 0, colors.length);
					series.indices = newColors;
				}
			}
		} else {
			series = new CurveSeries(id);
			series.indices = new int[size];
			valueCache.put(id, series);
		}

		return series.indices;
	}

	/**
	 * Copies four or more K-line series from startIndex into their save buffers and repairs each
	 * copy's trailing zero or -1 values. It then colours every bar of every series against the
	 * previous bar's id-11 value: higher takes color[0], lower the config's down colour, equal
	 * color[2], and bar 0 always color[2]. With fewer than three colours the copies are kept but
	 * colouring is skipped.
	 */
	private void calculateKlineKline(final IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length < 4)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_kline");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length < 4)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_kline");
			return;
		}

		if (dataIds.length != saveDataIds.length) {
			Logger2.logError("EQCurveObj",
					"length is different when calculateKline_kline");
			return;
		}

		double[] volume = null;
		for (int i = 0; i < dataIds.length; i++) {
			Object obj = dataSource.getSeries(dataIds[i]);
			if (obj instanceof double[]) {
				int saveDataId = saveDataIds[i];
				double[] oValues = (double[]) obj;
				int start = dataSource.getStartIndex();
				int size = oValues.length;

				double[] values = ensureDoubleBuffer(saveDataId, size, 0);

				// copy data
				System.arraycopy(oValues, start, values, start, size - start);

				// fix invalid K data
				fixInvalidKlineData(values);

				// The repaired copy of id 11 becomes the comparison series; without it no colours
				// are written.
				if (dataIds[i] == 11) {
					volume = values;
				}
			}
		}

		int[] color = config.getColors();
		if ((color == null) || (color.length < 3)) {
			Logger2.logError("EQCurveObj",
					"needn't calculate color when calculateKline_kline");
			return;
		}

		// set line color
		if ((volume == null) || (volume.length <= 0)) {
			return;
		}

		int downColor = config.getDownColor();
		for (int i = 0; i < dataIds.length; i++) {
			int[] indices = ensureIntBuffer(saveDataIds[i], volume.length);
			CurveSeries series = (CurveSeries) valueCache.get(saveDataIds[i]);
			double[] data = series.values;
			int start = dataSource.getStartIndex();
			// Example: a previous id-11 value of 10.0 and this bar's value 10.2 give color[0].
			for (int n = start; n < volume.length; n++) {
				if (n > 0) {
					double vol = volume[n - 1];
					if (data[n] > vol) {
						indices[n] = color[0];
					} else if (data[n] < vol) {
						indices[n] = downColor;
					} else {
						indices[n] = color[2];
					}
				} else {
					indices[n] = color[2];
				}
			}
		}
	}

	/**
	 * Builds volume bars from dataIds[0] divided by 100, coloured from open (7) and close (11): a
	 * rise takes colors[0], a fall colors[1], and an unchanged bar after the first compares its
	 * close with the previous close, colors[0] only when higher. An unchanged first bar takes
	 * colors[1].
	 */
	private void calculateKlineVol(final IndicatorConfig config) {
		final int[] lVolumeDataId = config.getDataIds();
		if ((lVolumeDataId == null) || (lVolumeDataId.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_vol");
			return;
		}

		int[] lVolumeSaveDataId = config.getSaveDataIds();
		if ((lVolumeSaveDataId == null) || (lVolumeSaveDataId.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_vol");
			return;
		}

		if (lVolumeDataId.length != lVolumeSaveDataId.length) {
			Logger2.logError("EQCurveObj",
					"length is different when calculateKline_vol");
			return;
		}

		int[] colors = config.getColors();
		if ((colors == null) || (colors.length < 2)) {
			Logger2.logError("EQCurveObj",
					"colors is error when calculateKline_vol");
			return;
		}

		// 解析开盘
		Object obj = dataSource.getSeries(7);
		double[] open = null;
		if (obj instanceof double[]) {
			open = (double[]) obj;
		} else {
			Logger2.logError("EQCurveObj",
					"open data is null when calculateKline_vol");
			return;
		}

		// 解析收盘
		obj = dataSource.getSeries(11);
		double[] close = null;
		if (obj instanceof double[]) {
			close = (double[]) obj;
		} else {
			Logger2.logError("EQCurveObj",
					"close data is null when calculateKline_vol");
			return;
		}

		// 解析成交量
		obj = dataSource.getSeries(lVolumeDataId[0]);
		double[] volume = null;
		if (obj instanceof double[]) {
			volume = (double[]) obj;
		} else {
			return;
		}

		int size = volume.length;

		CurveSeries series = ensureTechData(lVolumeSaveDataId[0], size, 1);

		double[] lVolumeData = series.values;
		int[] lVolumeLineOpt = series.indices; // 指数颜色

		// Every bar is recomputed from index 0, not from startIndex; open and close are indexed up
		// to the volume length, so they need at least as many points.
		for (int i = 0; i < size; i++) {
			lVolumeData[i] = volume[i] / 100; // 成交量
			// 阳线
			if (open[i] < close[i]) {
				lVolumeLineOpt[i] = colors[0];
			} else if ((i > 0) && (open[i] == close[i])) {
				if (close[i] > close[i - 1]) {
					lVolumeLineOpt[i] = colors[0];
				} else {
					lVolumeLineOpt[i] = colors[1];
				}
			} else {
				// 阴线
				lVolumeLineOpt[i] = colors[1];
			}
		}

		series.visible = true;
		// Zeroes the spare slot after the last bar, reserved by skipCount 1.
		lVolumeData[size] = 0.0;
	}

	/**
	 * Simple moving average of dataIds[0] divided by the config divisor over techParams[0] bars,
	 * kept as a running sum; the first mav - 1 bars hold Integer.MIN_VALUE. With mav 3, divisor 1
	 * and {10, 11, 12, 13}: bars 0 and 1 are empty, bar 2 is 33 / 3 = 11 and bar 3 is 36 / 3 = 12.
	 */
	private void calculateKlineMa(final IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_ma");
			return;
		}
		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_ma");
			return;
		}

		int div = config.getDivisor();
		if (div < 1) {
			Logger2.logError("EQCurveObj",
					"div is error when calculateKline_ma");
			return;
		}

		int[] techParam = config.getTechParams();
		if ((techParam == null) || (techParam.length == 0)) {
			Logger2.logError("EQCurveObj",
					"techParam is null when calculateKline_ma");
			return;
		}

		int mav = techParam[0];
		if (mav <= 0) {
			Logger2.logError("EQCurveObj",
					"techParam is error when calculateKline_ma");
			return;
		}

		int iMitolineVAR = mav - 1;

		// KLine Close Ma
		int dataId = dataIds[0];
		Object obj = dataSource.getSeries(dataId);
		if (obj instanceof double[]) {
			double[] klineClose = (double[]) obj;
			int iDataCount = klineClose.length;

			// fill the invalid data
			double[] techData = ensureDoubleBuffer(saveDataIds[0], iDataCount,
					0);

			double sum = 0;
			// Recomputed from index 0 on each call; the running sum drops the oldest bar only
			// after the current average has been stored.
			for (int i = 0; i < iDataCount; i++) {
				sum += klineClose[i] / div;
				if (i < iMitolineVAR) {
					techData[i] = Integer.MIN_VALUE;
				} else {
					techData[i] = sum / (mav);
					int index = i + 1 - mav;
					sum -= klineClose[index] / div;
				}
			}

			// getTechData finds the series that ensureDoubleBuffer cached under the same save id.
			CurveSeries series = getTechData(saveDataIds[0]);
			series.visible = true;
		}
	}

	/**
	 * Reads code (4), title (55), period (32769) and server decimals (32773) from dataSource,
	 * keeping earlier values when an entry has another type. In intraday mode it also caches the
	 * trading sessions under 32770 and value 6 under 6 as CurveSeries tags, replacing earlier
	 * entries; recalAxisPos and getTechValue read them from there.
	 */
	private void loadConfig() {
		if (dataSource == null) {
			return;
		}

		Object obj = dataSource.getValue(4);
		// 设置商品代码
		if (obj instanceof String) {
			this.code = (String) obj;
		}

		// 商品名称
		obj = dataSource.getValue(55);
		if (obj instanceof String) {
			this.title = (String) obj;
		}

		obj = dataSource.getValue(32769);
		if (obj instanceof Integer) {
			this.period = ((Integer) obj).intValue();
		}

		obj = dataSource.getValue(32773);
		if (obj instanceof Integer) {
			this.serverDecimal = ((Integer) obj).intValue();
			Logger2.logError("EQCurveObj", "serverDecimal=" + serverDecimal);
		}

		if (isMinuteMode) {
			// 交易时间
			obj = dataSource.getValue(32770);
			if (obj instanceof int[]) {
				int[] time = (int[]) obj;
				int timeLen = time.length;
				int[] newTime = new int[timeLen];
				int max = timeLen - 1;
				// 主要用于去掉分钟数量不整除5的交易时间
				// 如果是5的倍数则不变，否则向下取5的整数倍
				// 最后一个时间减1
				for (int i = 0; i < timeLen; i++) {
					int date = time[i] / 60;
					if (i == max) {
						date -= 1;
					} else if (date % 5 != 0) {
						date = date / 5 * 5;
					}
					newTime[i] = date;
				}
				CurveSeries series = new CurveSeries(32770);
				series.tag = newTime;

				valueCache.put(32770, series);
			}

			obj = dataSource.getValue(6);
			if (obj != null) {
				CurveSeries series = new CurveSeries(6);
				series.tag = obj;
				valueCache.put(6, series);
			}
		}
	}

	/**
	 * Prepares adjustment data from the DataTable2 stored as value dataIds[0], doing nothing
	 * unless its mode is 1. Save id 1 caches the time series decoded with eight-digit precision,
	 * only once; 36865 caches a BandDoubleSeries and 36866 an OffsetDoubleSeries built from table
	 * fields, which the two adjust methods later read. Any other save id ends processing of the
	 * remaining ids.
	 */
	private void calculateKlineCq(IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_cq");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_ma");
			return;
		}

		int dataId = dataIds[0];
		Object obj = dataSource.getValue(dataId);
		if (!(obj instanceof DataTable2)) {
			return;
		}

		DataTable2 table = (DataTable2) obj;
		int mode = table.getMode();
		if (mode != 1) {
			return;
		}

		int sid = 0;
		for (int i = 0; i < saveDataIds.length; i++) {
			sid = saveDataIds[i];
			switch (sid) {
			case 1:
				if (valueCache.containsKey(sid)) {
					// Inside the switch, continue moves on to the next save id, so an already
					// cached time series is not decoded again.
					continue;
				}

				Object oValues = dataSource.getSeries(sid);
				if (oValues instanceof double[]) {
					double[] dValues = (double[]) oValues;
					int start = dataSource.getStartIndex();
					int size = dValues.length;
					double[] values = ensureDoubleBuffer(sid, size, 0);
					decodeValues(dValues, values, 8, start);
				}
				break;
			case 36865:
				Object obj11 = table.getValue(1);
				if (obj11 instanceof int[]) {
					// Fields 456, 463, 455 and 454 are optional; a missing one leaves that array
					// unset on the series.
					BandDoubleSeries series = new BandDoubleSeries();
					series.times = (int[]) obj11;
					series.count = series.times.length;
					Object obj2 = table.getValue(456);
					if (obj2 instanceof double[]) {
						series.slopes = (double[]) obj2;
					}

					Object obj3 = table.getValue(463);
					if (obj3 instanceof double[]) {
						series.bases = (double[]) obj3;
					}

					Object obj4 = table.getValue(455);
					if (obj4 instanceof double[]) {
						series.scales = (double[]) obj4;
					}

					Object obj5 = table.getValue(454);
					if (obj5 instanceof double[]) {
						series.shifts = (double[]) obj5;
					}

					CurveSeries curveSeries = new CurveSeries(sid);
					curveSeries.tag = series;
					this.valueCache.put(sid, curveSeries);
				}
				break;
			case 36866:
				OffsetDoubleSeries bollSeries = new OffsetDoubleSeries();
				Object bollObj = table.getValue(801);
				if (bollObj instanceof int[]) {
					bollSeries.times = (int[]) bollObj;
					bollSeries.count = bollSeries.times.length;
				}

				Object obj7 = table.getValue(802);
				if (obj7 instanceof double[]) {
					bollSeries.upperBand = (double[]) obj7;
				}

				Object obj8 = table.getValue(803);
				if (obj8 instanceof double[]) {
					bollSeries.offsets = (double[]) obj8;
				}

				CurveSeries curveSeries = new CurveSeries(sid);
				curveSeries.tag = bollSeries;
				this.valueCache.put(sid, curveSeries);
				break;
			default:
				return;
			}
		}
	}

	/**
	 * Returns value 6 as the previous close, or -1, which isMissing recognises, when it is absent,
	 * not a Double, 0 or -1.
	 */
	private double getPrevClose() {
		Object obj = dataSource.getValue(6);
		double lastClose = 0;
		if (obj instanceof Double) {
			lastClose = ((Double) obj).doubleValue();
		}
		if ((lastClose == 0) || (isMissing(lastClose))) {
			Logger2.logWarning("EQCurveObj", "prevClose is invalid");
			return -1;
		}

		return lastClose;
	}

	// kline macd
	private void calculateKlineMacd(IndicatorConfig config) {
		// Computes MACD from dataIds[0] with techParams[0] and [1] as the two EMA spans and [2] as
		// the signal span. DIF, DEA and twice their difference go to the fixed ids 36881, 36882
		// and 36883 whatever the save ids are. Bars with a positive histogram take colors[0], the
		// rest colors[1], and every bar is recomputed from index 0.
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_macd");
			return;
		}

		int[] colors = config.getColors();
		if ((colors == null) || (colors.length < 2)) {
			Logger2.logError("EQCurveObj",
					"colors is error when calculateKline_macd");
			return;
		}

		int[] lTMACDP = config.getTechParams();
		if ((lTMACDP == null) || (lTMACDP.length < 3)) {
			Logger2.logError("EQCurveObj",
					"techParam is error when calculateKline_macd");
			return;
		}

		// close
		Object obj = dataSource.getSeries(dataIds[0]);
		double[] close = null;
		if (obj instanceof double[]) {
			close = (double[]) obj;
		} else {
			return;
		}

		int size = close.length;

		// 输出macd
		int[] dataId = new int[] { 36881, 36882, 36883 };
		double[][] techValues = new double[dataId.length][];
		for (int i = 0; i < dataId.length; i++) {
			techValues[i] = ensureDoubleBuffer(dataId[i], size, 0);
		}
		int[] macdCol = ensureIntBuffer(36883, size);

		double ema1 = 0;
		double ema2 = 0;
		double dif = 0;
		double dea = 0;
		double macd = 0;

		for (int i = 0; i < size; i++) {
			if (i > 0) {
				ema1 = smoothEma(close[i], lTMACDP[0], ema1);
				ema2 = smoothEma(close[i], lTMACDP[1], ema2);
				dif = ema1 - ema2;
				dea = smoothEma(dif, lTMACDP[2], dea);
			} else {
				// Seeding each average with the first close makes smoothEma return that close, so
				// DIF and DEA both start at 0.
				ema1 = smoothEma(close[i], lTMACDP[0], close[i]);
				ema2 = smoothEma(close[i], lTMACDP[1], close[i]);
				dif = ema1 - ema2;
				dea = smoothEma(dif, lTMACDP[2], dif);
			}
			macd = dif - dea;
			techValues[0][i] = dif;
			techValues[1][i] = dea;
			techValues[2][i] = 2 * macd;

			macdCol[i] = (techValues[2][i] > 0) ? colors[0] : colors[1];
		}
	}

	/**
	 * Computes K, D and J on a 0–10000 scale into the fixed ids 36884, 36885 and 36886 from series
	 * 8, 9 and 11. RSV uses the highest high and lowest low of the last techParams[0] bars, or
	 * fewer while the history is shorter. K smooths RSV with total techParams[1], D smooths K with
	 * total techParams[2], both with weight 1, and J = 3K - 2D.
	 */
	private void calculateKlineKdj(IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length < 3)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_kdj");
			return;
		}

		int[] kdjParam = config.getTechParams();
		if ((kdjParam == null) || (kdjParam.length < 3)) {
			Logger2.logError("EQCurveObj",
					"techParam is error when calculateKline_kdj");
			return;
		}

		// high, low, close
		double[] high = null;
		double[] low = null;
		double[] close = null;
		Object obj = null;
		for (int i = 0; i < dataIds.length; i++) {
			int dataId = dataIds[i];
			obj = dataSource.getSeries(dataId);
			if (obj instanceof double[]) {
				double[] doubleValue = (double[]) obj;
				if (dataId == 8) {
					high = doubleValue;
				} else if (dataId == 9) {
					low = doubleValue;
				} else if (dataId == 11) {
					close = doubleValue;
				}
			}
		}
		if (high == null || low == null || close == null) {
			Logger2.logError("EQCurveObj",
					"data is null when calculateKline_kdj");
			return;
		}

		int size = high.length;

		// K, D, J
		int[] dataId = new int[] { 36884, 36885, 36886 };
		double[][] techValues = new double[dataId.length][];
		for (int i = 0; i < dataId.length; i++) {
			techValues[i] = ensureDoubleBuffer(dataId[i], size, 0);
		}

		double max = 0;
		double min = 0;
		for (int i = 0; i < size; i++) {
			// Bar 0 smooths against 0, so K starts at RSV / techParams[1]: RSV 7500 with totals 3
			// gives K 2500 and D 833.33.
			if (i == 0) {
				techValues[0][i] = (high[i] != low[i]) ? (((close[i] - low[i]) * 10000d) / (high[i] - low[i]))
						: 0;
				techValues[0][i] = smoothWeighted(techValues[0][i],
						kdjParam[1], 1, 0);
				techValues[1][i] = smoothWeighted(techValues[0][i],
						kdjParam[2], 1, 0);
				techValues[2][i] = 3 * techValues[0][i] - 2 * techValues[1][i];
			} else if (i <= kdjParam[0] - 1) {
				// The window is rescanned for every bar, so the cost grows with the window length.
				for (int j = 0; j <= i; j++) {
					if (j == 0) {
						max = high[j];
						min = low[j];
					} else {
						max = Math.max(max, high[j]);
						min = Math.min(min, low[j]);
					}
				}

				// RSV=(CLOSE-LOW_PRICE)/(HIGH_PRICE-LOW_PRICE)×10000
				double temp = (max != min) ? (((close[i] - min) * 10000d) / (max - min))
						: 0;
				// Example: window high 12, low 8 and close 11 give RSV 7500; with totals 3,
				// previous K 6000 and D 5000: K = (7500 + 12000) / 3 = 6500, D = (6500 + 10000) /
				// 3 = 5500 and J = 19500 - 11000 = 8500.
				techValues[0][i] = smoothWeighted(temp, kdjParam[1], 1,
						techValues[0][i - 1]);
				techValues[1][i] = smoothWeighted(techValues[0][i],
						kdjParam[2], 1, techValues[1][i - 1]);
				techValues[2][i] = 3 * techValues[0][i] - 2 * techValues[1][i];
			} else {
				for (int j = i + 1 - kdjParam[0]; j <= i; j++) {
					if (j == i + 1 - kdjParam[0]) {
						max = high[j];
						min = low[j];
					} else {
						max = Math.max(max, high[j]);
						min = Math.min(min, low[j]);
					}
				}

				double temp = (max != min) ? (((close[i] - min) * 10000d) / (max - min))
						: 0;
				techValues[0][i] = smoothWeighted(temp, kdjParam[1], 1,
						techValues[0][i - 1]);
				techValues[1][i] = smoothWeighted(techValues[0][i],
						kdjParam[2], 1, techValues[1][i - 1]);
				techValues[2][i] = 3 * techValues[0][i] - 2 * techValues[1][i];
			}

			// 限定K D J范围
			for (int j = 0; j < techValues.length; j++) {
				// Clamping runs after J is derived, so J comes from unclamped K and D; anything
				// below 100 becomes 0, not 100, and the clamped K and D are what the next bar
				// smooths from.
				if (techValues[j][i] > 10000) {
					techValues[j][i] = 10000;
				} else if (techValues[j][i] < 100) {
					techValues[j][i] = 0;
				}
			}
		}
	}

	/**
	 * RSI of dataIds[0] over n = techParams[0] bars on a 0–10000 scale with 0.5 added. The first n
	 * bars hold Integer.MIN_VALUE while gains and losses are summed, bar n uses their plain
	 * averages, and later bars use smoothed averages with weight 1 / n on the new move. Every bar
	 * is recomputed from index 0.
	 */
	private void calculateKlineRsi(IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_rsi");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_rsi");
			return;
		}

		int[] rsiParams = config.getTechParams();
		if ((rsiParams == null) || (rsiParams.length == 0)) {
			Logger2.logError("EQCurveObj",
					"techParam is null when calculateKline_rsi");
			return;
		}
		int scale = rsiParams[0];
		if (scale <= 0) {
			Logger2.logError("EQCurveObj",
					"techParam is error when calculateKline_rsi");
			return;
		}

		int dataId = dataIds[0];
		Object obj = dataSource.getSeries(dataId);
		if (obj instanceof double[]) {
			double[] data = (double[]) obj;
			int size = data.length;

			// fill the invalid data
			double[] techData = ensureDoubleBuffer(saveDataIds[0], size, 0);
			techData[0] = Integer.MIN_VALUE;
			double maxPara = 0;
			double minPara = 0;
			double maxAllPara = 0;
			double minAllPara = 0;
			for (int i = 1; i < size; i++) {
				if (i < scale) {
					if (data[i] > data[i - 1]) {
						maxAllPara += data[i] - data[i - 1];
					} else if (data[i] < data[i - 1]) {
						minAllPara += data[i - 1] - data[i];
					}
					techData[i] = Integer.MIN_VALUE;
				} else if (i == scale) {
					if (data[i] > data[i - 1]) {
						maxAllPara += data[i] - data[i - 1];
					} else if (data[i] < data[i - 1]) {
						minAllPara += data[i - 1] - data[i];
					}
					// Example with n 4, total gain 6 and total loss 2: (100000 * 6 / 8 + 5) / 10 =
					// 7500.5. The factor 10 on maxPara and minPara cancels in the ratio.
					maxPara = (maxAllPara * 10d) / scale;
					minPara = (minAllPara * 10d) / scale;
					if ((maxPara + minPara) != 0) {
						techData[i] = (100000 * maxAllPara)
								/ (maxAllPara + minAllPara) + 5;
						techData[i] /= 10.0;
					} else {
						techData[i] = 0;
					}
				} else {
					if (data[i] > data[i - 1]) {
						// Smoothing step: avg = (avg * (n - 1) + move * 10) / n, where the move
						// counts only on the side it went; the other side just decays.
						maxPara = (maxPara * (scale - 1) + (data[i] - data[i - 1]) * 10d)
								/ scale;
						minPara = (minPara * (scale - 1)) / scale;
					} else if (data[i] < data[i - 1]) {
						maxPara = (maxPara * (scale - 1)) / scale;
						minPara = (minPara * (scale - 1) + (data[i - 1] - data[i])
								* 10d)
								/ scale;
					} else {
						maxPara = (maxPara * (scale - 1)) / scale;
						minPara = (minPara * (scale - 1)) / scale;
					}
					if ((maxPara + minPara) != 0) {
						techData[i] = (100000 * maxPara) / (maxPara + minPara)
								+ 5;
						techData[i] /= 10.0;
					} else {
						techData[i] = 0;
					}
				}
			}
		}
	}

	/**
	 * Williams %R over techParams[0] bars from series 8, 9 and 11 on a 0–10000 scale: (highest
	 * high - close) * 10000 / (highest high - lowest low). Window high 12, low 8 and close 11 give
	 * 2500; a flat window gives 0, and the first n - 1 bars hold Integer.MIN_VALUE.
	 */
	private void calculateKlineWr(IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length < 2)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_wr");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || saveDataIds.length == 0) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_wr");
			return;
		}

		int[] wrParams = config.getTechParams();
		if (wrParams == null || wrParams.length == 0) {
			Logger2.logError("EQCurveObj",
					"techParam is null when calculateKline_wr");
			return;
		}
		int scale = wrParams[0];
		if (scale <= 0) {
			Logger2.logError("EQCurveObj",
					"techParam is error when calculateKline_wr");
			return;
		}

		double[] high = null;
		double[] low = null;
		double[] close = null;
		Object obj = null;
		for (int i = 0; i < dataIds.length; i++) {
			int key = dataIds[i];
			obj = dataSource.getSeries(key);
			if (obj instanceof double[]) {
				double[] doubleValue = (double[]) obj;
				if (key == 8) {
					high = doubleValue;
				} else if (key == 9) {
					low = doubleValue;
				} else if (key == 11) {
					close = doubleValue;
				}
			}
		}
		if (high == null || low == null || close == null) {
			Logger2.logError("EQCurveObj",
					"data is null when calculateKline_wr");
			return;
		}

		int size = high.length;
		// fill the invalid data
		double[] techData = ensureDoubleBuffer(saveDataIds[0], size, 0);

		double max = 0;
		double min = 0;
		for (int i = 0; i < size; i++) {
			if (i >= scale - 1) {
				for (int j = i + 1 - scale; j <= i; j++) {
					if (j == i + 1 - scale) {
						max = high[j];
						min = low[j];
					} else {
						max = Math.max(max, high[j]);
						min = Math.min(min, low[j]);
					}
				}
				if (max != min) {
					techData[i] = (max - close[i]) * 10000 / (max - min);
				} else {
					techData[i] = 0;
				}
			} else {
				techData[i] = Integer.MIN_VALUE;
			}
		}
	}

	/**
	 * Volume ratio over techParams[0] bars: volume from dataIds[0] is summed separately for up,
	 * down and unchanged closes of series 11, and VR = (up + flat / 2) * 10000 / (down + flat /
	 * 2). Up 300, down 100 and flat 200 give 400 * 10000 / 200 = 20000.
	 */
	private void calculateKlineVr(IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_vr");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_vr");
			return;
		}

		int[] vrParams = config.getTechParams();
		if ((vrParams == null) || (vrParams.length == 0)) {
			Logger2.logError("EQCurveObj",
					"techParam is null when calculateKline_vr");
			return;
		}
		int scale = vrParams[0];
		if (scale <= 0) {
			Logger2.logError("EQCurveObj",
					"techParam is error when calculateKline_vr");
			return;
		}

		Object obj = dataSource.getSeries(11);
		double[] close = null;
		if (obj instanceof double[]) {
			close = (double[]) obj;
		} else {
			Logger2.logError("EQCurveObj",
					"close data is null when calculateKline_vr");
			return;
		}

		obj = dataSource.getSeries(dataIds[0]);
		double[] volume = null;
		if (obj instanceof double[]) {
			volume = (double[]) obj;
		} else {
			Logger2.logError("EQCurveObj",
					"data is null when calculateKline_vr");
			return;
		}

		int size = volume.length;

		// fill the invalid data
		double[] techData = ensureDoubleBuffer(saveDataIds[0], size, 0);

		double max = 0;
		double min = 0;
		double equ = 0;
		for (int i = 0; i < size; i++) {
			// The first n bars stay empty, not n - 1, because the window's first bar compares with
			// the close before it, which needs j - 1 to be at least 0.
			if (i < scale) {
				techData[i] = Integer.MIN_VALUE;
				continue;
			}

			max = 0;
			min = 0;
			equ = 0;
			for (int j = i + 1 - scale; j <= i; j++) {
				if (close[j] > close[j - 1]) {
					max += volume[j];
				} else if (close[j] < close[j - 1]) {
					min += volume[j];
				} else {
					equ += volume[j];
				}
			}

			if ((min + equ / 2) != 0) {
				techData[i] = (max + equ / 2) * 10000 / (min + equ / 2);
			} else {
				techData[i] = 0;
			}
		}
	}

	private void calculateKlineBoll(IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_boll");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_boll");
			return;
		}
	}

	private void calculateKlineBias(IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_bias");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_bias");
			return;
		}
	}

	private void calculateKlineDmi(IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_dmi");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_dmi");
			return;
		}
	}

	private void calculateKlineExpma(IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateKline_expma");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_expma");
			return;
		}
	}

	/**
	 * Decodes series dataIds[0] from startIndex into the buffer under saveDataIds[0], keeping at
	 * most eight digits per value.
	 */
	private void calculateKlineTime(IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateKline_time");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_time");
			return;
		}

		Object obj = dataSource.getSeries(dataIds[0]);
		if (obj instanceof double[]) {
			double[] data = (double[]) obj;
			int start = dataSource.getStartIndex();
			int size = data.length;

			double[] techData = ensureDoubleBuffer(saveDataIds[0], size, 0);

			decodeValues(data, techData, 8, start);
		}
	}

	/**
	 * Percentage change of each bar against the previous one: 10.0 then 10.5 gives 5.0 and
	 * color[0]; a fall takes color[1] and no change color[2]. Bar 0 and bars whose value is 0 hold
	 * -1 with color[2]. Work starts at the larger of 1 and startIndex because each step reads i -
	 * 1.
	 */
	private void calculateKlineZhangfu(final IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateKline_zhangfu");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_zhangfu");
			return;
		}

		int[] color = config.getColors();
		if ((color == null) || (color.length < 3)) {
			Logger2.logError("EQCurveObj",
					"colors is error when calculateKline_zhangfu");
			return;
		}

		Object obj = dataSource.getSeries(dataIds[0]);
		if (obj instanceof double[]) {
			double[] data = (double[]) obj;
			int size = data.length;

			CurveSeries series = ensureTechData(saveDataIds[0], size, 0);
			double[] techData = series.values;
			techData[0] = -1;
			int[] indices = series.indices;
			indices[0] = color[2];

			int start = Math.max(dataSource.getStartIndex(), 1);
			for (int i = start; i < size; i++) {
				double d = data[i];
				if (d == 0) {
					techData[i] = -1;
					indices[i] = color[2];
					continue;
				}

				double d2 = data[i - 1];
				techData[i] = (d - d2) / d2 * 100.0;
				if (techData[i] > 0.0) {
					indices[i] = color[0];
				} else if (techData[i] < 0.0) {
					indices[i] = color[1];
				} else {
					indices[i] = color[2];
				}
			}
		}
	}

	/**
	 * Turnover from volume (13) and share count (407): volume * 100 / shares, so 5000 on 1000000
	 * shares gives 0.5. Only the first share count is checked for 0 or a sentinel before the loop;
	 * later non-positive counts give -1.
	 */
	private void calculateKlineHuanshou(final IndicatorConfig config) {
		int index = 0;
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateKline_huanshou");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateKline_huanshou");
			return;
		}

		double[] volume = null;
		double[] liutonggubenshu = null;
		Object obj;
		for (int i = 0; i < dataIds.length; i++) {
			index = dataIds[i];
			obj = dataSource.getSeries(index);
			if (obj instanceof double[]) {
				double[] doubleValue = (double[]) obj;
				if (index == 407) {
					liutonggubenshu = doubleValue;
				} else if (index == 13) {
					volume = doubleValue;
				}
			}
		}
		if (liutonggubenshu == null || volume == null) {
			Logger2.logError("EQCurveObj",
					"data is null when calculateKline_huanshou");
			return;
		}

		// 股本异常时直接返回
		if (liutonggubenshu[0] == 0 || isInvalidValue(liutonggubenshu[0])) {
			Logger2.logError("EQCurveObj",
					"data is invalid when calculateKline_huanshou");
			return;
		}

		int start = dataSource.getStartIndex();
		int size = volume.length;
		double[] techData = ensureDoubleBuffer(saveDataIds[0], size, 0);

		// Computed from startIndex only; the share count series must be at least as long as the
		// volume series.
		for (int i = start; i < size; i++) {
			techData[i] = (liutonggubenshu[i] > 0) ? (volume[i] * 100 / liutonggubenshu[i])
					: -1;
		}
	}

	/**
	 * Divides series dataIds[0] by 100 from startIndex onwards and colours positive results
	 * colors[0], zero or negative ones colors[1].
	 */
	private void calculateFenshiRisetrend(final IndicatorConfig config) {
		int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateFenshi_risetrend");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_risetrend");
			return;
		}

		int[] colorArray = config.getColors();
		if ((colorArray == null) || (colorArray.length < 2)) {
			Logger2.logError("EQCurveObj",
					"colors is error when calculateFenshi_risetrend");
			return;
		}

		Object obj = dataSource.getSeries(dataIds[0]);
		if (obj instanceof double[]) {
			double[] data = (double[]) obj;
			int start = dataSource.getStartIndex();
			int size = data.length;

			CurveSeries series = ensureTechData(saveDataIds[0], size, 0);
			double[] techData = series.values;
			int[] indices = series.indices;

			for (int i = start; i < size; i++) {
				techData[i] = data[i] / 100.0;
				indices[i] = techData[i] > 0 ? colorArray[0] : colorArray[1];
			}
		}
	}

	/**
	 * Builds a gap-free price line: each -1 point repeats the last valid price, and before any
	 * valid price the previous close (value 6, or 0 when not a Double) is used. With previous
	 * close 10 and data {-1, 10.2, -1} the result is {10, 10.2, 10.2}. Only dataIds[0] is read,
	 * although two ids are required.
	 */
	private void calculateFenshiNew(final IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length < 2)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_new");
			return;
		}
		final int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_new");
			return;
		}

		// 昨收
		Object obj = dataSource.getValue(6);
		double lastClose = 0;
		if (obj instanceof Double) {
			lastClose = ((Double) obj).doubleValue();
		}

		// 现价
		double[] data = null;
		obj = dataSource.getSeries(dataIds[0]);
		if (obj instanceof double[]) {
			data = (double[]) obj;
		} else {
			Logger2.logError("EQCurveObj",
					"data is null when calculateFenshi_new");
			return;
		}

		int start = dataSource.getStartIndex();
		int size = data.length;

		if ((start >= size)) {
			Logger2.logError("EQCurveObj",
					"firstIndex is error when calculateFenshi_new");
			return;
		}

		CurveSeries series = ensureTechData(saveDataIds[0], size, 0);
		double[] techData = series.values;
		double prevDouble = data[start]; // 上次值
		double current = lastClose; // 当前值
		boolean flag = true;
		// An append resumes from the value at start - 1 and from hasData, which stays true until a
		// valid price has been seen, so a run of missing points keeps its state across calls.
		if (start > 0) {
			// 设置上一次值
			flag = series.hasData;
			current = techData[start - 1];
		}
		for (int i = start; i < size; i++) {
			prevDouble = data[i];
			if (!isMissing(prevDouble)) {
				current = prevDouble;
				flag = false;
			}
			techData[i] = current;
		}
		series.hasData = flag;
	}

	/**
	 * Converts series 40 into a price by scaling it by previous close / 10000 and adding the
	 * previous close: close 20 and value 150 give 20 * 150 / 10000 + 20 = 20.3. Points holding 0
	 * or -1 copy series 10 at index 0 and the previous output elsewhere.
	 */
	private void calculateFenshiLead(final IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length < 2)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_lead");
			return;
		}
		final int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_lead");
			return;
		}

		// 昨收
		Object obj = dataSource.getValue(6);
		double lastClose = 0;
		if (obj instanceof Double) {
			lastClose = ((Double) obj).doubleValue();
		}

		double[] data = null;
		double[] lead = null;
		for (int i = 0; i < dataIds.length; i++) {
			obj = dataSource.getSeries(dataIds[i]);
			if (obj instanceof double[]) {
				double[] doubleData = (double[]) obj;
				if (dataIds[i] == 10) {
					lead = doubleData;
				} else if (dataIds[i] == 40) {
					data = doubleData;
				}
			}
		}

		if (lead == null || data == null) {
			Logger2.logError("EQCurveObj",
					"data is null when calculateFenshi_lead");
			return;
		}

		int start = dataSource.getStartIndex();
		int size = data.length;

		int techIdx = saveDataIds[0];
		double[] techData = ensureDoubleBuffer(techIdx, size, 0);

		for (int i = start; i < size; i++) {
			if (data[i] == 0 || data[i] == -1) {
				if (i == 0) {
					techData[i] = lead[i];
				} else {
					techData[i] = techData[i - 1];
				}

				continue;
			}

			techData[i] = (data[i] * lastClose) / 10000.0 + lastClose;
		}
	}

	/**
	 * Average price line: series 19 divided by series 13 whenever both have moved since the
	 * previous point, e.g. 1020000 / 100000 = 10.2. A missing or zero point shows the previous
	 * close from getPrevClose; a point where either total is unchanged repeats the previous
	 * average, or the previous close right after a missing point. Without a valid previous close
	 * nothing is computed, and both series must be the same length.
	 */
	private void calculateFenshiAverage(final IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length < 2)) {
			Logger2.logWarning("EQCurveObj",
					"dataIds is error when calculateFenshi_average");
			return;
		}
		final int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logWarning("EQCurveObj",
					"saveDataIds is null when calculateFenshi_average");
			return;
		}

		// 解析昨收
		double lastClose = getPrevClose();
		if (isMissing(lastClose)) {
			return;
		}

		double[] data = null;
		double[] tVol = null;

		Object obj = null;
		for (int i = 0; i < dataIds.length; i++) {
			int key = dataIds[i];
			obj = dataSource.getSeries(key);
			if (obj instanceof double[]) {
				double[] doubleValue = (double[]) obj;
				if (key == 19) {
					tVol = doubleValue;
				} else if (key == 13) {
					data = doubleValue;
				}
			}
		}

		if ((data == null) || (tVol == null)) {
			Logger2.logWarning("EQCurveObj",
					"data is null when calculateFenshi_lead");
			return;
		}

		if (data.length != tVol.length) {
			Logger2.logWarning("EQCurveObj",
					"data length is error when calculateFenshi_lead");
			return;
		}

		int start = dataSource.getStartIndex();
		int size = data.length;
		if ((start >= size) || (size == 0)) {
			Logger2.logWarning("EQCurveObj",
					"firstIndex is error when calculateFenshi_lead");
			return;
		}

		CurveSeries series = ensureTechData(saveDataIds[0], size, 0);
		double[] techData = series.values;

		boolean flag = true;
		double prevDouble = lastClose;
		double prevInt = 0; // 前一时刻成交量
		double currInt = 0; // 前一时刻成交金额
		// An append resumes from the previous point's output and raw totals so change detection
		// spans calls; hasData stays true until one average has been computed.
		if (start > 0) {
			// 设置上一次值
			flag = series.hasData;
			prevDouble = techData[start - 1];
			currInt = tVol[start - 1];
			prevInt = data[start - 1];
		}

		double currDouble = lastClose;
		for (int i = start; i < size; i++) {
			double volume = data[i]; // 每一刻累计成交量
			double toaltVolume = tVol[i]; // 当前总成交金额
			if (isMissing(toaltVolume) || isMissing(volume)
					|| (toaltVolume == 0) || (volume == 0)) {
				techData[i] = lastClose;
				currDouble = lastClose;
			} else if ((volume != prevInt) && (toaltVolume != currInt)) {
				flag = false;
				currDouble = (toaltVolume / volume);
				techData[i] = currDouble;
			} else {
				techData[i] = prevDouble;
			}

			currInt = toaltVolume;
			prevInt = volume;
			prevDouble = currDouble;
		}
		series.hasData = flag;
	}

	/**
	 * Difference of each price from the previous close (value 6, required as a Double), coloured
	 * by sign with colors[0] to [2]. Sentinel points are skipped and keep whatever the buffer
	 * held, while a price of 0 gives 0.
	 */
	private void calculateFenshiZhangdie(final IndicatorConfig cfg) {
		final int[] dataIds = cfg.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_zhangdie");
			return;
		}

		final int[] saveDataIds = cfg.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_zhangdie");
			return;
		}

		final int[] colors = cfg.getColors();
		if ((colors == null) || (colors.length < 3)) {
			Logger2.logError("EQCurveObj",
					"color is error when calculateFenshi_zhangdie");
			return;
		}

		Object obj = dataSource.getValue(6);
		if (!(obj instanceof Double)) {
			Logger2.logError("EQCurveObj",
					"prevClose is null when calculateFenshi_zhangdie");
			return;
		}

		double open = ((Double) obj).doubleValue();

		obj = dataSource.getSeries(dataIds[0]);
		double[] data = null;
		if (obj instanceof double[]) {
			data = (double[]) obj;
		} else {
			return;
		}

		int start = dataSource.getStartIndex();
		int size = data.length;

		CurveSeries series = ensureTechData(saveDataIds[0], size, 0);
		double[] techData = series.values;
		int[] indices = series.indices;

		for (int i = start; i < size; i++) {
			// 分时涨跌
			// d=现价-昨收
			if (isInvalidValue(data[i])) {
				continue;
			}

			techData[i] = (data[i] == 0 ? 0 : (data[i] - open));
			if (techData[i] > 0) // 上涨
			{
				indices[i] = colors[0];
			} else if (techData[i] < 0) {
				indices[i] = colors[1];
			} else {
				indices[i] = colors[2];
			}
		}
	}

	/**
	 * Percentage change from the previous close: close 10 and price 10.3 give about 3 with
	 * color[0]. Sentinel points are skipped and keep their old values and colours; a price of 0
	 * gives 0.
	 */
	private void calculateFenshiZhangfu(final IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_zhangfu");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_zhangfu");
			return;
		}

		int[] color = config.getColors();
		if ((color == null) || (color.length < 3)) {
			Logger2.logError("EQCurveObj",
					"color is error when calculateFenshi_zhangfu");
			return;
		}

		Object obj = dataSource.getValue(6);
		if (!(obj instanceof Double)) {
			Logger2.logError("EQCurveObj",
					"prevClose is null when calculateFenshi_zhangfu");
			return;
		}

		// open = PrevClose
		double open = ((Double) obj).doubleValue();

		double temp = 0;
		double[] data = null;
		obj = dataSource.getSeries(dataIds[0]);
		if (obj instanceof double[]) {
			data = (double[]) obj;
		} else {
			return;
		}

		int start = dataSource.getStartIndex();
		int size = data.length;

		CurveSeries series = ensureTechData(saveDataIds[0], size, 0);
		double[] techData = series.values;
		int[] indices = series.indices;

		// With a previous close of 0 no percentage can be formed, so only neutral colours are
		// written and values stay as they were.
		if (open == 0) // 分时涨幅
		{
			for (int i = start; i < size; i++) {
				indices[i] = color[2];
			}

			return;
		}

		for (int i = start; i < size; i++) {
			// 分时涨幅
			// d=(现价-昨收)/昨收*100
			if (isInvalidValue(data[i])) {
				continue;
			}

			if (data[i] == 0) {
				techData[i] = 0;
			} else {
				temp = 100.0 * (data[i] - open);
				techData[i] = temp / open;
			}

			if (techData[i] > 0) // 上涨
			{
				indices[i] = color[0];
			} else if (techData[i] < 0) {
				indices[i] = color[1];
			} else {
				indices[i] = color[2];
			}
		}
	}

	/**
	 * Copies series dataIds[0] divided by 100 from startIndex onwards and marks the series
	 * visible.
	 */
	private void calculateFenshiZongshou(final IndicatorConfig config) {
		final int[] dataIds = config.getDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is error when calculateFenshi_zongshou");
			return;
		}

		int[] saveDataIds = config.getSaveDataIds();
		if ((saveDataIds == null) || (saveDataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"saveDataIds is null when calculateFenshi_zongshou");
			return;
		}

		Object obj = dataSource.getSeries(dataIds[0]);
		double[] data = null;
		if (obj instanceof double[]) {
			data = (double[]) obj;
		} else {
			return;
		}

		int start = dataSource.getStartIndex();
		int size = data.length;
		double[] techData = ensureDoubleBuffer(saveDataIds[0], size, 0);

		for (int i = start; i < size; i++) {
			techData[i] = data[i] / 100;
		}

		CurveSeries series = getTechData(saveDataIds[0]);
		series.visible = true;
	}

	/**
	 * Cached series for a save id, or null when the id is absent or nothing has been cached yet.
	 */
	public CurveSeries getTechData(int id) {
		return (valueCache != null && !valueCache.isEmpty() ? (CurveSeries) valueCache
				.get(id) : null);
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Sets the range of a config's class from the cached series named by getMaxMinDataIds over
	 * [startIndex, endIndex), taking the largest maxValue and smallest minValue among those
	 * present. Sentinel results become 0. Unless retainMaxMin is true the new bounds merge with
	 * the stored range, so it can only widen; with true they replace it.
	 */
	public void calculateMaxMinValues(int startIndex, int endIndex,
			IndicatorConfig config, boolean retainMaxMin) {
		if ((valueCache == null) || valueCache.isEmpty() || (config == null)) {
			Logger2.logError("EQCurveObj",
					"param is null when calculateMaxMinValues");
			return;
		}

		int classId = config.getClassId();
		if (classId <= 0) {
			Logger2.logError("EQCurveObj",
					"classId is null when calculateMaxMinValues");
			return;
		}

		if (!config.needsMaxMin()) {
			Logger2.logError("EQCurveObj",
					"the line needn't calculateMaxMinValue");
			return;
		}

		int[] dataIds = config.getMaxMinDataIds();
		if ((dataIds == null) || (dataIds.length == 0)) {
			Logger2.logError("EQCurveObj",
					"dataIds is null when calculateMaxMinValues");
			return;
		}

		int dataId = 0;
		// These starting values are placeholders; isValid makes the first cached series set both
		// bounds outright.
		double max = Integer.MAX_VALUE;
		double min = Integer.MIN_VALUE;
		double mid;
		Object cacheValue = null;
		boolean isValid = false;
		for (int i = 0; i < dataIds.length; i++) {
			dataId = dataIds[i];
			cacheValue = valueCache.get(dataId);
			if (cacheValue instanceof CurveSeries) {
				CurveSeries series = (CurveSeries) cacheValue;
				if (isValid == false) {
					max = series.maxValue(startIndex, endIndex);
					min = series.minValue(startIndex, endIndex);
				} else {
					max = Math.max(series.maxValue(startIndex, endIndex), max);
					min = Math.min(series.minValue(startIndex, endIndex), min);
				}
				isValid = true;
			}
		}

		if (!isValid) {
			Logger2.logError("EQCurveObj",
					"no data need to calculateMaxMinValues");
			return;
		}

		if ((max == Integer.MAX_VALUE) || (max == Integer.MIN_VALUE)
				|| (max == -1)) {
			max = 0;
		}

		if ((min == Integer.MAX_VALUE) || (min == Integer.MIN_VALUE)
				|| (min == -1)) {
			min = 0;
		}

		MaxMinRange range = null;
		if (maxMinCache.containsKey(classId)) {
			range = (MaxMinRange) maxMinCache.get(classId);
		} else {
			// A new class range starts at the computed bounds, and becomes mainMaxMin when the
			// config is the main one, so the merge below leaves it unchanged on that first call.
			range = new MaxMinRange(max, min, 0.0);
			maxMinCache.put(classId, range);
			if (config.isMain()) {
				mainMaxMin = range;
			}
		}

		if (!retainMaxMin) {
			max = Math.max(max, range.max);
			min = Math.min(min, range.min);
		}

		// for mid line
		mid = (max + min) / 2.0;
		// With usesPrevClose and a Double value 6, the range is made symmetric around that close:
		// max 10.5, min 9.8 and close 10 give half-width 0.5, range 9.5 to 10.5 and centre 10.
		if (config.usesPrevClose()) {
			Object obj = dataSource.getValue(6);
			if ((obj instanceof Double)) {
				mid = ((Double) obj).doubleValue();
				double temp = Math.max(max - mid, mid - min);
				min = mid - temp;
				max = mid + temp;
			}
		}

		range.setRange(max, min);
		range.setCenter(mid);
	}

	/**
	 * Recomputes positions only when axisLength changes; axisCount is stored only then as well, so
	 * a call with the same length and a new count changes nothing.
	 */
	public void updateAxis(int axisLength, int axisCount, boolean changed,
			boolean force) {
		if (this.axisLength != axisLength) {
			this.axisLength = axisLength;
			this.axisCount = axisCount;

			recalAxisPos(changed, force);
		}
	}

	public void setAxisPositions(List pos) {
		this.axisPositions = pos;
	}

	public void setAdjustPrice(boolean adjustPrice) {
		this.adjustPrice = adjustPrice;
	}

	/**
	 * Rescales the open (7), high (8), low (9) and close (11) arrays from dataSource in place,
	 * using the BandDoubleSeries cached under 36865 and time series 1. The flag difference picks
	 * the passes: ±10 use the forward or backward pass alone, ±1 use restoreAdjust or its reverse,
	 * and ±9 chain two passes, the second only when the first succeeded. Returns false when
	 * anything is missing or the difference has no case.
	 */
	public boolean calculateAdjustKline(int oldFlag, int newFlag) {
		if (dataSource == null || oldFlag == newFlag) {
			return false;
		}

		CurveSeries series = getTechData(36865);
		if ((series == null) || !(series.tag instanceof BandDoubleSeries)) {
			return false;
		}

		BandDoubleSeries techData = (BandDoubleSeries) series.tag;
		if (techData.getCount() <= 0) {
			return false;
		}

		double[] open = null;
		double[] high = null;
		double[] low = null;
		double[] close = null;
		double[] time = null;
		Object obj = dataSource.getSeries(7);
		if (obj instanceof double[]) {
			open = (double[]) obj;
		}

		obj = dataSource.getSeries(8);
		if (obj instanceof double[]) {
			high = (double[]) obj;
		}

		obj = dataSource.getSeries(9);
		if (obj instanceof double[]) {
			low = (double[]) obj;
		}

		obj = dataSource.getSeries(11);
		if (obj instanceof double[]) {
			close = (double[]) obj;
		}

		obj = dataSource.getSeries(1);
		if (obj instanceof double[]) {
			time = (double[]) obj;
		}

		if (open == null || high == null || low == null || close == null
				|| time == null) {
			return false;
		}

		if (dataSource.getCount() <= 0) {
			return false;
		}

		// 按新旧复权标志的差值选择换算方向
		switch (newFlag - oldFlag) {
		// Example: calculateCurve passes oldFlag 0, so startPos 10 selects restoreAdjustBackward
		// and startPos -9 selects the forward pass followed by restoreAdjust.
		case -10:
			return restoreAdjustForward(techData, open, high, low, close, time);

		case -9:
			boolean f1 = restoreAdjustForward(techData, open, high, low, close,
					time);

			if (f1) {
				return restoreAdjust(techData, open, high, low, close, time);
			}
			break;

		case -1:
			return restoreAdjustReverse(techData, open, high, low, close, time);

		case 1:
			return restoreAdjust(techData, open, high, low, close, time);

		case 9:
			boolean f2 = restoreAdjustReverse(techData, open, high, low, close,
					time);

			if (f2) {
				return restoreAdjustBackward(techData, open, high, low, close,
						time);
			}
			break;

		case 10:
			return restoreAdjustBackward(techData, open, high, low, close, time);

		default:
			return false;
		}

		return false;
	}

	/**
	 * Public entry for intraday appends; in K-line or default mode it returns false without
	 * touching anything.
	 */
	public boolean appendMinuteData(ChartData data, IndicatorList configList) {
		if ((data == null) || (dataSource == null) || !isMinuteMode) {
			return false;
		}

		return appendFenshiData(data, configList);
	}

	/**
	 * Returns the tag of the cached series, such as the Double stored by calculateFenshiHuanshou
	 * or the session minutes stored by loadConfig, or null when absent.
	 */
	public Object getTechValue(int id) {
		Object obj;
		if ((valueCache != null) && !valueCache.isEmpty()) {
			Object value = valueCache.get(id);
			obj = (value == null) ? null : ((CurveSeries) value).getTag();
		} else {
			obj = null;
		}

		return obj;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Same checks and in-place rescaling as calculateAdjustKline, but with the OffsetDoubleSeries
	 * cached under 36866, and only flag differences of -10 and 10 have a pass.
	 */
	public boolean calculateOffsetAdjustKline(int oldFlag, int newFlag) {
		if (dataSource == null || oldFlag == newFlag) {
			return false;
		}

		CurveSeries series = getTechData(36866);
		if ((series == null) || !(series.tag instanceof OffsetDoubleSeries)) {
			return false;
		}

		OffsetDoubleSeries techData = (OffsetDoubleSeries) series.tag;
		if (techData.getCount() <= 0) {
			return false;
		}

		double[] open = null;
		double[] high = null;
		double[] low = null;
		double[] close = null;
		double[] time = null;
		Object obj = dataSource.getSeries(7);
		if (obj instanceof double[]) {
			open = (double[]) obj;
		}

		obj = dataSource.getSeries(8);
		if (obj instanceof double[]) {
			high = (double[]) obj;
		}

		obj = dataSource.getSeries(9);
		if (obj instanceof double[]) {
			low = (double[]) obj;
		}

		obj = dataSource.getSeries(11);
		if (obj instanceof double[]) {
			close = (double[]) obj;
		}

		obj = dataSource.getSeries(1);
		if (obj instanceof double[]) {
			time = (double[]) obj;
		}

		if (open == null || high == null || low == null || close == null
				|| time == null) {
			return false;
		}

		if (dataSource.getCount() <= 0) {
			return false;
		}

		switch (newFlag - oldFlag) {
		case -10:
			return restoreAdjustForward(techData, open, high, low, close, time);

		case 10:
			return restoreAdjustBackward(techData, open, high, low, close, time);
		}

		return false;
	}

	/**
	 * 主计算方法
	 */
	public boolean calculateCurve(ChartData data, IndicatorList configList) {
		// A null argument stops before any state changes; from here on dataSource refers to data.
		if (data == null || configList == null) {
			Logger2.logError("EQCurveObj", "param is null when calculate");
			return false;
		}

		dataSource = data;

		loadConfig();

		int adjust = -1;
		int size = configList.size();
		// The adjustment config (kind 102, the last such one in the list) is calculated first so
		// its coefficient series are cached. For non-day periods prices are adjusted before any
		// other indicator reads them, and the main loop then skips that config by index.
		if (isKlineMode && adjustPrice) {
			boolean isDayPeriod = PeriodUtil.isDayPeriod(period);
			for (int i = size - 1; i >= 0; i--) {
				IndicatorConfig config = configList.get(i);
				if (config.getKind() == 102) {
					adjust = i;
					calculateValue(config);
					if (!isDayPeriod) {
						calculateAdjustKline(0, startPos);
						calculateOffsetAdjustKline(0, endPos);
					}

					break;
				}
			}
		}

		for (int i = 0; i < size; i++) {
			IndicatorConfig config = configList.get(i);
			if (i != adjust) {
				calculateValue(config);
			}
		}

		// dataCount is refreshed here, but the axis is not rebuilt; updateAxis or an append does
		// that.
		dataCount = data.getCount();

		return true;
	}

	public MaxMinRange getMainMaxMin() {
		return mainMaxMin;
	}

	/**
	 * Range for a class id, or null when none has been calculated.
	 */
	public MaxMinRange getMaxMin(int classId) {
		return (maxMinCache != null && !maxMinCache.isEmpty() ? (MaxMinRange) maxMinCache
				.get(classId) : null);
	}

	public List getAxisPositions() {
		return axisPositions;
	}

	/**
	 * Null for an index outside the list, or while no positions exist.
	 */
	public int[] getAxisPosition(int index) {
		return ((axisPositions == null) || (index < 0)
				|| (index >= axisPositions.size()) ? null : (int[]) axisPositions
				.get(index));
	}

	/** 返回图像中有多少个数 */
	public int getDataCount() {
		return dataCount;
	}

	/**
	 * Number of K-line positions that fit the axis at the spacing longPeriods[sel]: axisLength 480
	 * and sel 2 (spacing 8) give 60.
	 */
	public int getAxisStep(int sel) {
		final int interval = longPeriods[sel];
		return axisLength / interval;
	}

	public int getServerDecimal() {
		return serverDecimal;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

}
