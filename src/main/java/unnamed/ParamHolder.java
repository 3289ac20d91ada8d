/*
 * Mutable pair of a count and a label tied to an RzrqTransaction. Both are read and written only
 * through static accessors that take the holder as an argument.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

public class ParamHolder {

    /**
     * Holds 0 until setCount is called.
     */
    private int count;
    /**
     * Holds null until setLabel is called.
     */
    private String label;
    final RzrqTransaction owner;

    public ParamHolder(RzrqTransaction rzrqtransaction) {
        owner = rzrqtransaction;
    }

    public static int getCount(ParamHolder paramholder) {
        return paramholder.count;
    }

    public static void setCount(ParamHolder paramholder, int i) {
        paramholder.count = i;
    }

    public static void setLabel(ParamHolder paramholder, String s) {
        paramholder.label = s;
    }

    public static String getLabel(ParamHolder paramholder) {
        return paramholder.label;
    }
}
