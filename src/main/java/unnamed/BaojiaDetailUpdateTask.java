/*
 * Captures a GeGuCaiBaojiajiandetail together with a grid of strings and a grid of colors, and
 * passes all three to the static updateView when run.
 */
package unnamed;

import com.evtanix.ui.component.GeGuCaiBaojiajiandetail;

public class BaojiaDetailUpdateTask implements Runnable {
	final GeGuCaiBaojiajiandetail detail;
	private final String data[][];
	private final int[][] colors;
	public BaojiaDetailUpdateTask(GeGuCaiBaojiajiandetail detail, String[][] values, int[][] colors) {
		this.detail = detail;
		this.data = values;
		this.colors = colors;
	}
	public void run() {
		GeGuCaiBaojiajiandetail.updateView(this.detail, data, colors);
	}
}
