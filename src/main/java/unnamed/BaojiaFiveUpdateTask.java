/*
 * Holds a GeGuCaiBaojiajianfive plus string and color grids, and passes them to its static
 * updateView on run; the arrays are kept by reference, not copied.
 */
package unnamed;

import com.evtanix.ui.component.GeGuCaiBaojiajianfive;

public class BaojiaFiveUpdateTask implements Runnable {
	final GeGuCaiBaojiajianfive five;
	private final String data[][];
	private final int[][] colors;
	public BaojiaFiveUpdateTask(GeGuCaiBaojiajianfive five, String[][] values, int[][] colors) {
		this.five = five;
		this.data = values;
		this.colors = colors;
	}
	public void run() {
		GeGuCaiBaojiajianfive.updateView(this.five, data, colors);
	}
}
