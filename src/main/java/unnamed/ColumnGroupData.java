/*
 * Holds one column group's item list, two further lists, a selected index and a count, all fixed
 * by the constructor, plus a tag that can be set later. The getters hand back the same list
 * references the constructor received.
 */
package unnamed;

import java.util.List;

public class ColumnGroupData {
    public void setTag(String tag) {
        this.tag = tag;
    }

    private List items = null;
    /**
     * These initial values are always overwritten by the only constructor. Tag stays null until
     * setTag is called.
     */
    private int selectedIndex = -1;
    private List firstList;
    private List secondList;
    private int count = 0;
    private String tag;

    public ColumnGroupData(List items, List firstList, List secondList, int selectedIndex, int count) {
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.firstList = firstList;
        this.secondList = secondList;
        this.count = count;
    }

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return count;
    }

    public List getItems() {
        return items;
    }

    public List getFirstList() {
        return this.firstList;
    }

    public List getSecondList () {
        return this.secondList;
    }

    public int getSelectedIndex () {
        return this.selectedIndex;
    }
}
