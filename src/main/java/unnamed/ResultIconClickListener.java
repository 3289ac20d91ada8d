/*
 * Reads the stock code stored in the tapped view's tag and asks the adapter to add it. For an
 * ImageView it then removes itself, so further taps do nothing until getView binds the row again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class ResultIconClickListener implements View.OnClickListener {
	
	final StockSearchAdapter adapter;
	ResultIconClickListener(StockSearchAdapter reference) {
		adapter = reference;
	}

	@Override
	public void onClick(View v) {
		if(v.getTag() != null) {
			adapter.promptAddStock((String)(v.getTag()));
			if(v instanceof ImageView) {
				v.setOnClickListener(null);
			}
		}
	}
};
