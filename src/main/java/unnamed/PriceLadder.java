/*
 * Builds a column of formatted price rungs, stored as ItemCollection entries whose value is the
 * text and whose extra is the color. setValues() rebuilds the rungs only when value, targetValue
 * or baseValue changes, and then marks the collection dirty; otherwise it clears the dirty flag.
 * When targetValue differs from baseValue, the rungs form a ladder split at baseValue; when the
 * two are equal, they form an even ladder from value to targetValue.
 */
package unnamed;

public class PriceLadder extends ItemCollection {
	private double value;
	private double targetValue;
	private double baseValue;
	private String suffix;
	private int count2;
	private int upColor, downColor, flatColor;
	private int decimals, percentDecimals;
	private IndicatorConfig source;
	private boolean showChange, showPercent;

	public PriceLadder() {

	}

	private void refresh() {
		// Old rungs are cleared first because addEntry only appends.
		clearEntries();
		if (targetValue != baseValue) {
			drawChart();
		} else {
			drawSimple();
		}
	}

	private void drawChart() {
		// Percent is switched off for good when baseValue is 0, which would divide by zero, or
		// when showChange is off; the field stays false until setShowPercent is called again.
		if (baseValue == 0 || !showChange) {
			showPercent = false;
		}
		StringBuffer buffer = new StringBuffer();
		StringBuffer cache = new StringBuffer();
		double percent = (showPercent ? 100 * Math.abs(value - baseValue)
				/ baseValue : 0);
		// The lower rungs reuse the upper percentage with its sign flipped, not a percentage
		// measured from targetValue.
		double target = -percent;
		// Example: value 11, baseValue 10, targetValue 9, count2 5 and percent on give half 2 and
		// percent 10, with rungs 11 (+10%), 10.5 (+5%), 10 in flatColor, 9.5 (percent -5) and 9
		// (percent -10); with count2 4 the rungs stop at 9.5 and the target rung is left out.
		int half = count2 / 2;
		NumberFormatter.format(value, decimals, cache, true);
		buffer.append(cache);
		if (suffix != null) {
			buffer.append(suffix);
		}
		if (showPercent) {
			NumberFormatter.format(percent, percentDecimals, cache, true);
			buffer.append('\n');
			buffer.append('+');
			buffer.append(cache).append('%');
		}
		this.addEntry(buffer.toString(), upColor);
		int added = 1;
		if (added < count2) {
			buffer.setLength(0);
			double abs = Math.abs(value - baseValue);
			// Each upper step is |value - baseValue| / half, and rungs are produced by
			// subtraction, so they always descend from value.
			for (int i = 1; i < half; i++) {
				NumberFormatter.format(value - i * abs / half, decimals, cache, true);
				buffer.append(cache);
				if (suffix != null) {
					buffer.append(suffix);
				}
				if (showPercent) {
					NumberFormatter.format((1 - (double) i / half) * percent, percentDecimals, cache,
							true);
					buffer.append('\n');
					buffer.append('+');
					buffer.append(cache).append('%');
				}
				this.addEntry(buffer.toString(), upColor);
				added++;
				if (added >= count2) {
					return;
				}
				buffer.setLength(0);
			}
			NumberFormatter.format(baseValue, decimals, cache, true);
			buffer.append(cache);
			if (suffix != null) {
				buffer.append(suffix);
			}
			this.addEntry(buffer.toString(), flatColor);
			added++;
			if (added < count2) {
				buffer.setLength(0);
				// The lower half steps below baseValue by |targetValue - baseValue| / half and
				// uses downColor.
				abs = Math.abs(targetValue - baseValue);
				for (int i = 1; i < half; i++) {
					NumberFormatter.format(baseValue - i * abs / half, decimals, cache,
							true);
					buffer.append(cache);
					if (suffix != null) {
						buffer.append(suffix);
					}
					if (showPercent) {
						NumberFormatter.format(i * target / half, percentDecimals,
								cache, true);
						buffer.append('\n');
						buffer.append(cache).append('%');
					}
					this.addEntry(buffer.toString(), downColor);
					added++;
					if (added >= count2) {
						return;
					}
					buffer.setLength(0);
				}
				NumberFormatter.format(targetValue, decimals, cache, true);
				buffer.append(cache);
				if (suffix != null) {
					buffer.append(suffix);
				}
				if (showPercent) {
					NumberFormatter.format(target, percentDecimals, cache, true);
					buffer.append('\n');
					buffer.append(cache).append('%');
				}
				this.addEntry(buffer.toString(), downColor);
			}
		}
	}

	private void drawSimple() {
		StringBuffer buffer = new StringBuffer();
		StringBuffer cache = new StringBuffer();
		// j = count2 - 1 intervals give count2 rungs in all: value, count2 - 2 evenly spaced
		// steps, then targetValue; for example, count2 4, value 12 and target 9 give 12, 11, 10,
		// 9.
		int j = count2 - 1;
		NumberFormatter.format(value, decimals, cache, true);
		buffer.append(cache);
		if (suffix != null) {
			buffer.append(suffix);
		}
		this.addEntry(buffer.toString(), upColor);
		if (1 < count2) {
			buffer.setLength(0);
			double abs = Math.abs(value - targetValue);
			int added = 1;
			for (int i = 1; i < j; i++) {
				NumberFormatter.format(value - i * abs / j, decimals, cache, true);
				buffer.append(cache);
				if (suffix != null) {
					buffer.append(suffix);
				}
				this.addEntry(buffer.toString(), upColor);
				added++;
				if (added >= count2) {
					return;
				}
				buffer.setLength(0);
			}
			NumberFormatter.format(targetValue, decimals, cache, true);
			buffer.append(cache);
			if (suffix != null) {
				buffer.append(suffix);
			}
			this.addEntry(buffer.toString(), downColor);
		}
	}
	
	public void setValues(double value, double targetValue, double baseValue) {
		// With count2 at 0 or below nothing is stored, so the previous values remain.
		if (count2 > 0) {
			double o1 = this.value;
			double o2 = this.targetValue;
			double o3 = this.baseValue;
			this.value = value;
			this.targetValue = targetValue;
			this.baseValue = baseValue;
			// A first call with all three values 0 matches the initial fields, so no rungs are
			// built.
			if (o1 == value && o2 == targetValue && o3 == baseValue) {
				this.setDirty(false);
			} else {
				refresh();
				this.setDirty(true);
			}
		}
	}
	
	public void clearValues() {
		value = targetValue = baseValue = 0;
		clearEntries();
	}

	public void setColors(int upColor, int downColor, int neutralColor) {
		this.upColor = upColor;
		this.downColor = downColor;
		this.flatColor = neutralColor;
	}
	
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	public void setSource(IndicatorConfig item) {
		this.source = item;
	}
	
	public void setShowPercent(boolean showPercent) {
		this.showPercent = showPercent;
	}
	
	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}
	
	public void setShowChange(boolean showChange) {
		this.showChange = showChange;
	}
	
	public void setCount(int count) {
		this.count2 = count;
	}
	
	public void setPercentDecimals(int percentDecimals) {
		this.percentDecimals = percentDecimals;
	}
	
	public IndicatorConfig getSource() {
		return source;
	}
	
	/**
	 * Returns the rung text, which addEntry stored as the entry value with a null label.
	 */
	public String getLabel(int index) {
		ItemEntry entry = getEntry(index);
		return (entry != null ? entry.getValue() : null);
	}
	
	/**
	 * Returns the entry's extra, which is the color the rung was added with, or 0 when index is
	 * out of range.
	 */
	public int getValue(int index) {
		ItemEntry entry = getEntry(index);
		return (entry != null ? entry.getExtra() : 0);
	}
}
