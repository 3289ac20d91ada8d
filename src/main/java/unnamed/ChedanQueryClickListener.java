/*
 * Click listener that forwards any click to WeituoChedan.onRefreshClick for the captured instance,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.WeituoChedan;

public class ChedanQueryClickListener implements View.OnClickListener {
    final WeituoChedan chedan;

    public ChedanQueryClickListener(WeituoChedan weituoChedan) {
        this.chedan = weituoChedan;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WeituoChedan.onRefreshClick(this.chedan);
    }
}
