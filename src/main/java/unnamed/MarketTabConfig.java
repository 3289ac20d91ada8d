/*
 * Fixed configuration of four market tabs. Each tab has an icon, a title, a type id and a page
 * size of 20, taken index by index from four parallel static arrays. The constructor copies these
 * into lists and starts with index 1 as both the default and the current tab. getTitle returns ""
 * and getIcon returns null for an index outside 0..3.
 */
package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MarketTabConfig {

	private int currentIndex;
	private int defaultIndex;
	private List titles;
	private List icons;
	private Vector pageSizes;
	private Vector typeIds;

	private int count;

	private static final int PAGE_SIZES[] = {
		20, 20, 20, 20
	};
	private static final int TYPE_IDS[] = {
		6221, 6222, 6241, 6242
	};
	private static final String TITLES[] = {
		"\u80A1\u6307", "\u81EA\u9009", "\u5E02\u573A", "\u677F\u5757"
	};
	private static final int iconIds[];

	static {
		iconIds = (new int[] {
			R.drawable.toolbar_gz,
			R.drawable.toolbar_selfstock,
			R.drawable.toolbar_market,
			R.drawable.toolbar_bk
		});

	}

	public MarketTabConfig() {
		count = 4;
		titles = new ArrayList(4);
		icons = new ArrayList(4);
		pageSizes = new Vector(4);
		typeIds = new Vector(4);

		init();
	}

	private void init() {
		for (int i = 0; i < count; i++) {
			icons.add(Integer.valueOf(iconIds[i]));
			titles.add(TITLES[i]);
			typeIds.addElement(Integer.valueOf(TYPE_IDS[i]));
			pageSizes.addElement(Integer.valueOf(PAGE_SIZES[i]));
		}

		// Index 1 is the second tab, with type id 6222 and icon toolbar_selfstock.
		currentIndex = defaultIndex = 1;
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

	public int getCurrentIndex() {
		return currentIndex;
	}

	public Integer getIcon(int index) {
		if (index >= 0 && index < count)
			return (Integer)icons.get(index);
		else
			return null;
	}
}
