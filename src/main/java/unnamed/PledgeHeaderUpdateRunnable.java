/*
 * Applies a new column model and labels to a PledgePage's list header, reattaches the header to
 * the list view, then refreshes the adapter. It touches views, so it has to run on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.PledgePage;

public class PledgeHeaderUpdateRunnable implements Runnable {
   final PledgePage owner;
   private final PledgeListModel model;
   private final String[] labels;

   public PledgeHeaderUpdateRunnable(PledgePage holder, PledgeListModel newModel, String[] newLabels) {
      this.owner = holder;
      this.model = newModel;
      this.labels = newLabels;
   }

   @Override
   public void run() {
      this.owner.header.setModel(this.model);
      // The row indexes are read from the page at run time, not when the runnable is built.
      this.owner.header.setValues(this.labels, PledgePage.getRowIndexes(this.owner));
      this.owner.listview.setListHeader(this.owner.header);
      // Before an adapter exists, only the header changes.
      if(this.owner.simpleListAdapter != null) {
         this.owner.simpleListAdapter.notifyDataSetChanged();
      }

   }
}
