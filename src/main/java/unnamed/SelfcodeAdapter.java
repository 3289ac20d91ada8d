/*
 * List adapter over the item list of a SelfcodeSetting, fetched through the static
 * SelfcodeSetting.getItems on each call, so the adapter keeps no copy. removeItem and moveItem
 * change that list and then call notifyDataSetChanged so the list view redraws. getView reuses a
 * recycled SelfstockSettingItemView when one is passed in, inflates view_selfstock_setting
 * otherwise, and binds the item at the position.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.plat.android.gpad.SelfcodeSetting;
import com.evtanix.ui.component.SelfstockSettingItemView;

public class SelfcodeAdapter extends BaseAdapter {
	final SelfcodeSetting setting;

	public SelfcodeAdapter(SelfcodeSetting setting2) {
		setting = setting2;
	}
	
	public void removeItem(int position) {
		// position must be a valid index in the setting's list.
		SelfcodeSetting.getItems(setting).remove(position);
		notifyDataSetChanged();
	}
	
	public void moveItem(int from, int to) {
		// Both branches do the same remove-then-insert, and to applies to the list after removal.
		// In A,B,C,D, moving 1 to 3 gives A,C,D,B, and moving 3 to 1 gives A,D,B,C.
		if (from < to) {
			SelfcodeSetting.getItems(setting).add(to, (SelfcodeItem) SelfcodeSetting.getItems(setting).remove(from));
		} else {
			SelfcodeSetting.getItems(setting).add(to, (SelfcodeItem) SelfcodeSetting.getItems(setting).remove(from));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == SelfcodeSetting.getItems(setting) ? 0 : SelfcodeSetting.getItems(setting).size();
	}

	@Override
	public Object getItem(int position) {
		return SelfcodeSetting.getItems(setting).get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same constant id.
		return 2130903360L;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		Log.e("SelfcodeAdapter", "getView " + position + " " + v);
		SelfstockSettingItemView mItemView;
        // Step 1: Inflate layout
        if (v == null) {
            LayoutInflater mInflater = LayoutInflater.from(setting.getContext());
            v = mItemView = (SelfstockSettingItemView) mInflater.inflate(R.layout.view_selfstock_setting, null);
        } else {
            // The cast relies on this adapter inflating only that layout.
            mItemView = (SelfstockSettingItemView) v;
        }
        // The tag holds the position as a string, such as "3".
        mItemView.setTag(""+position);
        mItemView.setEqModel(((SelfcodeItem) SelfcodeSetting.getItems(setting).get(position)));
		return  v;
	}

}
