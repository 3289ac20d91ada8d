/*
 * List entry for InfoListAdapter holding title, summary and value text. setFieldByKey assigns
 * title for key 2102 and summary for key 2103 and ignores other keys, so value can only be set
 * through its field.
 */
package unnamed;

public class InfoItem {
    public String title;
    public String summary;
    public String value;
    final InfoListAdapter adapter;

    public InfoItem(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFieldByKey(int key, String value) {
        switch (key) {
            case 2102:
                this.title = value;
                break;
            case 2103:
                this.summary = value;
                break;
            default:
                break;
        }
    }
}
