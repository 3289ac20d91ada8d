/*
 * Dialog click listener bound to a SalesSettingLayout. onClick ignores both the dialog and the
 * button and does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.SalesSettingLayout;

public class SalesSettingClickListener implements DialogInterface.OnClickListener {
    final SalesSettingLayout layout;

    public SalesSettingClickListener(SalesSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
