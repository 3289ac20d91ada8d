/*
 * Runnable that puts a fixed prefix and then the stored bank name into the title view of an
 * RzrqYzzzTransform screen when it runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransform;

public class BankNameUpdater implements Runnable {

    final RzrqYzzzTransform transform;
    private final String bankName;

    public BankNameUpdater(RzrqYzzzTransform rzqyzzztransform, String s) {
        transform = rzqyzzztransform;
        bankName = s;
    }

    public void run() {
        // A null bank name is appended as the text null.
        RzrqYzzzTransform.getTitleView(transform).setText((new StringBuilder("\u8f6c\u8d26\u94f6\u884c:")).append(bankName).toString());
    }
}
