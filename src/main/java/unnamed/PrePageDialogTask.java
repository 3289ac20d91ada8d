/*
 * Builds and shows a styled dialog for a RePurChasePrePage with the stored title, subtitle and
 * content, wiring the cancel and OK buttons to listeners that report false or true, with the
 * stored index, to the page's notifyDialogClick and then dismiss the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RePurChasePrePage;

/**
 * Convenient class for displaying the dialog box.
 */
public class PrePageDialogTask implements Runnable {

    final RePurChasePrePage page;
    private final String title, subtitle, content;
    /**
     * index is only passed on to the two button listeners.
     */
    private final int index;

    public PrePageDialogTask(RePurChasePrePage page, String title, String subtitle, String content, int index) {
        this.page = page;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.index = index;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(page.getContext(), StyleRes.dialogStyle);
        // setContentView must precede the findViewById calls, which would otherwise return null.
        dialog.setContentView(LayoutRes.dialogLayout);
        ((TextView) dialog.findViewById(ResourceId.dialogTitle)).setText(title);
        ((TextView) dialog.findViewById(ResourceId.dialogSubtitle)).setText(subtitle);
        ((TextView) dialog.findViewById(ResourceId.dialogContent)).setText(content);
        ((Button) dialog.findViewById(ResourceId.cancelButton)).setOnClickListener(new PrePageNegativeClickListener(this, index, dialog));
        ((Button) dialog.findViewById(ResourceId.okButton)).setOnClickListener(new PrePagePositiveClickListener(this, index, dialog));
        dialog.show();
    }
}
