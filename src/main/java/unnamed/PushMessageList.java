/*
 * Indexed view over pushed items in which count, not the vector's size, bounds getItem; an index
 * outside 0..count-1 returns null instead of throwing.
 */
package unnamed;

import java.util.Vector;

public class PushMessageList {
	
	protected Vector items;
	protected int count;
	
	public int getCount() {
		return count;
	}
	
	public PushMessageItem getItem(int index) {
		if (index < 0 || index >= count) {
			return null;
		}
		
		return (PushMessageItem) items.elementAt(index);
	}

}
