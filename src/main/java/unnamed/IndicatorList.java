/*
 * Parses configuration text into a list of IndicatorConfig entries: entries are separated by "||",
 * fields within an entry by "##", and the values of a multi-value field by ",". setRawText
 * rebuilds the list for each non-empty text and records its size in count, which get, size and
 * getType rely on.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IndicatorList extends ParamValue {
	private List styles;
	private int count;

	public IndicatorList(int type) {
		super(type);
	}

	/**
	 * Fields by position: 0 colors (hex), 1 values, 2 width, 3 label, 4 left, 5 top, 6 flags
	 * (hex), 7 size, 8 ticks, 9 marks, 10 spacing, 11 line color (hex), 12 labels; trailing fields
	 * may be left out. "FF0000,00FF00##1,2##3" gives two opaque colors, values {1,2} and width 3.
	 * A malformed number throws NumberFormatException out through setRawText.
	 */
	private void parseStyle(String line, String argSep, String itemSep) {
		if (line != null) {
			if (line.length() != 0) {
				String[] pars = line.split(argSep);
				if (pars != null) {
					if (pars.length > 0) {
						IndicatorConfig style = new IndicatorConfig();
						String text = pars[0];
						// Without the item separator the field is a single value and becomes a
						// one-element array.
						if (text.indexOf(itemSep) >= 0) {
							String[] vals = text.split(itemSep);
							int len = 0;
							if (vals != null) {
								len = vals.length;
							}
							style.colors = new int[len];
							for (int i = 0; i < len; i++) {
								// An entry such as "FF0000[00FF00]" splits at the bracket: the
								// first part becomes the color and the bracketed part, with "]"
								// removed, becomes precision. The test requires text before the
								// bracket.
								if (vals[i].indexOf("[") > 0) {
									String tmp[] = vals[i].split("\\[");
									// ORing in 0xFF000000 sets the top byte, so six-digit hex
									// "FF0000" becomes 0xFFFF0000.
									style.colors[i] = 0xFF000000
											| Integer.parseInt(tmp[0], 0x10);
									style.precision = 0xFF000000
											| Integer
													.parseInt(tmp[1].replaceFirst("\\]",""),
															0x10);
								} else {
									style.colors[i] = 0xFF000000
											| Integer.parseInt(vals[i], 0x10);
								}
							}
						} else {
							style.colors = new int[] { 0xFF000000
									| Integer.parseInt(text, 0x10) };
						}
						if (pars.length > 1) {
							text = pars[1];
							if (text.indexOf(itemSep) >= 0) {
								String[] vals = text.split(itemSep);
								int len = 0;
								if (vals != null) {
									len = vals.length;
								}
								style.values = new int[len];
								for (int i = 0; i < len; i++) {
									style.values[i] = Integer
											.parseInt(vals[i]);
								}
							} else {
								style.values = new int[] { Integer
										.parseInt(text) };
							}
						}
						if (pars.length > 2) {
							style.width = Integer.parseInt(pars[2]);
						}
						if (pars.length > 3) {
							text = pars[3];
							if (text != null) {
								if (!"".equals(text.trim())) {
									style.label = text;
								}
							}
						}
						if (pars.length > 4) {
							style.left = Integer.parseInt(pars[4]);
						}
						if (pars.length > 5) {
							style.top = Integer.parseInt(pars[5]);
						}
						if (pars.length > 6) {
							// Flags are hex, so "4003" becomes 0x4003: format type 3 plus bit
							// 0x4000.
							style.flags = Integer.parseInt(pars[6], 0x10);
						}
						if (pars.length > 7) {
							style.size = Integer.parseInt(pars[7]);
						}
						if (pars.length > 8) {
							text = pars[8];
							if (text.indexOf(itemSep) >= 0) {
								String[] vals = text.split(itemSep);
								int len = 0;
								if (vals != null) {
									len = vals.length;
								}
								style.ticks = new int[len];
								for (int i = 0; i < len; i++) {
									style.ticks[i] = Integer
											.parseInt(vals[i]);
								}
							} else {
								style.ticks = new int[] { Integer
										.parseInt(text) };
							}
						}
						if (pars.length > 9) {
							text = pars[9];
							if (text.indexOf(itemSep) >= 0) {
								String[] vals = text.split(itemSep);
								int len = 0;
								if (vals != null) {
									len = vals.length;
								}
								style.marks = new int[len];
								for (int i = 0; i < len; i++) {
									style.marks[i] = Integer
											.parseInt(vals[i]);
								}
							} else {
								style.marks = new int[] { Integer
										.parseInt(text) };
							}
						}
						if (pars.length > 10) {
							style.spacing = Integer.parseInt(pars[10]);
						}
						if (pars.length > 11) {
							text = pars[11];
							if (text != null) {
								if (!"".equals(text.trim())) {
									style.lineColor = 0xFF000000
											| Integer.parseInt(text, 0x10);
								}
							}
						}
						if (pars.length > 12) {
							text = pars[12];
							if (text != null) {
								if (!"".equals(text.trim())) {
									if (text.indexOf(itemSep) >= 0) {
										String[] vals = text.split(itemSep);
										int len = 0;
										if (vals != null) {
											len = vals.length;
										}
										style.labels = new int[len];
										for (int i = 0; i < len; i++) {
											style.labels[i] = Integer
													.parseInt(vals[i]);
										}
									} else {
										style.labels = new int[] { Integer
												.parseInt(text) };
									}
								}
							}
						}
						styles.add(style);
					}
				}
			}
		}
	}

	/**
	 * Returns the number of parsed entries, not the type passed to the constructor.
	 */
	@Override
	public int getType() {
		return count;
	}

	public int size() { return count; }

	/**
	 * An out-of-range index, including any index before the first successful parse, yields null.
	 */
	public IndicatorConfig get(int index) {
		IndicatorConfig style = null;
		if (index >= 0) {
			if (index < count) {
				style = (IndicatorConfig) styles.get(index);
			}
		}
		return style;
	}

	@Override
	public void setRawText(String text) {
		super.setRawText(text);
		// A null or empty text keeps the previous list and count.
		if (text != null) {
			if (text.length() != 0) {
				// split takes a regex, so the pipes are escaped; an unescaped "||" would match the
				// empty string.
				String sep1 = "\\|\\|";
				String sep2 = "##";
				String sep3 = ",";
				if (sep1 != null) {
					if (sep2 != null) {
						if (sep3 != null) {
							String[] lines = text.split(sep1);
							if (lines != null) {
								if (lines.length != 0) {
									// Clearing the existing list makes each new text replace
									// earlier entries rather than append to them.
									if (styles == null) {
										styles = new ArrayList();
									} else {
										styles.clear();
									}
									for (int i = 0; i < lines.length; i++) {
										parseStyle(lines[i], sep2, sep3);
									}
									// count is only updated after every entry has parsed, and
									// get bounds its lookups by it.
									count = styles != null ? styles.size() : 0;
								}
							}
						}
					}
				}
			}
		}
	}
}
