/*
 * Click listener that forwards any click to WeituoChedan.onBackClick for the captured instance,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.WeituoChedan;

public class ChedanCancelClickListener implements View.OnClickListener {
    final WeituoChedan chedan;

    public ChedanCancelClickListener(WeituoChedan weituoChedan) {
        this.chedan = weituoChedan;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WeituoChedan.onBackClick(this.chedan);
    }
}
