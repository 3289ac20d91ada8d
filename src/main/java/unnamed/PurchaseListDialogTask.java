/*
 * Builds and shows a styled dialog for a RePurchaseList with the stored title, subtitle and
 * content; its cancel and OK buttons notify every callback registered on the list with false or
 * true and the stored index, then dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RePurchaseList;

/**
 * Convenient class for displaying the dialog box.
 */
public class PurchaseListDialogTask implements Runnable {

    final RePurchaseList list;
    private final String title, subtitle, content;
    private final int index;

    public PurchaseListDialogTask(RePurchaseList list, String title, String subtitle, String content, int index) {
        this.list = list;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.index = index;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(list.getContext(), StyleRes.dialogStyle);
        // setContentView must precede the findViewById calls, which would otherwise return null.
        dialog.setContentView(LayoutRes.dialogLayout);
        ((TextView) dialog.findViewById(ResourceId.dialogTitle)).setText(title);
        ((TextView) dialog.findViewById(ResourceId.dialogSubtitle)).setText(subtitle);
        ((TextView) dialog.findViewById(ResourceId.dialogContent)).setText(content);
        ((Button) dialog.findViewById(ResourceId.cancelButton)).setOnClickListener(new PurchaseListNegativeClickListener(this, index, dialog));
        ((Button) dialog.findViewById(ResourceId.okButton)).setOnClickListener(new PurchaseListPositiveClickListener(this, index, dialog));
        // Cancelling with the back key closes the dialog without notifying any callback, since
        // only the two buttons do so.
        dialog.show();
    }
}
