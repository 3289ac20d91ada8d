/*
 * Captures the current sort choice from a two-group expandable list. Group 0 supplies the first
 * name, type and sort order; group 1 supplies the second name, type and sort id. The constructor
 * sets defaults and then calls loadGroups, so a default survives only when the adapter has no such
 * group. toQueryString turns the order and id into request text.
 */
package unnamed;

import com.evtanix.ui.component.TwoGroupAssociatedExpandableList;

public class SortOrderState {
    final TwoGroupAssociatedExpandableList list;
    private String sortName;
    private int sortOrder;
    private int firstType;
    private String secondName;
    private int sortId;
    private int secondType;

    public SortOrderState(TwoGroupAssociatedExpandableList list) {
        this.list = list;
        sortName = "降序";
        sortOrder = 0;
        firstType = 0;
        secondName = "涨幅";
        sortId = 34818;
        secondType = 0;
        loadGroups();
    }

    public String getSecondName() {
        return secondName;
    }

    public int getFirstType() {
        return firstType;
    }

    public int getSecondType() {
        return secondType;
    }

    /**
     * Groups past index 1 are read but ignored by the switch. Each group's selected id becomes
     * sortOrder for group 0 or sortId for group 1.
     */
    public void loadGroups() {
        int count = TwoGroupAssociatedExpandableList.getAdapter(list).getGroupCount();
        for (int i = 0; i < count; i++) {
            // Every group must be a ChoiceGroup, or the cast throws ClassCastException.
            ChoiceGroup choiceGroup = (ChoiceGroup) TwoGroupAssociatedExpandableList.getAdapter(list).getGroup(i);
            String name = choiceGroup.getName();
            int type = choiceGroup.getSelectedIndex();
            int order = choiceGroup.getSelectedId();
            switch (i) {
                case 0:
                    firstType = type;
                    this.sortName = name;
                    sortOrder = order;
                    break;
                case 1:
                    secondType = type;
                    secondName = name;
                    sortId = order;
                    break;
            }
        }
    }

    /**
     * With the defaults unchanged, this gives "sortorder=0\nsortid=34818".
     */
    public String toQueryString() {
        return "sortorder=" + this.sortOrder + "\n" + "sortid=" + sortId;
    }

    public int getSortId() {
        return sortId;
    }

}
