/*
 * Supplies the owner's rows to a list view. Each row is a string array whose first two entries
 * fill two text views. In mode 1 rows use a checkable layout whose checkbox tracks the owner's
 * check-state array through ItemCheckChangeListener, while other modes use a plain layout. Rows,
 * mode and check states are read from the owner on every call, so refresh() redraws the list after
 * any of them changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.KFSJJkh;

public class ItemListAdapter extends BaseAdapter {
  final KFSJJkh owner;

  private ItemListAdapter(KFSJJkh owner) { this.owner = owner; }

  /**
   * The second argument is ignored and only gives outside code a way to reach the private
   * constructor.
   */
  public ItemListAdapter(KFSJJkh owner, ItemListAdapter unused) { this(owner); }

  public void refresh() {
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null rows array counts as an empty list.
    return KFSJJkh.getRows(owner) == null ? 0 : KFSJJkh.getRows(owner).length;
  }

  @Override
  public Object getItem(int position) {
    return KFSJJkh.getRows(owner) == null ? null : KFSJJkh.getRows(owner)[position];
  }

  @Override
  public long getItemId(int id) {
    // The position itself serves as the item id.
    return id;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View view = convertView;
    ItemViewHolder2 holder = null;
    if (view == null) {
      holder = new ItemViewHolder2();
      // The layout is fixed when a view is first inflated, and only mode 1 sets the holder's
      // checkBox, so a view inflated under another mode has none.
      if (KFSJJkh.getMode(owner) == 1) {
        view = KFSJJkh.getInflater(owner).inflate(LayoutRes.checkable_list_item, null);
        holder.checkBox = (CheckBox) view.findViewById(IdRes.checkbox);
      } else {
        view = KFSJJkh.getInflater(owner).inflate(LayoutRes.list_item, null);
      }
      holder.nameView = (TextView) view.findViewById(IdRes.study_content);
      holder.valueView = (TextView) view.findViewById(IdRes.study_type);
      view.setTag(holder);
    } else {
      holder = (ItemViewHolder2) view.getTag();
    }

    if (KFSJJkh.getRows(owner) != null) {
      if (KFSJJkh.getMode(owner) == 1) {
        // The new listener replaces the old one before setChecked runs. Restoring the state
        // therefore writes the same value back to this row's own slot, not to the slot of the
        // position the recycled view last showed.
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckChangeListener(this, position));
        if (KFSJJkh.getCheckStates(owner)[position] == 0) {
          holder.checkBox.setChecked(false);
        } else {
          holder.checkBox.setChecked(true);
        }
      }
      holder.nameView.setText(KFSJJkh.getRows(owner)[position][0]);
      holder.valueView.setText(KFSJJkh.getRows(owner)[position][1]);
    }
    return view;
  }
}
