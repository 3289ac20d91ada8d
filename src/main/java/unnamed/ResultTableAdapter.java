/*
 * Adapter that shows the layout's result rows as a table. Row count and cell text come from
 * CurdayWeituoLayout.getData, and each cell's text colour comes from the same position in
 * CurdayWeituoLayout.getDataIds. Both arrays are read on every call, so new data shows once the
 * list redraws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.CurdayWeituoLayout;

public class ResultTableAdapter extends BaseAdapter {

	final CurdayWeituoLayout layout;

	public ResultTableAdapter(CurdayWeituoLayout xLayout) {
		layout = xLayout;
	}

	/**
	 * Skips a missing TextView. id goes to setTextColor as a colour int, so 0xFFFF0000 gives
	 * opaque red text.
	 */
	private void setCellText(TextView textView, String value, int id) {
		if (textView != null) {
			textView.setText(value);
			textView.setTextColor(id);
		}

	}

	public int getCount() {
		return CurdayWeituoLayout.getData(layout).length;
	}

	/**
	 * No item objects are exposed, and every row reports id 0.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Reuses convertView and inflates only when none is given; either way the cells are
		// filled with this row's values.
		if (convertView == null) {
			view = LayoutInflater.from(layout.getContext()).inflate(R.layout.view_result_table_item, null);
		}

		// Each row needs at least eight entries in both arrays; columns 0 to 7 go to result0 to
		// result7 in order.
		this.setCellText((TextView) view.findViewById(R.id.result0), CurdayWeituoLayout.getData(layout)[position][0],
				CurdayWeituoLayout.getDataIds(layout)[position][0]);
		this.setCellText((TextView) view.findViewById(R.id.result1), CurdayWeituoLayout.getData(layout)[position][1],
				CurdayWeituoLayout.getDataIds(layout)[position][1]);
		this.setCellText((TextView) view.findViewById(R.id.result2), CurdayWeituoLayout.getData(layout)[position][2],
				CurdayWeituoLayout.getDataIds(layout)[position][2]);
		this.setCellText((TextView) view.findViewById(R.id.result3), CurdayWeituoLayout.getData(layout)[position][3],
				CurdayWeituoLayout.getDataIds(layout)[position][3]);
		this.setCellText((TextView) view.findViewById(R.id.result4), CurdayWeituoLayout.getData(layout)[position][4],
				CurdayWeituoLayout.getDataIds(layout)[position][4]);
		this.setCellText((TextView) view.findViewById(R.id.result5), CurdayWeituoLayout.getData(layout)[position][5],
				CurdayWeituoLayout.getDataIds(layout)[position][5]);
		this.setCellText((TextView) view.findViewById(R.id.result6), CurdayWeituoLayout.getData(layout)[position][6],
				CurdayWeituoLayout.getDataIds(layout)[position][6]);
		this.setCellText((TextView) view.findViewById(R.id.result7), CurdayWeituoLayout.getData(layout)[position][7],
				CurdayWeituoLayout.getDataIds(layout)[position][7]);

		return view;
	}
}
