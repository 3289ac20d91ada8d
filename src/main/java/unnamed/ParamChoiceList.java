/*
 * Parses text made of ||-separated groups of comma-separated ints into one int array, one
 * multi-value flag and one index per group. getType returns the group count instead of a type
 * code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ParamChoiceList extends ParamValue {
	private List choices;
	private boolean[] multiFlags;
	private int[] indexes;
	private int count;

	public ParamChoiceList(int xType) {
		super(xType);
	}

	public int getType() {
		return this.count;
	}

	/**
	 * For "5||8||10,20", count becomes 3, choices hold {5}, {8} and {10, 20}, and only group 2 is
	 * flagged multi. Null or empty text only updates the raw text and keeps the earlier groups.
	 */
	public void setRawText(String text) {
		super.setRawText(text);
		if (text != null && text.length() != 0) {
			String[] groups = text.split("\\|\\|");
			if (groups != null && groups.length != 0) {
				// The arrays are resized when a call brings more groups than they hold.
				this.count = 0;
				if (this.choices == null || this.multiFlags.length < groups.length) {
					this.choices = new ArrayList(groups.length);
					this.multiFlags = new boolean[groups.length];
					this.indexes = new int[groups.length];
				} else {
					this.choices.clear();
				}

				for (int i = 0; i < groups.length; ++i) {
					String[] parts = StringHelper.split(groups[i], ",");
					if (parts != null) {
						this.indexes[i] = i;
						this.multiFlags[i] = parts.length > 1;
						int[] values = new int[parts.length];

						for (int j = 0; j < parts.length; ++j) {
							values[j] = Integer.parseInt(parts[j]);
						}

						this.choices.add(values);
						++this.count;
					}
				}

			}
		}
	}

	/**
	 * An index outside the parsed groups gives false here and -1 from getIndexAt.
	 */
	public boolean isMultiAt(int index) {
		return index >= 0 && index < this.count ? this.multiFlags[index] : false;
	}

	public int getIndexAt(int index) {
		return index >= 0 && index < this.count ? this.indexes[index] : -1;
	}
}
