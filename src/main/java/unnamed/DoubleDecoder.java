package unnamed;

public class DoubleDecoder {

	private long rawValue;

	private int digits;

	private int sign;

	private int scaleIndex;

	private int mode;

	private static final long SENTINEL_MIN;
	private static final long SENTINEL_MAX;

	public DoubleDecoder() {
		reset();
	}

	private void reset() {
		rawValue = 0;
		digits = 0;
		sign = 0;
		scaleIndex = 0;
		mode = 0;
	}

	private boolean isZero() {
		return (sign == 0) && (scaleIndex == 0) && (digits == 0) && (mode == 0);
	}

	// Bits 0-26 hold the digits, bit 27 the sign, bits 28-30 the power-of-ten index, bit 31 up the mode.
	public void parse(long longValue) {
		if (longValue == 0)
			reset();
		else {
			rawValue = longValue;
			digits = (int) (longValue & 0x7FFFFFF);
			sign = (int) ((longValue & 0x8000000) >> 27);
			scaleIndex = (int) ((longValue & 0x70000000) >> 28);
			mode = (int) ((longValue & 0xFFFFFFFF80000000L) >> 31);
		}
	}

	static {
		SENTINEL_MIN = Long.parseLong("80000000", 16);

		SENTINEL_MAX = Long.parseLong("FFFFFFFF", 16);

	}

	public boolean isSentinel() {
		return (rawValue == -2147483648L || rawValue == -1L || rawValue == SENTINEL_MIN || rawValue == SENTINEL_MAX);
	}

	public double toDouble() {
		double result;
		if (isSentinel())
			result = -1.0D;
		else if (isZero())
			result = 0.0D;
		else {
			// Example: digits 12345 with index 2 and mode 1 gives 12345 / 100 = 123.45; any other
			// mode multiplies, giving 1234500; a set sign bit negates.
			double base = 1.0D * NumberFormatter.POWERS_OF_TEN[scaleIndex];
			if (mode == 1)
				result = digits / base;
			else {
				result = base * digits;
			}

			if (sign != 0)
				result = -result;
		}
		return result;
	}
}
