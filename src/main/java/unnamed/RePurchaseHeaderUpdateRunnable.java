/*
 * Applies a new column model and titles to a RePurChaseAllPage's list header, reattaches the
 * header to the list view, then refreshes the adapter. It touches views, so it has to run on the
 * UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseAllPage;

public class RePurchaseHeaderUpdateRunnable implements Runnable {
   final RePurChaseAllPage owner;
   private final RePurchaseListModel model;
   private final String[] labels;

   public RePurchaseHeaderUpdateRunnable(RePurChaseAllPage holder, RePurchaseListModel newModel, String[] newLabels) {
      this.owner = holder;
      this.model = newModel;
      this.labels = newLabels;
   }

   @Override
   public void run() {
      this.owner.header.setModel(this.model);
      // The column states are read from the page at run time, not when the runnable is built.
      this.owner.header.setValues(this.labels, RePurChaseAllPage.getColumnStates(this.owner));
      this.owner.listview.setListHeader(this.owner.header);
      // Before an adapter exists, only the header changes.
      if(this.owner.simpleListAdapter != null) {
         this.owner.simpleListAdapter.notifyDataSetChanged();
      }

   }
}
