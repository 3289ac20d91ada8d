package unnamed;

public class FixedPointDecoder {

	private static final long MIN_SENTINEL = Long.parseLong("80000000", 16);

	private static final long MAX_SENTINEL = Long.parseLong("FFFFFFFF", 16);

	private long raw;

	private int mantissa;

	private int sign;

	private int exponent;

	private int exponentSign;

	public FixedPointDecoder() {
		reset();
	}

	private void reset() {
		raw = 0;
		mantissa = 0;
		sign = 0;
		exponent = 0;
		exponentSign = 0;
	}

	private boolean isZero() {
		return sign == 0 && exponent == 0 && mantissa == 0 && exponentSign == 0;
	}

	public int getExponent() {
		return exponentSign == 0 ? 0 : exponent;
	}

	public void setRaw(long raw) {
		if (raw == 0) {
			reset();
			return;
		}

		this.raw = raw;
		// Low 27 bits hold the mantissa, bit 27 the value sign, bits 28-30 the exponent and bit 31
		// the exponent sign; e.g. 0x9000007B gives mantissa 123, exponent 1 and exponentSign 1.
		mantissa = (int) (raw & 0x7FFFFFF);
		sign = (int) ((raw & 0x08000000) >> 27);
		exponent = (int) ((raw & 0x70000000) >> 28);
		exponentSign = (int) ((raw & 0x80000000L) >> 31);

	}

	public double toDouble() {
		if (isSentinel()) {
			return -2147483648;
		}

		if (isZero()) {
			return 0.0;
		}

		double factor = Math.pow(10.0, exponent);
		double result = mantissa;
		// An exponentSign of 1 divides, so that example yields 123 / 10 = 12.3.
		if (exponentSign == 1) {
			result /= factor;
		} else {
			result *= factor;
		}

		if (sign != 0) {
			result = -result;
		}

		return result;
	}

	public boolean isSentinel() {
		return raw == -2147483648L || raw == -1 || raw == MIN_SENTINEL || raw == MAX_SENTINEL;
	}
}
