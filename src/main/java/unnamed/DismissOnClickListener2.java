/*
 * Cancel-button handler for ShowCustomDialog's dialog. It only dismisses that dialog, so unlike
 * the confirm button it triggers no data request.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener2 implements View.OnClickListener {
    final ShowCustomDialog owner;

    private final Dialog dialog;

    DismissOnClickListener2(ShowCustomDialog owner,
            Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
