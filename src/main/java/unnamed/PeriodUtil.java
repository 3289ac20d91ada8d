package unnamed;

/**
 * K-line periods as CurveCtrl requests them: 1-4 minute bars (5, 15, 30, 60 min), 5 day, 6 week,
 * 7 month.
 */
public final class PeriodUtil {
	private PeriodUtil() {
	}

	public static boolean isDayPeriod(int period) {
		// Day, week and month bars are true; minute periods 1 to 4 are false.
		return period >= 5 && period <= 7;
	}
}
