/*
 * Holds the pages of one level in a TabPageGroup in insertion order, with a selected index that
 * starts at -1 and only ever changes to a position within range.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 页面堆栈
 */
class PageStack {

    /**
     * Compared with a page's getPageIndex by TabPageGroup to decide whether this stack is dropped,
     * reused or kept below a new one.
     */
    int level;

    private int selectedIndex;

    private ArrayList pages;

    final TabPageGroup owner;

    public PageStack(TabPageGroup owner, int l) {
        super();
        this.owner = owner;
        this.selectedIndex = -1;
        this.level = l;
        this.pages = new ArrayList(3);
    }

    public int getPageCount() {
        return pages.size();
    }

    public void setSelectedIndex(int i) {
        // Out-of-range values, including -1, are ignored and the old selection is kept.
        if (i >= 0 && i < pages.size()) {
            selectedIndex = i;
        }
    }

    public void addPage(final PageController page) {
        pages.add(page);
    }

    public PageController getPage(int index) {
        return index >= 0 && index < pages.size() ? (PageController) pages.get(index) : null;
    }

    public ArrayList getPages() {
        return pages;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 查找指定页面ID的索引，不存在时返回-1
     */
    public int indexOfPageId(final int id) {
        final int size = pages.size();
        for (int i = 0; i < size; i++) {
            final PageController m = (PageController) pages.get(i);
            if (m.getPageId() == id) {
                return i;
            }
        }
        return -1;
    }

    public PageController getSelectedPage() {
        // A page must have been selected first; with the initial -1 the list lookup throws.
        return (PageController) pages.get(selectedIndex);
    }
}
