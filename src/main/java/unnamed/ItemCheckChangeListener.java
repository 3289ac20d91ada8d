/*
 * Mirrors one row's checkbox into the owner's check-state array, writing 1 for checked and 0 for
 * unchecked, then refreshes the submit state and the select-all text. ItemListAdapter creates one
 * listener per bound row, carrying that row's position.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evtanix.duliweituo.android.weituo.component.KFSJJkh;

class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
  final ItemListAdapter adapter;
  private final int position;

  ItemCheckChangeListener(ItemListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      KFSJJkh.getCheckStates(adapter.owner)[position] = 1;
    } else {
      KFSJJkh.getCheckStates(adapter.owner)[position] = 0;
    }
    // Both updates run after the array write, so they see the new state.
    KFSJJkh.updateSubmitStateOf(adapter.owner);
    KFSJJkh.updateSelectAllTextOf(adapter.owner);
  }
}
