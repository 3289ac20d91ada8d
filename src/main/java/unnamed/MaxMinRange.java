/*
 * Holds an upper bound, a lower bound and a base value. The no-argument constructor and reset set
 * the bounds to Integer.MAX_VALUE and Integer.MIN_VALUE and the base to 0; setRange stores both
 * bounds as given, without checking their order.
 */
package unnamed;

public class MaxMinRange {
	double max, min;
	private double value;

	public MaxMinRange() {
		reset();
	}

	public MaxMinRange(double max, double min, double value) {
		this.max = max;
		this.min = min;
		this.value = value;
	}

	public void reset() {
		max = Integer.MAX_VALUE;
		min = Integer.MIN_VALUE;
		value = 0;
	}

	public void setCenter(double value) {
		this.value = value;
	}

	public void setRange(double max, double min) {
		this.max = max;
		this.min = min;
	}

	public double getMax() {
		return max;
	}

	public double getMin() {
		return min;
	}

	public double getBase() {
		return value;
	}

}
