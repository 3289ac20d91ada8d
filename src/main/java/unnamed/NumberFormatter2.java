/*
 * Writes a double with a fixed count of decimals into the caller's buffer, clearing it first. An
 * afterpoint outside 0 to 9 leaves the buffer empty.
 */
package unnamed;

public class NumberFormatter2 {
    public static final int[] POWERS_OF_TEN = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000 };

    public static final void formatTo(double value, int afterpoint, boolean doRounding, StringBuffer result) {
        long fixedpoint;
        result.setLength(0);
        if (afterpoint < 0 || afterpoint >= POWERS_OF_TEN.length) {
            return;
        }
        // 零和NaN都输出为0及对应位数的小数
        if (value == 0.0f || Double.isNaN(value)) {
            result.append('0');
            if (afterpoint > 0) {
                result.append('.');
                for (int j = 0; j < afterpoint; j++) {
                    result.append('0');
                }
            }
            return;
        }
        // 处理整数部分或全部为整数（afterpoint为0时）
        if (afterpoint == 0) {
            // Adding ±0.5 before the truncating cast rounds half away from zero.
            result.append((long) (doRounding ? (value > 0 ? value + 0.5 : value - 0.5) : value));
            return;
        }
         
        boolean isNegative = false;
        if(value < 0){
            value = -value;
            isNegative = true;
        }
        // Scales the magnitude to a whole count of the smallest decimal unit; e.g. 3.14159 with
        // afterpoint 2 and rounding gives 314, which becomes 3.14.
        fixedpoint = (long) (POWERS_OF_TEN[afterpoint] * value + (doRounding ? 0.5 : 0));
        result.append(fixedpoint);
        if (fixedpoint < POWERS_OF_TEN[afterpoint]) {
            // Below 10^afterpoint the integer part is zero, so leading zeros restore the missing
            // digits; e.g. 0.05 with afterpoint 3 gives 50, padded to 050, then 0.050.
            if (value < 0.1) {
                for (int j = afterpoint - result.length(); j > 0; j--) {
                    result.insert(0, '0');
                }
            }
            result.insert(0, "0.");
        } else{
        	result.insert(result.length() - afterpoint, '.');
        }
        
        if(isNegative){
        	result.insert(0, '-');
        }
    }
    
}
