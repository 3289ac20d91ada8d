/*
 * Looks up int-array entries by key across the two Hashtables in intKeyedTables. The constructor
 * allocates the slot arrays with every slot null, and findCachedIds treats a null slot as a miss.
 */
package unnamed;

import java.util.Hashtable;

public class LayoutCache {
    private Hashtable[] stringKeyedTables;
    private Hashtable[] intKeyedTables;

    public LayoutCache() {
        initTables();
    }

    private void initTables() {
        stringKeyedTables = new Hashtable[4];
        intKeyedTables = new Hashtable[2];
    }

    /**
     * Tries the string key in the first table. Only on a miss does it try defaultOffset, converted
     * to a string, in the second table; for example, with key "a" absent and defaultOffset 3, it
     * looks up "3". A null key returns null without any lookup.
     */
    public int[] findCachedIds(String key, int defaultOffset) {
        int[] result = null;
        if (key != null) {
            Hashtable table0 = intKeyedTables[0];
            if (table0 != null && table0.containsKey(key)) {
                result = (int[]) table0.get(key);
            } else {
                Hashtable table1 = intKeyedTables[1];
                String intKey = defaultOffset + "";
                if (table1 != null && table1.containsKey(intKey)) {
                    result = (int[]) table1.get(intKey);
                }
            }
        }
        return result;
    }

}
