/*
 * List item listener that passes the tapped row's position to WeituoChedan.selectIndex. The row
 * view and id are ignored, so the selection depends only on the adapter position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.ui.component.WeituoChedan;

public class ChedanItemClickListener implements AdapterView.OnItemClickListener {
    final WeituoChedan chedan;

    public ChedanItemClickListener(WeituoChedan weituoChedan) {
        this.chedan = weituoChedan;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.chedan.selectIndex(position);
    }
}
