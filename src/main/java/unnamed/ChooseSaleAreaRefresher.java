/*
 * Refreshes a ChooseSaleArea by passing the list returned by ChooseSaleArea.getSales back into its
 * setData.
 */
package unnamed;

import com.evtanix.ui.component.ChooseSaleArea;

public class ChooseSaleAreaRefresher implements Runnable {
    final ChooseSaleArea chooseArea;

    public ChooseSaleAreaRefresher(ChooseSaleArea chooseArea) {
        this.chooseArea = chooseArea;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.chooseArea.setData(ChooseSaleArea.getSales(this.chooseArea));
    }
}
