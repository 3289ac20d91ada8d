/*
 * One RecordAdapter row: the title, summary and value strings taken from cursor columns 1 to 3,
 * plus the adapter that created it.
 */
package unnamed;

class RecordItem {
    public String title;
    public String summary;
    public String value;
    final RecordAdapter adapter;

    public RecordItem(RecordAdapter adapter, String title, String summary,
                      String value) {
        this.adapter = adapter;
        this.title = title;
        this.summary = summary;
        this.value = value;
    }
}
