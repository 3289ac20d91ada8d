/*
 * Fixed configuration of seven period tabs. Each tab has a label, a type id and a page size of 20,
 * taken from parallel static arrays. The constructor copies these into lists and selects index 4,
 * type id 6256, by default. getTitle returns "" for an index outside 0..6.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PeriodTabConfig {

	private int defaultIndex;
	private int count;
	private int selectedIndex;
	private List titles;
	private List tags;
	private Vector pageSizes;
	private Vector typeIds;

	private static final int PAGE_SIZES[] = {
		20, 20, 20, 20, 20, 20, 20
	};
	private static final int TYPE_IDS[] = {
		6201, 6243, 6248, 6255, 6256, 6257, 6258
	};
	private static final String LABELS[] = {
		"5\u5206", "15\u5206", "30\u5206", "60\u5206", "\u65E5", "\u5468", "\u6708"
	};

	public PeriodTabConfig() {
		count = 7;
		titles = new ArrayList(count);
		tags = new ArrayList(count);
		pageSizes = new Vector(count);
		typeIds = new Vector(count);
		init();
	}

	private void init() {
		for (int i = 0; i < count; i++) {
			titles.add(LABELS[i]);
			typeIds.addElement(Integer.valueOf(TYPE_IDS[i]));
			pageSizes.addElement(Integer.valueOf(PAGE_SIZES[i]));
		}

		defaultIndex = 4;
		selectedIndex = defaultIndex;
	}

	public int getCount() {
		return count;
	}

	public String getTitle(int nIndex) {
		if (nIndex >= 0 && nIndex < count)
			return (String)titles.get(nIndex);
		else
			return "";
	}
}
