/*
 * Formats a double into a caller-supplied StringBuffer with a fixed number of decimals. It scales
 * by the power-of-ten table rather than using a formatter. The buffer is cleared first, and zero
 * or NaN prints as 0 padded to the precision.
 */
package unnamed;

public class NumberFormatter {

	/**
	 * Holds 10^0 through 10^8, so precision 0 to 8 fits; precision 0 uses index 1 for rounding.
	 */
	public static final int[] POWERS_OF_TEN = { 0x1, 0xa, 0x64, 0x3e8, 0x2710, 0x186a0, 0xf4240, 0x989680, 0x5f5e100 };
	public static final int[] scales = POWERS_OF_TEN;

	public static final void format(double value, int precision, StringBuffer buffer, boolean useRounding) { formatDecimal(value, precision, buffer, useRounding); }

	public static final void formatDecimal(double value, int precision, StringBuffer buffer, boolean useRounding) {
		buffer.setLength(0);

		if ((value == 0.0D) || (Double.isNaN(value))) {
			buffer.append('0');
			if (precision > 0) {
				buffer.append('.');
				for (int i = 0; i < precision; i++) {
					buffer.append('0');
				}
			}

			return;
		}

		if (precision == 0) {
			// The offset is 5/10 = 0.5, added away from zero before truncation: 2.6 gives 3 and
			// -2.6 gives -3.
			double round = (useRounding ? 5.0D / POWERS_OF_TEN[(precision + 1)] : 0.0D);
			value = (value > 0.0D ? round + value : value - round);
			buffer.append((long) value);
		} else if (precision > 0) {
			boolean negative = value < 0.0D;
			value = Math.abs(value);

			double round = (useRounding ? 0.5D : 0.0D);
			// Example: 3.14159 at precision 2 scales to 314.159, plus 0.5 gives 314, and the dot
			// is inserted to give 3.14.
			long longValue = (long) (round + POWERS_OF_TEN[precision] * value);
			buffer.append(longValue);

			// Values under one get a 0. prefix; below 0.1, zeros are padded first, so 0.05 at
			// precision 2 gives 5, then 05, then 0.05.
			if (longValue < POWERS_OF_TEN[precision]) {
				if (value < 0.1D) {
					int needed = precision - buffer.length();
					for (int i = 0; i < needed; i++)
						buffer.insert(0, '0');
				}
				buffer.insert(0, "0.");
			} else {
				int dotIndex = buffer.length() - precision;
				if ((dotIndex >= 0) && (dotIndex <= buffer.length())) {
					buffer.insert(dotIndex, '.');
				}
			}

			if (negative)
				buffer.insert(0, '-');
		}
	}
}
