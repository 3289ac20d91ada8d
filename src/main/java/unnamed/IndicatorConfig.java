/*
 * Holds one parsed indicator style, filled field by field by IndicatorList.parseStyle through
 * package-private access. Accessors expose the raw fields under other names, some of them twice
 * (width as class id and max-min id, left as type and kind). The flags word is read as single-bit
 * tests plus a four-bit type in its low bits.
 */
package unnamed;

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
	 * True only when every bit of mask is set; each mask here has one bit, so flags 0x4000 passes
	 * isNameHidden.
	 */
	private boolean hasFlags(int mask) {
		return (flags & mask) == mask;
	}

	public boolean isNameHidden() {
		return hasFlags(0x4000);
	}

	public boolean usesServerDecimal() {
		return hasFlags(0x8000);
	}

	public boolean isSigned() {
		return hasFlags(0x10000);
	}

	public boolean isCodeFixed() {
		return hasFlags(0x20000);
	}

	public boolean isShowChange() {
		return hasFlags(0x40000);
	}

	public boolean usesLastIndex() {
		return hasFlags(0x80000);
	}

	public boolean isEnabled() {
		return hasFlags(0x100000);
	}

	public int getColor(int index) {
		// Falls back to 0x80000000 when colors is null or index lies outside 0..length-1; index 2
		// of a two-color array yields the fallback.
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

	public int[] getDataIds() {
		return values;
	}

	public int getClassId() {
		return width;
	}

	public int getMaxMinId() { return width; }

	public int getDecimals() {
		return size;
	}

	public String getLabel() {
		return label;
	}

	public int getType() {
		return left;
	}

	public int getKind() { return left; }

	public int getCalcType() {
		return top;
	}

	public int[] getSaveDataIds() {
		return ticks;
	}

	public int[] getMaxMinDataIds() {
		return marks;
	}

	public int getDivisor() {
		return spacing;
	}

	public int[] getTechParams() {
		return labels;
	}

	public int getNameColor() {
		return lineColor;
	}

	public boolean hasNameColor() {
		// parseStyle ORs 0xFF000000 into any parsed name color, so this is false only when field
		// 11 was missing or blank.
		return lineColor != 0;
	}

	public int getDownColor() {
		// precision is set from the bracketed part of a color entry, so when several entries carry
		// brackets the last one wins.
		return precision;
	}

	public boolean needsCalculate() {
		// Inverted test: calculation is needed unless bit 0x40 is set; needsMaxMin is inverted the
		// same way on 0x400.
		return !hasFlags(0x40);
	}

	public boolean isColumn() {
		return hasFlags(0x20);
	}

	public boolean isLine() {
		return hasFlags(0x10);
	}

	public boolean needsMaxMin() {
		return !hasFlags(0x400);
	}

	public boolean isPriceLadder() {
		return hasFlags(0x80);
	}

	public boolean isOtherLine() {
		return hasFlags(0x100);
	}

	public boolean isSecondaryColumn() {
		return hasFlags(0x200);
	}

	public boolean isMain() {
		return hasFlags(0x800);
	}

	public boolean usesPrevClose() {
		return hasFlags(0x1000);
	}

	public boolean isSingleValue() {
		return hasFlags(0x2000);
	}

	/**
	 * The low four bits hold a type number, separate from the single-bit flags. For example, flags
	 * 0x4003 is format type 3 (isPositiveSign) and also has flag 14 (isNameHidden).
	 */
	public boolean isPositiveSign() {
		return (flags & 0x0f) == 0x03;
	}

	public boolean isTimeFormat() {
		return (flags & 0x0f) == 0x05;
	}

	public boolean isPercent() {
		return (flags & 0x0f) == 0x02;
	}
}
