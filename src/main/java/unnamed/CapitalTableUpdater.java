/*
 * Runnable that holds a table of text rows and a matching color table, and hands both to
 * WeiTuoChichangPersonalCapital.updateCapital for the given capital view when it runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.v14.WeiTuoChichangPersonalCapital;

public class CapitalTableUpdater implements Runnable {
   final WeiTuoChichangPersonalCapital capital;
   private final String[][] data;
   private final int[][] colors;

   public CapitalTableUpdater(WeiTuoChichangPersonalCapital chichang, String[][] rows, int[][] colors) {
      this.capital = chichang;
      this.data = rows;
      this.colors = colors;
   }

   public void run() {
      WeiTuoChichangPersonalCapital.updateCapital(this.capital, this.data, this.colors);
   }
}
