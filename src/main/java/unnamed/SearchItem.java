/*
 * Mutable pair of a search keyword and an index, tied to a SouNiuSearch. index defaults to 0 and
 * keyword to null.
 */
package unnamed;

import com.evtanix.ui.component.SouNiuSearch;

public class SearchItem {
    private int index;
    private String keyword;
    final SouNiuSearch search;

    public SearchItem(SouNiuSearch search) {
        this.search = search;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
