/*
 * Saves the tapped list position as the news font size, under news_font_size in the _sp_font_size
 * preferences, then cancels the dialog that shows the list. The position itself is the stored
 * value, so list order defines the sizes.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

public class FontSizeItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final AlertDialog dialog;

    public FontSizeItemClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PrefsHelper.putInt(this.activity, "_sp_font_size", "news_font_size", position);
        this.dialog.cancel();
    }
}
