/*
 * Captures the current choices of an AssociatedExpandableList's groups for a sort request: group 0
 * gives the sort order, group 1 the market and group 2 the sort field. For each group it keeps the
 * selected index, label and id. getRequestParams turns the ids into newline-separated key=value
 * text. Fields start at fixed defaults, which loadFromGroups overwrites for each group that
 * exists.
 */
package unnamed;

import com.evtanix.ui.component.AssociatedExpandableList;

public class SortInfo {
    final AssociatedExpandableList list;
    /**
     * Selected indexes of groups 0, 1 and 2, kept apart from the ids that go into the request.
     */
    private int firstCode = 0;
    private int secondCode = 0;
    private int thirdCode = 0;
    private int defaultCode = 3012;
    private String sortOrderLabel = "降序";
    private String marketName = "沪深A股";
    private String sortName = "涨幅";
    private int sortOrderValue = 0;
    private int marketId = 0;
    private int sortId = 34818;

    public SortInfo(AssociatedExpandableList list) {
        this.list = list;
        // Runs during construction, so the list's adapter must already exist. Groups that are
        // missing leave their defaults in place.
        loadFromGroups();
    }

    /**
     * Static setter that takes the instance explicitly; the value is returned by getDefaultCode
     * and does not enter getRequestParams.
     */
    public static void setDefaultCode(SortInfo info, int value) {
        info.defaultCode = value;
    }

    public void loadFromGroups() {
        int groupCount = AssociatedExpandableList.getAdapter(this.list).getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            ChoiceGroup choice = (ChoiceGroup) AssociatedExpandableList.getAdapter(this.list).getGroup(i);
            String label = choice.getSelectedText();
            int code = choice.getSelectedIndex();
            int value = choice.getSelectedId();
            // Groups beyond index 2 are read but match no case, so they change nothing.
            switch (i) {
                case 0:
                    this.firstCode = code;
                    this.sortOrderLabel = label;
                    this.sortOrderValue = value;
                    break;
                case 1:
                    this.secondCode = code;
                    this.marketName = label;
                    this.marketId = value;
                    break;
                case 2:
                    this.thirdCode = code;
                    this.sortName = label;
                    this.sortId = value;
                    break;
            }
        }
    }

    public int getSortOrderValue() {
        return this.sortOrderValue;
    }

    public int getSortId() {
        return this.sortId;
    }

    public int getFirstCode() {
        return this.firstCode;
    }

    public int getSecondCode() {
        return this.secondCode;
    }

    public int getThirdCode() {
        return this.thirdCode;
    }

    /**
     * With order id 0, market id 0 and sort id 34818, this gives sortorder=0, marketid=0 and
     * sortid=34818 on three lines.
     */
    public String getRequestParams() {
        return "sortorder=" + this.sortOrderValue + "\nmarketid=" + this.marketId + "\nsortid=" + this.sortId;
    }

    public String getSortName() {
        return this.sortName;
    }

    public String getMarketName() {
        return this.marketName;
    }

    public int getDefaultCode() {
        return this.defaultCode;
    }
}
