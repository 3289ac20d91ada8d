package unnamed;

/**
 * One parsed indicator style. IndicatorList fills the fields, and callers read them through the
 * getters.
 */
public class IndicatorConfig {
	int colors[];
	int values[];
	int width;
	String label;
	int left;
	int top;
	int flags;
	int size;
	int ticks[];
	int marks[];
	int spacing;
	int labels[];
	int lineColor;
	int precision;

	/**
	 * True only when every bit of mask is set.
	 */
	private boolean hasFlags(int mask) {
		return (flags & mask) == mask;
	}

	public boolean isFlag14() {
		return hasFlags(0x4000);
	}

	public boolean isFlag15() {
		return hasFlags(0x8000);
	}

	public boolean isFlag16() {
		return hasFlags(0x10000);
	}

	public boolean isFlag18() {
		return hasFlags(0x40000);
	}

	/**
	 * Falls back to 0x80000000 when colors is null or the index is out of range.
	 */
	public int getColorAt(int index) {
		int color = 0x80000000;
		if (colors != null) {
			if (index >= 0) {
				if (index < colors.length) {
					color = colors[index];
				}
			}
		}
		return color;
	}

	public int[] getColors() {
		return colors;
	}

	public int[] getValues() {
		return values;
	}

	public int getWidth() {
		return width;
	}

	public int getSize() {
		return size;
	}

	public String getLabel() {
		return label;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int[] getTicks() {
		return ticks;
	}

	public int[] getMarks() {
		return marks;
	}

	public int getSpacing() {
		return spacing;
	}

	public int[] getLabels() {
		return labels;
	}

	public int getLineColor() {
		return lineColor;
	}

	public int getPrecision() {
		return precision;
	}

	/**
	 * True when bit 6 is not set.
	 */
	public boolean isFlag6Clear() {
		return !hasFlags(0x40);
	}

	public boolean isFlag5() {
		return hasFlags(0x20);
	}

	public boolean isFlag4() {
		return hasFlags(0x10);
	}

	public boolean isFlag10Clear() {
		return !hasFlags(0x400);
	}

	public boolean isFlag7() {
		return hasFlags(0x80);
	}

	public boolean isFlag8() {
		return hasFlags(0x100);
	}

	public boolean isFlag9() {
		return hasFlags(0x200);
	}

	public boolean isFlag11() {
		return hasFlags(0x800);
	}

	public boolean isFlag12() {
		return hasFlags(0x1000);
	}

	public boolean isFlag13() {
		return hasFlags(0x2000);
	}

	/**
	 * The low four bits hold a type number, separate from the single-bit flags. For example, flags
	 * 0x4003 is shape type 3 and also has flag 14.
	 */
	public boolean isShapeType3() {
		return (flags & 0x0f) == 0x03;
	}

	public boolean isShapeType5() {
		return (flags & 0x0f) == 0x05;
	}

	public boolean isShapeType2() {
		return (flags & 0x0f) == 0x02;
	}
}
