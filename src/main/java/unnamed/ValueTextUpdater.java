/*
 * The text replaces the field's whole content when the task runs, not when it is constructed.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;

/**
 * Sets the given text into the transfer amount field.
 */
public class ValueTextUpdater implements Runnable {

    final RzrqYzzzTransform transform;
    private final String text;

    public ValueTextUpdater(RzrqYzzzTransform rzqyzzztransform, String s) {
        transform = rzqyzzztransform;
        text = s;
    }

    public void run() {
        RzrqYzzzTransform.getAmountInput(transform).setText(text);
    }
}
