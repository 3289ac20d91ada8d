/*
 * Applies a model and header values to the owner's list header, attaches the header to the list
 * view and redraws the adapter if one exists. As a Runnable, this view work can be handed to the
 * UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlscj;

public class UpdateHeaderTask3 implements Runnable {
  final KFSJJlscj owner;
  private final ListDataModel model;
  private final String[] values;

  public UpdateHeaderTask3(KFSJJlscj owner, ListDataModel model, String[] values) {
    this.owner = owner;
    this.model = model;
    this.values = values;
  }

  @Override
  public void run() {
    owner.header.setModel(this.model);
    // Item states are read from the owner when the task runs, not when it is built.
    owner.header.setValues(this.values, KFSJJlscj.getItemStates(owner));
    owner.listview.setListHeader(owner.header);
    if (owner.simpleListAdapter != null) {
      owner.simpleListAdapter.notifyDataSetChanged();
    }
  }
}
