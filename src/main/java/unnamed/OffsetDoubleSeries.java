/*
 * Factor values are 1 plus each offset, so 0.05 gives 1.05; they are built on first call and
 * cached. Offset values are the upperBand array, returned as is.
 */
package unnamed;

public class OffsetDoubleSeries extends DoubleSeriesBase {
	double[] upperBand;
	double[] offsets;

	@Override
	public double[] getFactorValues() {
		if (this.factorValues == null && this.count > 0) {
			this.factorValues = new double[this.count];

			for (int i = 0; i < this.count; ++i) {
				this.factorValues[i] = 1.0D + this.offsets[i];
			}
		}

		return this.factorValues;
	}

	@Override
	public double[] getOffsetValues() {
		return this.upperBand;
	}
}
