/*
 * Holds one series of doubles and a skip count that getValidCount subtracts from the length. It
 * finds the largest or smallest value in an index range, leaving out values that
 * CurveCalculator.isInvalidValue rejects.
 */
package unnamed;

public class CurveSeries {
	private int seriesIndex;
	int skipCount;
	double[] values;
	int[] indices;
	boolean hasData;
	boolean visible;
	Object tag;

	public CurveSeries(int xseries) {
		this.seriesIndex = xseries;
	}

	/**
	 * With no values this returns 2147483647.0; with no valid value in range it returns
	 * -2147483648.0. For 10 values, skipCount 2 and endPoint 8, end equals getValidCount() of 8,
	 * so it widens to 10. startPoint must be non-negative.
	 */
	public double maxValue(int startPoint, int endPoint) {
		if (this.values == null) {
			return 2.147483647E9D;
		} else {
			double max = -2.147483648E9D;
			int end = Math.min(endPoint, this.values.length);
			if (this.skipCount > 0 && end == this.getValidCount()) {
				end = this.values.length;
			}

			for (int i = startPoint; i < end; ++i) {
				double value = this.values[i];
				if (!CurveCalculator.isInvalidValue(value)) {
					max = Math.max(max, value);
				}
			}

			return max;
		}
	}

	public double[] getValues() {
		return this.values;
	}

	/**
	 * Mirrors maxValue with the bounds swapped: -2147483648.0 when there are no values, and
	 * 2147483647.0 when no valid value is in range.
	 */
	public double minValue(int startPoint, int endPoint) {
		if (this.values == null) {
			return -2.147483648E9D;
		} else {
			double min = 2.147483647E9D;
			int end = Math.min(endPoint, this.values.length);
			if (this.skipCount > 0 && end == this.getValidCount()) {
				end = this.values.length;
			}

			for (int i = startPoint; i < end; ++i) {
				double value = this.values[i];
				if (!CurveCalculator.isInvalidValue(value)) {
					min = Math.min(min, value);
				}
			}

			return min;
		}
	}

	public Object getTag() {
		return this.tag;
	}

	public int[] getIndices() {
		return this.indices;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public int getValidCount() {
		return this.values == null ? 0 : this.values.length - this.skipCount;
	}
}
