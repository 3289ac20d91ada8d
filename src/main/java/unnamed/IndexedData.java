/*
 * Pairs an index with an int array; lastIndex starts at -1.
 */
package unnamed;

public class IndexedData {
    private int index;
    private int[] values;
    private int lastIndex = -1;

    public IndexedData(int index, int[] equity) {
        this.index = index;
        this.values = equity;
    }

}
