/*
 * Builds per-point factor and offset arrays from four parallel input arrays on first request and
 * caches them, so later changes to the inputs are not reflected. The inputs must hold at least
 * count entries.
 */
package unnamed;

public class BandDoubleSeries extends DoubleSeriesBase {
	double[] bases;
	double[] scales;
	double[] slopes;
	@Override
	public double[] getFactorValues() {
		if (this.factorValues == null && this.count > 0) {
			this.factorValues = new double[this.count];

			for (int i = 0; i < this.count; ++i) {
				this.factorValues[i] = 1.0D + this.shifts[i] + this.scales[i];
			}
		}

		return this.factorValues;
	}

	@Override
	public double[] getOffsetValues() {
		if (this.offsetValues == null && this.count > 0) {
			this.offsetValues = new double[this.count];

			for (int i = 0; i < this.count; ++i) {
				this.offsetValues[i] = this.bases[i] - this.slopes[i]
						* this.scales[i];
			}
		}

		return this.offsetValues;
	}
	double[] shifts;
}
