package unnamed;

import java.util.Hashtable;

public class PacketDetail extends PacketInfo {

	public int resultCode;
	public int errorCode;
	public Hashtable stringValues;
	public Hashtable intValues;
	public Hashtable objectValues;

	public PacketDetail() {
	}

	/**
	 * The int id is boxed to Integer for the lookup, so entries stored under other key types are
	 * not found. Missing or mistyped values give 0.
	 */
	public int getIntValue(final int type) {
		int result = 0;

		if (intValues != null && intValues.size() > 0) {
			final Object obj = intValues.get(type);
			if (obj instanceof Integer) {
				result = ((Integer) obj).intValue();
			}

		}

		return result;
	}

	public String getStringValue(final int id) {
		String result = null;

		if (stringValues != null && stringValues.size() > 0) {
			final Object obj = stringValues.get(id);
			if (obj instanceof String) {
				result = (String) obj;
			}
		}

		return result;
	}

	/**
	 * These aliases all read stringValues.
	 */
	public String getControlValue(final int id) {
		return getStringValue(id);
	}

	public String getCtrlValue(final int id) {
		return getStringValue(id);
	}

	public String getValue(final int id) {
		return getStringValue(id);
	}

	public String getCtrlContent(final int id) {
		return getStringValue(id);
	}

	public String getText(final int id) {
		return getStringValue(id);
	}

	public int getControlFlags(final int id) {
		return getIntValue(id);
	}

}
