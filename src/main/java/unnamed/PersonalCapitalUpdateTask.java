/*
 * Fills the capital screen's four text views from rows of a string table, each row supplying its
 * first string. Row 0 goes to the total-asset view, row 1 to the total lose/win view, row 2 to the
 * can-use view and row 3 to the total-worth view.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoChichangPersonalCapital;

public class PersonalCapitalUpdateTask implements Runnable {
	final WeiTuoChichangPersonalCapital capital;
	private final String[][] texts;
	private final int[][] ints;

	public PersonalCapitalUpdateTask(WeiTuoChichangPersonalCapital owner,
			String[][] s, int[][] i) {
		capital = owner;
		texts = s;
		ints = i;
	}

	@Override
	public void run() {
		int i;
		int j = texts.length;
		i = 0;
		while (true) {
			if (i >= j)
				return;
			// A row is used only when it has at least one string and ints is non-null and
			// non-empty. ints then needs a row at the same index, because ints[i][0] is read.
			if ((texts[i] != null) && (texts[i].length > 0)
					&& (ints != null && ints.length > 0)) {
				if (ints[i][0] != -1) {
					int value = ints[i][0];
				}
				// Rows past index 3 reach the default case and change nothing.
				switch (i) {
					default :
						break;
					case 0 :
						WeiTuoChichangPersonalCapital.getTotalAssetView(
								capital).setText(texts[i][0]);
						break;
					case 1 :
						WeiTuoChichangPersonalCapital.getTotalLoseWinView(
								capital).setText(texts[i][0]);
						break;
					case 2 :
						WeiTuoChichangPersonalCapital.getCanUseView(capital)
								.setText(texts[i][0]);
						break;
					case 3 :
						WeiTuoChichangPersonalCapital.getTotalWorthView(
								capital).setText(texts[i][0]);
						break;
				}
			}
			i += 1;
		}

	}
}
