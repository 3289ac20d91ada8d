/*
 * Reports whether a value is strictly greater than 5, so 5 itself gives false.
 */
package unnamed;

public class ThresholdChecker {
	public static boolean isAboveThreshold(int value) {
		return value > 5;
	}
}
