/*
 * Plain holder of four strings, empty by default, plus an optional item vector.
 */
package unnamed;

import java.util.Vector;

public class DataRecord {
    public String label = "";
    public String code = "";
    public String name = "";
    public String value = "";
    public Vector items = null;
}
