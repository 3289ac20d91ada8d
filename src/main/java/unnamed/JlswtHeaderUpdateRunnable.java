/*
 * Applies a new column model and labels to a KFSJJlswt page's list header, reattaches the header
 * to the list view, then refreshes the adapter. Because it touches views, it has to run on the UI
 * thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlswt;

public class JlswtHeaderUpdateRunnable implements Runnable {
   final KFSJJlswt owner;
   private final JlswtListModel model;
   private final String[] labels;

   public JlswtHeaderUpdateRunnable(KFSJJlswt holder, JlswtListModel newModel, String[] newLabels) {
      this.owner = holder;
      this.model = newModel;
      this.labels = newLabels;
   }

   @Override
   public void run() {
      this.owner.header.setModel(this.model);
      // The row indexes are read from the owner at run time, not when the runnable is built.
      this.owner.header.setValues(this.labels, KFSJJlswt.getRowIndexes(this.owner));
      this.owner.listview.setListHeader(this.owner.header);
      // Before an adapter exists, only the header changes and nothing is refreshed.
      if(this.owner.simpleListAdapter != null) {
         this.owner.simpleListAdapter.notifyDataSetChanged();
      }

   }
}
