/*
 * Refreshes a ChooseSaleYYB by feeding the result of ChooseSaleYYB.getYybs back into its setData.
 */
package unnamed;

import com.evtanix.ui.component.ChooseSaleYYB;

public class ChooseSaleYYBRefresher implements Runnable {
    final ChooseSaleYYB chooseYyb;

    public ChooseSaleYYBRefresher(ChooseSaleYYB chooseYyb) {
        this.chooseYyb = chooseYyb;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.chooseYyb.setData(ChooseSaleYYB.getYybs(this.chooseYyb));
    }
}
