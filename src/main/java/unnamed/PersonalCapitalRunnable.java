/*
 * Runnable that, when run, passes stored row strings and matching int codes to
 * WeiTuoChichangPersonalCapital.updateValues; the constructor keeps the arrays by reference, so
 * later edits by the caller show up.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoChichangPersonalCapital;

public class PersonalCapitalRunnable implements Runnable {
	
	final WeiTuoChichangPersonalCapital capital;
	
	private final String[][] rows;

	private final int[][] codes; 

	public PersonalCapitalRunnable(WeiTuoChichangPersonalCapital capital,
			String[][] rows, int[][] codes) {
		super();
		this.capital = capital;
		this.rows = rows; 
		this.codes = codes;
	}

	@Override
	public void run() {
		WeiTuoChichangPersonalCapital.updateValues(this.capital, this.rows, this.codes);
	}
}
