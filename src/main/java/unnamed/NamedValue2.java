/*
 * Mutable pair of a label and an integer id, defaulting to an empty label and id -1.
 */
package unnamed;

public class NamedValue2 {
    String label = "";
    int id = -1;

    public String getLabel() {
        return label;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getId() {
        return id;
    }
}
