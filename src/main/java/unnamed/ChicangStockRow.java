/*
 * Holds one row of holdings data as a string value and an int type per column, kept in two
 * parallel arrays addressed by field id. getValue, setValue and getValueType map the same nine ids
 * to slots 0 to 8, so all three switches must change together.
 */
package unnamed;

import com.evtanix.ui.component.WeiTuoChicangStockList;

public class ChicangStockRow {
	final WeiTuoChicangStockList list;
	private String[] values;
	private int[] valueTypes;

	public ChicangStockRow(WeiTuoChicangStockList owner) {
		list = owner;
		values = null;
		valueTypes = null;
		// Both arrays are sized by the column id count, and the switches use slots up to 8, so
		// that count must be at least 9.
		values = new String[WeiTuoChicangStockList.getColumnIds().length];
		valueTypes = new int[WeiTuoChicangStockList.getColumnIds().length];
	}

	public String getValue(int index) {
		String result = null;
		// Unknown ids fall to the default case and yield null.
		switch (index) {
			default :
				break;
			case 2103 :
				result = values[0];
				break;
			case 2125 :
				result = values[1];
				break;
			case 2147 :
				result = values[2];
				break;
			case 3616 :
				result = values[3];
				break;
			case 2117 :
				result = values[4];
				break;
			case 2121 :
				result = values[5];
				break;
			case 2122 :
				result = values[6];
				break;
			case 2124 :
				result = values[7];
				break;
			case 2102 :
				result = values[8];
				break;
		}

		return result;
	}

	/**
	 * An unknown id is ignored. For example, setValue(2125, "x", t) stores into slot 1, and
	 * getValue(2125) then returns "x".
	 */
	public void setValue(int id, String value, int type) {
		switch (id) {
			default :
				break;
			case 2103 :
				values[0] = value;
				valueTypes[0] = type;
				break;
			case 2125 :
				values[1] = value;
				valueTypes[1] = type;
				break;
			case 2147 :
				values[2] = value;
				valueTypes[2] = type;
				break;
			case 3616 :
				values[3] = value;
				valueTypes[3] = type;
				break;
			case 2117 :
				values[4] = value;
				valueTypes[4] = type;
				break;
			case 2121 :
				values[5] = value;
				valueTypes[5] = type;
				break;
			case 2122 :
				values[6] = value;
				valueTypes[6] = type;
				break;
			case 2124 :
				values[7] = value;
				valueTypes[7] = type;
				break;
			case 2102 :
				values[8] = value;
				valueTypes[8] = type;
				break;
		}
	}

	/**
	 * Returns an Integer so an unknown id can give null. A known id that was never set gives 0.
	 */
	public Integer getValueType(int id) {
		Integer result = null;
		switch (id) {
			default :
				break;
			case 2103 :
				result = valueTypes[0];
				break;
			case 2125 :
				result = valueTypes[1];
				break;
			case 2147 :
				result = valueTypes[2];
				break;
			case 3616 :
				result = valueTypes[3];
				break;
			case 2117 :
				result = valueTypes[4];
				break;
			case 2121 :
				result = valueTypes[5];
				break;
			case 2122 :
				result = valueTypes[6];
				break;
			case 2124 :
				result = valueTypes[7];
				break;
			case 2102 :
				result = valueTypes[8];
				break;
		}

		return result;
	}
}
