/*
 * Plain holder for a search result's label, code and type. Label and code start as empty strings
 * and type as -1, so the getters return null only after null is passed to a setter.
 */
package unnamed;

public class SearchEntry {

    private String label = "";
    private String code = "";
    private int type = -1;

    public String getLabel() {
        return label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String labelStr) {
        this.label = labelStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String codeStr) {
        this.code = codeStr;
    }

    public int getType() {
        return type;
    }

}
