package unnamed;

/**
 * Segmented price adjustment (复权) table: bars dated on or after times[i] are adjusted by the
 * factor and offset of segment i.
 */
public abstract class DoubleSeriesBase {
	/**
	 * Entry i of times, factorValues and offsetValues describes the same segment.
	 */
	int[] times;
	int count;
	double[] factorValues;
	double[] offsetValues;

	public abstract double[] getFactorValues();

	public abstract double[] getOffsetValues();

	/**
	 * These two only forward to the abstract getters, so subclasses implement just those.
	 */
	public double[] getScales() { return getFactorValues(); }

	public double[] getShifts() { return getOffsetValues(); }

	public int[] getBreakpoints() {
		return times;
	}

	public int getCount() {
		return count;
	}
}
