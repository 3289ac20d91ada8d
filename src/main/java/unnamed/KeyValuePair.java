package unnamed;

public class KeyValuePair {
	public String key;
	public String value;
	public int count = 0;
	/**
	 * count always starts at 0; k and v are stored without checks.
	 */
	public KeyValuePair(String k,String v){
		key = k;
		value = v;
		count = 0;
	}
}
